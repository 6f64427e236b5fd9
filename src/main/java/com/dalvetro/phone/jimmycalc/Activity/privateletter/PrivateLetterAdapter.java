/*
 * Binds a conversation's letters to a RecyclerView, picking one of six row layouts per message
 * from who sent it and whether its content matches a known tag or phrase. Rows from the current
 * user take name, avatar, coin and score from UserPrefs; other rows use the values passed in and
 * the bean's coin. Per-type buttons get small listeners that hold the row position and call back
 * into the activity through the listener field, which must be the PrivateLetterActivity. Level
 * text is derived from a stored threshold table and posted to the UI thread.
 */
package com.dalvetro.phone.jimmycalc.Activity.privateletter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.phone.jimmycalc.Activity.User.OtherUserInfoActivity;
import com.dalvetro.phone.jimmycalc.Bean.PrivateLetterBean;
import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.Utils.WebBmpTextView;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import app.net.params.ThreadUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import quiz.CalcHelper;
import helper.QuestionHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.prefs.UserPrefs;

public class PrivateLetterAdapter extends RecyclerView.Adapter<PrivateLetterAdapter.MessageViewHolder> {

    public Context context;
    public final PrivateLetterBean bean;
    /**
     * Shared with the activity, which appends later pages to this same object; every bind and
     * every click reads it by position.
     */
    public List<PrivateLetterBean.MessageListDTO> messages;
    /**
     * Set through setOnImageItemClickListener. The interface is empty, so every click path casts
     * it to PrivateLetterActivity.
     */
    public OnImageItemClickListener listener;
    /**
     * Built once in the constructor and applied to every avatar load: circle crop with full disk
     * caching.
     */
    public final RequestOptions requestOptions;
    public final String otherName;
    public final String otherHead;
    /**
     * Score string for the other party, fed to showLevel on rows not sent by the current user.
     */
    public final String otherScore;

    public PrivateLetterAdapter(PrivateLetterBean bean, List<PrivateLetterBean.MessageListDTO> messages, Context context, String otherHead, String otherName, String otherScore) {
        this.bean = bean;
        this.messages = messages;
        this.context = context;
        requestOptions = new RequestOptions();
        requestOptions.circleCrop();
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        this.otherName = otherName;
        this.otherHead = otherHead;
        this.otherScore = otherScore;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Each of the six view types from getItemViewType has its own layout; any other value
        // leaves view null.
        switch (viewType) {
            case 0: {
                view = QuestionHelper.inflateItem(parent, 2131493030, parent, false);
                break;
            }
            case 1: {
                view = QuestionHelper.inflateItem(parent, 2131493029, parent, false);
                break;
            }
            case 2: {
                view = QuestionHelper.inflateItem(parent, 2131493027, parent, false);
                break;
            }
            case 3: {
                view = QuestionHelper.inflateItem(parent, 2131493026, parent, false);
                break;
            }
            case 4: {
                view = QuestionHelper.inflateItem(parent, 2131493025, parent, false);
                break;
            }
            case 5: {
                view = QuestionHelper.inflateItem(parent, 2131493028, parent, false);
                break;
            }
        }
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MessageViewHolder holder, @SuppressLint("RecyclerView") int position) {
        String joyCoin;
        PrivateLetterBean.MessageListDTO message = messages.get(position);
        int itemViewType = getItemViewType(position);
        holder.time.setText(CalcHelper.formatRelativeDate(message.getTime()));
        // Own rows use the locally stored profile; joyCoin then drives the grade icon below.
        if (QuestionHelper.prefEquals("User_ID", "", message.getFromid())) {
            holder.name.setText(UserPrefs.getInstance().getPref("User_Name", ""));
            loadAvatar(holder, "https://cdn.example/imgs/headimg/"
                    + UserPrefs.getInstance().getPref("User_Head", "") + ".jpeg", position);
            joyCoin = UserPrefs.getInstance().getPref("User_Coin", "0");
            showLevel(holder, UserPrefs.getInstance().getPref("User_Score", "0"));
        } else {
            StringBuffer otherAvatarUrl = new StringBuffer();
            otherAvatarUrl.append("https://cdn.example/imgs/headimg/");
            otherAvatarUrl.append(otherHead);
            otherAvatarUrl.append(".jpeg");
            String avatarUrl = otherAvatarUrl.toString();
            loadAvatar(holder, avatarUrl, position);
            holder.name.setText(otherName);
            // The other party's coin comes from the page bean, not from each message, so every
            // received row shows the same grade.
            joyCoin = String.valueOf(bean.getCoin());
            showLevel(holder, otherScore);
        }
        // Grades 1, 2 and 3 each show their own icon; any other grade hides the icon but keeps its
        // space (INVISIBLE).
        int grade = UserPrefs.scoreToGrade(joyCoin);
        if (grade == 1) {
            holder.gradeV.setVisibility(View.VISIBLE);
            holder.gradeV.setImageResource(2131230965);
        } else if (grade == 2) {
            holder.gradeV.setVisibility(View.VISIBLE);
            holder.gradeV.setImageResource(2131230966);
        } else if (grade != 3) {
            holder.gradeV.setVisibility(View.INVISIBLE);
        } else {
            holder.gradeV.setVisibility(View.VISIBLE);
            holder.gradeV.setImageResource(2131230967);
        }
        // Types 0 and 2 render text content, and type 2 also opens the report popup on long press.
        // Types 1 and 5 wire the okay button, and types 3 and 4 wire the reset button, each to its
        // own listener.
        if (itemViewType != 0) {
            if (itemViewType != 1) {
                if (itemViewType != 2 ) {
                    if (itemViewType != 3) {
                        if (itemViewType != 4 ) {
                            if (itemViewType == 5) {
                                holder.okay.setOnClickListener(new MessageRetryClickListener(this, position));
                            }
                        } else {
                            holder.reset.setOnClickListener(new MessageAvatarClickListener(this, position));
                        }
                    } else {
                        holder.reset.setOnClickListener(new MessageProfileClickListener(this, position));
                    }
                } else {
                    // A render failure is only printed; the long-click listener below is still
                    // attached.
                    try {
                        holder.content.renderText(context, message.getContent());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    holder.content.setOnLongClickListener(new MessageReportLongClickListener(this, position));
                }
            } else {
                holder.okay.setOnClickListener(new MessageOpenClickListener(this, position));
            }
        } else {
            try {
                holder.content.renderText(context, message.getContent());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a message from the current user whose content starts with the second prefix and
        // equals one of phrases[0] to phrases[5] is type 1; the same content from the other party
        // is type 3.
        PrivateLetterBean.MessageListDTO message = messages.get(position);
        if (QuestionHelper.prefEquals("User_ID", "", message.getFromid())) {// send
            if (message.getContent()!=null){
                int flag=0;
                // Only tags[0] is compared, and a sent match returns 5 before the phrase check
                // runs.
                if (message.getContent()!=null&&message.getContent().startsWith("银河加油")){
                    for (int i = 0; i < 1; i++) {
                        String tag = CALCApplication.tags[i];
                        if (message.getContent().equals(tag)){
                            flag=1;
                            break;
                        }
                    }
                }
                if (flag==1){
                    return 5;
                }
            }
            if (message.getContent()!=null){
                int flag=0;
                if (message.getContent()!=null&&message.getContent().startsWith("银河漫游")){
                    for (int i = 0; i < 6; i++) {
                        String phrase = CALCApplication.phrases[i];
                        if (message.getContent().equals(phrase)){
                            flag=1;
                            break;
                        }
                    }
                }
                if (flag==1){
                    return 1;
                }
            }
            // Own messages with null or unmatched content fall back to plain type 0.
            return 0;
        } else {//receive
            if (message.getContent()!=null){
                int flag=0;
                if (message.getContent()!=null&&message.getContent().startsWith("银河加油")){
                    for (int i = 0; i < 1; i++) {
                        String tag =  CALCApplication.tags[i];
                        if (message.getContent().equals(tag)){
                            flag=1;
                            break;
                        }
                    }
                }
                if (flag==1){
                    return 4;
                }
            }
            if (message.getContent()!=null){
                int flag=0;
                if (message.getContent()!=null&&message.getContent().startsWith("银河漫游")){
                    for (int i = 0; i < 6; i++) {
                        String phrase = CALCApplication.phrases[i];
                        if (message.getContent().equals(phrase)){
                            flag=1;
                            break;
                        }
                    }
                }
                if (flag==1){
                    return 3;
                }
            }
            // Received messages with null or unmatched content are plain type 2.
            return 2;
        }
    }

    public void setOnImageItemClickListener(OnImageItemClickListener listener) {
        this.listener = listener;
    }

    public final void loadAvatar(final MessageViewHolder holder, String url, final int position) {
        BitmapLoadCallback callback = new BitmapLoadCallback();
        // BitmapLoadCallback returns false in both callbacks, so Glide still delivers the bitmap
        // to the view.
        Glide.with(context).asBitmap().load(url).listener(callback).apply(requestOptions).into(holder.avatar);
        // A tap opens OtherUserInfoActivity with the sender's fromId and earnest set to "0", but
        // only when the message at the captured position was not sent by the current user; taps on
        // own avatars do nothing.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnImageItemClickListener listener = PrivateLetterAdapter.this.listener;
                int position1 = position;
                List<PrivateLetterBean.MessageListDTO> messages = PrivateLetterAdapter.this.messages;
                PrivateLetterActivity activity = (PrivateLetterActivity) listener;
                if (!QuestionHelper.prefEquals("User_ID", "", messages.get(position1).getFromid())) {
                    Intent intent = new Intent(activity, OtherUserInfoActivity.class);
                    intent.putExtra("fromId", messages.get(position1).getFromid());
                    intent.putExtra("earnest", "0");
                    activity.startActivity(intent);
                }

            }
        });
    }

    /**
     * Finds the first level whose threshold is at least the score and posts LevelTextUpdater with
     * that index, which shows it as LV.(index + 1).
     */
    public final void showLevel(MessageViewHolder holder, String score) {
        try {
            // PointLevelString holds JSON with a gradeInfo array of thresholds; an empty or
            // malformed value throws into the catch and no level is posted.
            String jsonData = UserPrefs.getInstance().getPref("PointLevelString", "");

            JSONObject jsonObject = new JSONObject(jsonData);
            JSONArray gradeInfoArray = jsonObject.optJSONArray("gradeInfo");
            // Up to 100 thresholds are copied. Slots past the array stay 0, so a positive score
            // above every listed threshold matches nothing and posts no text.
            int[] grade = new int[100];
            for (int i = 0; i < gradeInfoArray.length(); i++) {
                grade[i] = gradeInfoArray.getInt(i);
            }
            // Example: gradeInfo [100, 300, 600] with score "250": 250 > 100 at index 0, 250 <=
            // 300 at index 1, so LV.2 is shown.
            for (int i = 0; i < 100; i++) {
                int gradePoints = grade[i];
                // A non-numeric score throws NumberFormatException here and ends the search in the
                // catch.
                int userScore = Integer.parseInt(score);

                if (userScore <= gradePoints) {
                    ThreadUtils.runOnUiThread(new LevelTextUpdater(holder, i));
                    break;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return messages == null ? 0 : messages.size();
    }

    /**
     * findViewById gives null for an id a layout lacks. The bind code touches content only for
     * types 0 and 2, okay only for types 1 and 5, and reset only for types 3 and 4.
     */
    public final class MessageViewHolder extends RecyclerView.ViewHolder {

        public final WebBmpTextView content;
        public final ImageView okay;
        public final TextView levelTextView;
        public final ImageView avatar;
        public final TextView name;
        public final ImageView reset;
        public final TextView time;
        public final ImageView gradeV;

        public MessageViewHolder(View view) {
            super(view);
            this.time = (TextView) view.findViewById(R.id.time);
            this.reset = (ImageView) view.findViewById(R.id.reset);
            this.okay = (ImageView) view.findViewById(R.id.okay);
            this.name = (TextView) view.findViewById(R.id.name);
            this.content = (WebBmpTextView) view.findViewById(R.id.content);
            this.avatar = (ImageView) view.findViewById(R.id.avatar);
            this.levelTextView = (TextView) view.findViewById(R.id.textView_level);
            this.gradeV = (ImageView) view.findViewById(R.id.gradeV);
        }
    }

    /**
     * Marker type with no methods; callers cast the registered instance to PrivateLetterActivity
     * to reach its handlers.
     */
    public interface OnImageItemClickListener {
    }
}
