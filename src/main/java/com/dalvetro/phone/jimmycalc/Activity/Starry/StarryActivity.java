/*
 * Lets the user step through the stored dictionary entries one at a time, showing each entry's
 * image and title and marking entries beyond the player's progress. onCreate parses the
 * "Dictionaries" preference into the list through loadDictionaries and sets both indexes from the
 * "star" preference. It then calls updateView, which every prev, next and restart also calls to
 * set arrows, buttons, lock markers and content. The detail button passes the current position to
 * ParticularsActivity, which parses the same preference, so positions line up.
 */
package com.dalvetro.phone.jimmycalc.Activity.Starry;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.Bean.Dictionaries;
import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.prefs.UserPrefs;
import com.bumptech.glide.Glide;

public class StarryActivity extends BaseActivity {
    /**
     * currentIndex is the shown position and moves with prev and next; maxIndex is the furthest
     * unlocked position and stays fixed after onCreate.
     */
    public int currentIndex = -1, maxIndex = -1;
    /**
     * Image name and title of the entry last read by updateView.
     */
    public String imageUrl = "", titleText = "";
    public ImageView photoView, leftArrow, rightArrow, unlockedMarkerA, unlockedMarkerB, starIcon, detailButton, prevButton, nextButton, backButton;
    public TextView titleView;
    public ArrayList<Dictionaries> dictionaries;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list must exist before loadDictionaries, which clears and fills it.
        dictionaries = new ArrayList<>();
        if (CALCApplication.checkSpecialScreen()) {
            setContentView(R.layout.activity_xiaomi_starry);
        }else{
            setContentView(R.layout.activity_starry);
        }
        loadDictionaries();
        // "star" must hold an integer; unset, it is star 1, where a ship starts. Subtracting 2
        // gives the list position, e.g. star 5 gives index 3. Both fields start there, so
        // browsing opens at the furthest unlocked entry.
        currentIndex = Integer.parseInt(UserPrefs.getInstance().getPref("star","1"))-2;
        maxIndex = Integer.parseInt(UserPrefs.getInstance().getPref("star", "1"))-2;
        // Logs the starting maxIndex.
        Log.d("TAG", "onCreate: "+maxIndex);
        backButton = (ImageView) findViewById(R.id.iv_back);
        photoView = (ImageView) findViewById(R.id.iv_photo);
        rightArrow = (ImageView) findViewById(R.id.right_arrow);
        leftArrow = (ImageView) findViewById(R.id.left_arrow);
        unlockedMarkerA = (ImageView) findViewById(R.id.unlocked_marker_a);
        unlockedMarkerB = (ImageView) findViewById(R.id.unlocked_marker_b);
        starIcon = (ImageView) findViewById(R.id.star_icon);
        detailButton = (ImageView) findViewById(R.id.iv_detail);
        titleView = (TextView) findViewById(R.id.tv_title);
        prevButton = (ImageView) findViewById(R.id.iv_prev);
        nextButton = (ImageView) findViewById(R.id.iv_next);
        // Called only after every view is found, because it sets the visibility or content of
        // nearly all of them.
        updateView();
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();            }
        });

        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no bounds check here; updateView hides this button at positions 0 and
                // -1.
                currentIndex--;
                updateView();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // updateView hides this button when the last entry is shown.
                currentIndex++;
                updateView();
            }
        });

        detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty list there is no entry to open, so the tap is ignored.
                if (dictionaries.isEmpty()) {
                    return;
                }
                Intent intent = new Intent(StarryActivity.this, ParticularsActivity.class);
                // Becomes the index field of ParticularsActivity.
                intent.putExtra("starry", currentIndex);
                startActivity(intent);
            }
        });
    }


    @Override
    public final void onRestart() {
        super.onRestart();
        // Redraws with the current position after returning from the detail screen.
        updateView();
    }

    /**
     * Clears the list, then fills it again from the stored data.
     */
    public final void loadDictionaries(){
        // Clearing first keeps repeated calls, such as the ones updateView makes, from adding
        // duplicate entries.
        dictionaries.clear();
        String string = UserPrefs.getInstance().getPref("Dictionaries", "");
        // No stored data leaves the list empty, and updateView then stops before drawing content.
        if(string.equals("") || string.length() == 0){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(string);
            JSONArray jsonArray = jsonObject.optJSONArray("dict");
            // Entries keep the JSON array order; a missing key is stored as the text "null".
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject question = jsonArray.getJSONObject(i);
                Dictionaries dictionaries = new Dictionaries();
                dictionaries.setTitle(String.valueOf(question.opt("title")));
                dictionaries.setContent(String.valueOf(question.opt("content")));
                dictionaries.setImage(String.valueOf(question.opt("image")));
                dictionaries.setTitleYYpath(String.valueOf(question.opt("titleYYpath")));
                dictionaries.setYYpath(String.valueOf(question.opt("YYpath")));
                this.dictionaries.add(dictionaries);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Works in three stages: navigation visibility, lock markers, then image and title. The first
     * two run even when the list is empty.
     */
    public final void updateView(){
        // determine whether blockings should be visible
        if (currentIndex == -1){
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);
            prevButton.setVisibility(View.GONE);
        }else if (currentIndex == 0) {
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.GONE);
            nextButton.setVisibility(View.VISIBLE);
            prevButton.setVisibility(View.GONE);
        } else if (currentIndex == dictionaries.size() - 1) {
            rightArrow.setVisibility(View.VISIBLE);
            leftArrow.setVisibility(View.GONE);
            prevButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.GONE);
        } else {
            rightArrow.setVisibility(View.VISIBLE);
            leftArrow.setVisibility(View.VISIBLE);
            prevButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        }

        // determine whether the stars should be unlocked.
        if(currentIndex == -1){
            unlockedMarkerA.setVisibility(View.VISIBLE);
            unlockedMarkerB.setVisibility(View.VISIBLE);
            starIcon.setImageResource(R.drawable.icon_now_star);
        } else if (currentIndex > maxIndex) {
            unlockedMarkerA.setVisibility(View.VISIBLE);
            unlockedMarkerB.setVisibility(View.VISIBLE);
            starIcon.setImageResource(R.drawable.icon_now_star);
        } else {
            unlockedMarkerA.setVisibility(View.GONE);
            unlockedMarkerB.setVisibility(View.GONE);
            starIcon.setImageResource(R.drawable.icon_started);
        }

        // get image url & title
        if (dictionaries.isEmpty()) {
            return;
        }
        if(currentIndex == -1) {
            // -1 is turned into 0 so that the first entry is drawn. The markers above were chosen
            // while it was still -1, so that first draw shows them.
            currentIndex = 0;
            imageUrl = dictionaries.get(0).getImage();
            titleText = dictionaries.get(currentIndex).getTitle();
            // An empty image or title makes it reload the list from preferences and return without
            // drawing; the reloaded data is only used on the next updateView.
            if (imageUrl.equals("") || titleText.equals("")) {
                loadDictionaries();
                return;
            }
            boolean canLoadImage = false;
            // Glide refuses to start a load for an activity that is destroyed, so nothing is drawn
            // while the activity is finishing or destroyed.
            if (!isFinishing() && !isDestroyed())
                canLoadImage = true;

            if (canLoadImage) {
                Glide.with(this)
                        .load("https://media.example/uploadImage/"+imageUrl)
                        .into(photoView);
                titleView.setText(titleText);
            }
        }else{
            // Every other position reads its own entry and follows the same reload and draw rules
            // as above.
            imageUrl = dictionaries.get(currentIndex).getImage();
            titleText = dictionaries.get(currentIndex).getTitle();
            if (imageUrl.equals("") || titleText.equals("")) {
                loadDictionaries();
                return;
            }
            boolean canLoadImage = false;
            if (!isFinishing() && !isDestroyed())
                canLoadImage = true;

            if (canLoadImage) {
                Glide.with(this)
                        .load("https://media.example/uploadImage/"+imageUrl)
                        .into(photoView);
                titleView.setText(titleText);
            }
        }
    }
}
