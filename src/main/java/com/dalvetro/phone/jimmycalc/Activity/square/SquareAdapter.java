/*
 * Feeds the square's word list into a RecyclerView and picks one of six item layouts for each
 * entry. The choice depends on whether the entry belongs to the current user and whether its text
 * matches a listed cheer or roam phrase from CALCApplication. Binding loads a circular avatar
 * through Glide, sets the time text, derives a level from the PointLevelString preference and sets
 * a coin badge from the coin value. Taps and long presses go to small listener objects that keep
 * the adapter and the bound position. When fired, they read words and itemClickListener and cast
 * the listener to SquareActivity, so that activity must be registered before items are clicked.
 */
package com.dalvetro.phone.jimmycalc.Activity.square;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.phone.jimmycalc.Bean.SquareBean;
import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.Utils.WebBmpTextView;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import helper.QuestionHelper;
import app.net.params.ThreadUtils;
import app.prefs.UserPrefs;
import quiz.CalcHelper;

public final class SquareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list stored exactly as passed in. getItemCount treats null as empty, but
     * getItemViewType and onBindViewHolder index it directly.
     */
    public List<SquareBean.WordsListDTO> words;
    /**
     * Context used for Glide requests and for rendering word text.
     */
    public Context context;
    /**
     * Set by setOnImageItemClickListener. The click objects read it only when fired, so it may be
     * set after binding as long as it is set before the first click.
     */
    public SquareAdapter.OnImageItemClickListener itemClickListener;
    /**
     * A single options object, built once and applied to every avatar request.
     */
    public final RequestOptions requestOptions;

    public SquareAdapter(List<SquareBean.WordsListDTO> words, Context context) {
        super();
        this.words = words;
        this.context = context;
        this.requestOptions = new RequestOptions();
        this.requestOptions.circleCrop();
        this.requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    // Own items: 0 plain, 5 cheer phrase, 1 roam phrase; others' items: 2 plain, 4 cheer phrase, 3 roam phrase.
    @Override
    public final int getItemViewType(int position) {
        // onBindViewHolder calls this method again, so the type is recomputed from the same entry
        // at bind time.
        SquareBean.WordsListDTO wordBean = this.words.get(position);
        // prefEquals on the User_ID preference separates own entries (types 0, 1, 5) from other
        // users' entries (types 2, 3, 4).
        boolean isUserItem = QuestionHelper.prefEquals("User_ID", "", wordBean.getUserid());
        boolean isMilestone;
        if (isUserItem) {
            if (wordBean.getWord() != null) {
                String word = wordBean.getWord();
                isMilestone = false;
                // A word counts only if it starts with the prefix and also equals one of the
                // listed entries; a prefix match alone falls through. Only tags[0] is compared
                // here.
                if (word.startsWith("银河加油")) {
                    for (int i = 0; i < 1; i++) {
                        if (word.equals(CALCApplication.tags[i])) {
                            isMilestone = true;
                            break;
                        }
                    }
                }
                if (isMilestone) {
                    return 5;
                }
            }
            if (wordBean.getWord() != null) {
                String word = wordBean.getWord();
                isMilestone = false;
                if (word.startsWith("银河漫游")) {
                    // Compares phrases[0] through phrases[5]. For example, a word equal to
                    // phrases[2] gives type 1 here, or type 3 for another user's entry.
                    for (int i = 0; i < 6; i++) {
                        if (word.equals(CALCApplication.phrases[i])) {
                            isMilestone = true;
                            break;
                        }
                    }
                }
                if (isMilestone) {
                    return 1;
                }
            }
            // Reached by null words and by words that match no listed phrase.
            return 0;
        } else {
            // Same two checks as the own-entry branch, mapped to types 4 and 3 instead of 5 and 1.
            if (wordBean.getWord() != null) {
                String word = wordBean.getWord();
                isMilestone = false;
                if (word.startsWith("银河加油")) {
                    for (int i = 0; i < 1; i++) {
                        if (word.equals(CALCApplication.tags[i])) {
                            isMilestone = true;
                            break;
                        }
                    }
                }
                if (isMilestone) {
                    return 4;
                }
            }
            if (wordBean.getWord() != null) {
                String word = wordBean.getWord();
                isMilestone = false;
                if (word.startsWith("银河漫游")) {
                    for (int i = 0; i < 6; i++) {
                        if (word.equals(CALCApplication.phrases[i])) {
                            isMilestone = true;
                            break;
                        }
                    }
                }
                if (isMilestone) {
                    return 3;
                }
            }
            return 2;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // getItemViewType only returns 0 to 5, so the default branch is never reached for this
        // adapter's own types.
        switch (viewType) {
            case 0:
                view = QuestionHelper.inflateItem(parent, R.layout.square_item_word_mine, parent, false);
                break;
            case 1:
                view = QuestionHelper.inflateItem(parent, R.layout.square_item_word_wa, parent, false);
                break;
            case 2:
                view = QuestionHelper.inflateItem(parent, R.layout.square_item_word, parent, false);
                break;
            case 3:
                view = QuestionHelper.inflateItem(parent, R.layout.square_item_word_wc, parent, false);
                break;
            case 4:
                view = QuestionHelper.inflateItem(parent, R.layout.square_item_word_wb, parent, false);
                break;
            case 5:
                view = QuestionHelper.inflateItem(parent, R.layout.square_item_word_wd, parent, false);
                break;
            default:
                view = null;
        }

        return new SquareAdapter.SquareViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) int position) {
        // Every holder comes from onCreateViewHolder, which only builds SquareViewHolder, so this
        // cast matches.
        SquareAdapter.SquareViewHolder squareHolder = (SquareAdapter.SquareViewHolder) holder;
        SquareBean.WordsListDTO wordBean = this.words.get(position);
        int viewType = this.getItemViewType(position);
        // The avatar address is the entry's image id between a fixed prefix and a .jpeg suffix.
        String imgUrl = "https://avatars.example/headimg/" + wordBean.getImage() + ".jpeg";
        BitmapLoadCallback bitmapCallback = new BitmapLoadCallback();
        // into() ties the request to headImage and replaces any earlier request on that recycled
        // view.
        Glide.with(this.context).asBitmap().load(imgUrl).listener(bitmapCallback).apply(this.requestOptions).into(squareHolder.headImage);
        // Every view type gets the avatar tap, and the listener keeps the position from this bind.
        squareHolder.headImage.setOnClickListener(new OpenUserInfoClickListener(this, position));
        squareHolder.timeText.setText(CalcHelper.formatRelativeDate(wordBean.getTime()));

        try {
            // An empty or malformed PointLevelString makes new JSONObject throw, and a missing
            // gradeInfo makes length() throw. The catch logs either case, and levelText is not set
            // in this bind.
            String pointLevel = UserPrefs.getInstance().getPref("PointLevelString", "");
            JSONObject jsonObject = new JSONObject(pointLevel);
            JSONArray jsonArray = jsonObject.optJSONArray("gradeInfo");
            // There are 100 fixed slots. Slots past the JSON array's length stay 0, and more than
            // 100 entries throws ArrayIndexOutOfBoundsException into the catch.
            int[] pointLevelArray = new int[100];
            for (int i = 0; i < jsonArray.length(); i++) {
                pointLevelArray[i] = jsonArray.getInt(i);
            }

            // the level is the first threshold the score does not exceed
            for (int level = 0; level < 100; level++) {
                int threshold = pointLevelArray[level];
                // Example with gradeInfo [100, 300, 600] and a score of 250: level 0 fails (250 >
                // 100) and level 1 passes (250 <= 300), so LV.2 is shown. A positive score above
                // every listed threshold passes none of the zero-filled slots, so no label is
                // posted.
                if (wordBean.getScore() <= threshold) {
                    // The label is set through ThreadUtils.runOnUiThread rather than directly.
                    ThreadUtils.runOnUiThread(new LevelTextUpdater(squareHolder, level));
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only types 0 and 2 render the word text, through bindWordItem. Phrase types 1, 3, 4 and
        // 5 set just the nickname, one tap handler and the coin badge.
        switch (viewType) {
            case 0:
                this.bindWordItem(squareHolder, wordBean);
                break;
            // Own roam-phrase entry: the like icon leads to challengeUser through
            // SquareItemLikeClickListener.
            case 1: {
                squareHolder.nickNameText.setText(wordBean.getNickName());
                squareHolder.likeIcon.setOnClickListener(new SquareItemLikeClickListener(this, position));
                int grade = UserPrefs.scoreToGrade(String.valueOf(wordBean.getCoin()));
                // scoreToGrade turns the coin value, passed as text, into a grade. Grades 1, 2 and
                // 3 pick a badge and show it (0 is View.VISIBLE). Any other grade uses
                // View.INVISIBLE (4), which hides the badge but keeps its space in the layout.
                if (grade == 1) {
                    squareHolder.coinIcon.setVisibility(0);
                    squareHolder.coinIcon.setImageResource(R.drawable.ic_coin_sy_y);
                } else if (grade == 2) {
                    squareHolder.coinIcon.setVisibility(0);
                    squareHolder.coinIcon.setImageResource(R.drawable.ic_coin_sy_r);
                } else if (grade == 3) {
                    squareHolder.coinIcon.setVisibility(0);
                    squareHolder.coinIcon.setImageResource(R.drawable.ic_coin_hg_q);
                } else {
                    squareHolder.coinIcon.setVisibility(4);
                }
                break;
            }
            // Other user's plain entry: bindWordItem already sets the coin badge, and this block
            // sets it again from the same grade.
            case 2: {
                this.bindWordItem(squareHolder, wordBean);
                int grade = UserPrefs.scoreToGrade(String.valueOf(wordBean.getCoin()));
                if (grade == 1) {
                    squareHolder.coinIcon.setVisibility(0);
                    squareHolder.coinIcon.setImageResource(R.drawable.ic_coin_sy_y);
                } else if (grade == 2) {
                    squareHolder.coinIcon.setVisibility(0);
                    squareHolder.coinIcon.setImageResource(R.drawable.ic_coin_sy_r);
                } else if (grade == 3) {
                    squareHolder.coinIcon.setVisibility(0);
                    squareHolder.coinIcon.setImageResource(R.drawable.ic_coin_hg_q);
                } else {
                    squareHolder.coinIcon.setVisibility(4);
                }
                // Only this type offers the complaint popup, through a long press on the word
                // text.
                squareHolder.wordText.setOnLongClickListener(new SquareItemReportLongClickListener(this, position));
                break;
            }
            // Other user's roam-phrase entry: the deleteIcon view takes the tap, which reaches
            // challengeUser through SquareItemReplyClickListener.
            case 3: {
                squareHolder.nickNameText.setText(wordBean.getNickName());
                squareHolder.deleteIcon.setOnClickListener(new SquareItemReplyClickListener(this, position));
                int grade = UserPrefs.scoreToGrade(String.valueOf(wordBean.getCoin()));
                if (grade == 1) {
                    squareHolder.coinIcon.setVisibility(0);
                    squareHolder.coinIcon.setImageResource(R.drawable.ic_coin_sy_y);
                } else if (grade == 2) {
                    squareHolder.coinIcon.setVisibility(0);
                    squareHolder.coinIcon.setImageResource(R.drawable.ic_coin_sy_r);
                } else if (grade == 3) {
                    squareHolder.coinIcon.setVisibility(0);
                    squareHolder.coinIcon.setImageResource(R.drawable.ic_coin_hg_q);
                } else {
                    squareHolder.coinIcon.setVisibility(4);
                }
                break;
            }
            // Other user's cheer-phrase entry: the deleteIcon view leads to openUserSpace through
            // SquareItemActionClickListener.
            case 4: {
                squareHolder.nickNameText.setText(wordBean.getNickName());
                squareHolder.deleteIcon.setOnClickListener(new SquareItemActionClickListener(this, position));
                int grade = UserPrefs.scoreToGrade(String.valueOf(wordBean.getCoin()));
                if (grade == 1) {
                    squareHolder.coinIcon.setVisibility(0);
                    squareHolder.coinIcon.setImageResource(R.drawable.ic_coin_sy_y);
                } else if (grade == 2) {
                    squareHolder.coinIcon.setVisibility(0);
                    squareHolder.coinIcon.setImageResource(R.drawable.ic_coin_sy_r);
                } else if (grade == 3) {
                    squareHolder.coinIcon.setVisibility(0);
                    squareHolder.coinIcon.setImageResource(R.drawable.ic_coin_hg_q);
                } else {
                    squareHolder.coinIcon.setVisibility(4);
                }
                break;
            }
            // Own cheer-phrase entry: the like icon leads to openUserSpace through
            // SquareItemClickListener.
            case 5: {
                squareHolder.nickNameText.setText(wordBean.getNickName());
                squareHolder.likeIcon.setOnClickListener(new SquareItemClickListener(this, position));
                int grade = UserPrefs.scoreToGrade(String.valueOf(wordBean.getCoin()));
                if (grade == 1) {
                    squareHolder.coinIcon.setVisibility(0);
                    squareHolder.coinIcon.setImageResource(R.drawable.ic_coin_sy_y);
                } else if (grade == 2) {
                    squareHolder.coinIcon.setVisibility(0);
                    squareHolder.coinIcon.setImageResource(R.drawable.ic_coin_sy_r);
                } else if (grade == 3) {
                    squareHolder.coinIcon.setVisibility(0);
                    squareHolder.coinIcon.setImageResource(R.drawable.ic_coin_hg_q);
                } else {
                    squareHolder.coinIcon.setVisibility(4);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Renders the word, nickname and coin badge for the plain types. Any exception is logged, and
     * the fields after the failing step are left as they were on this holder.
     */
    public final void bindWordItem(SquareAdapter.SquareViewHolder holder, SquareBean.WordsListDTO wordBean) {
        try {
            holder.wordText.renderText(this.context, wordBean.getWord());
            holder.nickNameText.setText(wordBean.getNickName());
            int grade = UserPrefs.scoreToGrade(String.valueOf(wordBean.getCoin()));
            if (grade == 1) {
                holder.coinIcon.setVisibility(0);
                holder.coinIcon.setImageResource(R.drawable.ic_coin_sy_y);
            } else if (grade == 2) {
                holder.coinIcon.setVisibility(0);
                holder.coinIcon.setImageResource(R.drawable.ic_coin_sy_r);
            } else if (grade == 3) {
                holder.coinIcon.setVisibility(0);
                holder.coinIcon.setImageResource(R.drawable.ic_coin_hg_q);
            } else {
                holder.coinIcon.setVisibility(4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final int getItemCount() {
        List<SquareBean.WordsListDTO> words = this.words;
        // A null list reports zero items instead of throwing.
        return words == null ? 0 : words.size();
    }

    /**
     * Stores the object that the click handlers cast to SquareActivity. SquareListUpdater passes
     * the activity right after creating the adapter.
     */
    public void setOnImageItemClickListener(SquareAdapter.OnImageItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Holds every view that any of the six layouts may use. findViewById returns null for ids a
     * layout lacks, so which fields are null depends on the view type.
     */
    public final class SquareViewHolder extends RecyclerView.ViewHolder {
        public final TextView timeText;
        public final ImageView deleteIcon;
        public final ImageView likeIcon;
        public final TextView nickNameText;
        public final WebBmpTextView wordText;
        public final ImageView headImage;
        public final TextView levelText;
        public final ImageView coinIcon;

        public SquareViewHolder(View itemView) {
            super(itemView);
            this.timeText = (TextView) itemView.findViewById(R.id.time_text);
            this.deleteIcon = (ImageView) itemView.findViewById(R.id.delete_icon);
            this.likeIcon = (ImageView) itemView.findViewById(R.id.like_icon);
            this.nickNameText = (TextView) itemView.findViewById(R.id.nickName);
            this.wordText = (WebBmpTextView) itemView.findViewById(R.id.word);
            this.headImage = (ImageView) itemView.findViewById(R.id.headImage);
            this.levelText = (TextView) itemView.findViewById(R.id.level_text);
            this.coinIcon = (ImageView) itemView.findViewById(R.id.coin_icon);
        }
    }

    /**
     * Marker type with no methods. Callers get behaviour by casting the registered instance to
     * SquareActivity.
     */
    public interface OnImageItemClickListener {
    }
}
