/*
 * Runs an emoji picker screen. onCreate reverses a fixed list of category names and reads
 * emoji.json from assets. For each category present as a JSON key, it appends a header bean
 * followed by one bean per emoji code, and keeps a parallel EmojiItem list alongside. The
 * resulting scrollBeans list is both the grid adapter's data and the source of headerIndexes,
 * which the scroll and tab listener classes receive through this activity. Helper methods render
 * up to six preview icons, debounce clicks, send a socket message, and show a confirmation popup
 * whose confirm button hands off to EmojiSendListener.
 */
package com.dalvetro.phone.jimmycalc.Activity.square;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.Bean.ScrollBean;
import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import helper.QuestionHelper;
import app.log.LogUtil;
import app.prefs.UserPrefs;
import app.socket.WebSocketManager;
import app.ui.EmojiAdapter;
import app.ui.EmojiConfirmClick;
import app.ui.EmojiRemoveClick;
import app.ui.EmojiScrollListener;
import app.ui.EmojiScrollToEndTask;
import app.ui.EmojiSpacingDecoration;
import app.ui.EmojiTabSelectListener;
import app.ui.TypeTitleAdapter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class JBWChatEmojPActivity extends BaseActivity {

    /**
     * EmojiSendListener reads this as the content it posts or sends.
     */
    public String selectedEmoji;
    public RecyclerView categoryRecycler;
    public RecyclerView emojiRecycler;
    public TextView headerText;
    /**
     * Holds, for each found category, a header bean followed by one item bean per emoji. Positions
     * in this list are the grid's adapter positions.
     */
    public ArrayList scrollBeans;
    public TypeTitleAdapter categoryAdapter;
    /**
     * Holds the positions in scrollBeans of the header beans, filled from highest to lowest.
     */
    public ArrayList headerIndexes = new ArrayList();
    /**
     * Starts at 0, so onCreate shows the label of the first bean, which is a header when loading
     * succeeded.
     */
    public int currentIndex = 0;
    public LinearLayoutManager linearManager;
    public GridLayoutManager gridManager;
    public EmojiAdapter emojiAdapter;
    /**
     * Mirrors scrollBeans one-to-one: a blank EmojiItem for each header and a code-filled one for
     * each emoji.
     */
    public ArrayList data;
    public ArrayList categoryKeys;
    public Handler handler;
    public int selectedCount;
    public ImageView firstPreview;
    public ImageView secondPreview;
    public ImageView thirdPreview;
    public ImageView fourthPreview;
    public ImageView fifthPreview;
    public ImageView sixthPreview;
    /**
     * updatePreview shows at most the first six entries of this list.
     */
    public ArrayList<EmojiItem> previewItems;
    public TextView emptyText;
    /**
     * Holds the time of the last accepted click, used by isClickAllowed.
     */
    public long lastClickTime = 0;

    public JBWChatEmojPActivity() {
        new ArrayList<String>();
    }
    /**
     * Set by showPopup and nulled by either popup button, so a second tap finds null instead of
     * dismissing twice.
     */
    public PopupWindow popupWindow;
    /**
     * Taken from the "emoji" intent extra; it decides how EmojiSendListener delivers the emoji.
     */
    public String sourceActivity;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(CALCApplication.isSpecialScreen) {
            setContentView(R.layout.activity_j_b_w_chat_emoj_p_wdscreen);
        }else {
            setContentView(R.layout.activity_j_b_w_chat_emoj_p);
        }

        sourceActivity = getIntent().getStringExtra("emoji");

        // The order of these names fixes both the category order in the grid and the tab list
        // contents.
        categoryNames.add("\u8868\u60c5");  // 表情
        categoryNames.add("\u624b\u52bf");  // 手势
        categoryNames.add("\u4eba\u7269");  // 人物
        categoryNames.add("\u98df\u7269");  // 食物
        categoryNames.add("\u52a8\u7269");  // 动物
        categoryNames.add("\u7269\u54c1");  // 物品
        categoryNames.add("\u670d\u9970");  // 服饰
        categoryNames.add("\u4ea4\u901a");  // 交通
        categoryNames.add("\u4e8b\u4ef6");  // 事件
        categoryNames.add("\u804c\u4e1a");  // 职业
        categoryNames.add("\u5efa\u7b51");  // 建筑
        categoryNames.add("\u81ea\u7136");  // 自然
        categoryNames.add("\u8fd0\u52a8");  // 运动
        categoryNames.add("\u661f\u5ea7");  // 星座
        categoryNames.add("\u4e50\u5668");  // 乐器
        categoryNames.add("\u5f62\u72b6");  // 形状
        categoryNames.add("\u65f6\u95f4");  // 时间
        categoryNames.add("\u7b26\u53f7");  // 符号
        categoryNames.add("\u65d7\u5e1c");  // 旗帜


        // The pre-decrement runs before the test, so 19 names copy indices 18 down to 0, and
        // categoryOrder ends up as the names reversed.
        int size = categoryNames.size();
        while (--size >= 0) {
            categoryOrder.add(categoryNames.get(size));
        }

        // If the asset read fails, the builder keeps whatever was read, possibly nothing. Parsing
        // then throws in the block below and is caught, leaving the lists empty or partial.
        BufferedReader br = null;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            AssetManager assetManager = getAssets();
            br = new BufferedReader(new InputStreamReader(assetManager.open("emoji.json")));
            String line;
            while ((line = br.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        String json = stringBuilder.toString();
        data =new ArrayList<>();
        previewItems =new ArrayList<>();
        categoryKeys = new ArrayList<>();
        scrollBeans = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(json);

// 动态加载emoji数据
            for (int i = categoryOrder.size() - 1; i >= 0; i--) {
                Iterator<String> keys = jsonObject.keys();
                boolean isLoop = true;

                while (keys.hasNext() && isLoop) {
                    String key = keys.next();

                    // 遍历category数组
                    if (key.equals(categoryOrder.get(i))) {
                        categoryKeys.add(key);
                        scrollBeans.add(new ScrollBean(true, key));

                        // 分类标题的占位项
                        EmojiItem emojiItem = new EmojiItem();
                        data.add(emojiItem);

                        // The value is re-read as text and parsed with fastjson. Each element is
                        // then stringified into an emoji code.
                        com.alibaba.fastjson.JSONArray jsonArray = com.alibaba.fastjson.JSON.parseArray(String.valueOf(jsonObject.optString(key)));
                        for (int j = 0; j < jsonArray.size(); j++) {
                            // 将emoji添加到集合中
                            scrollBeans.add(new ScrollBean(new ScrollBean.ScrollItemBean(String.valueOf(jsonArray.get(j)), key)));
                            EmojiItem emojiItem1 = new EmojiItem();
                            emojiItem1.emojiCode=String.valueOf(jsonArray.get(j));
                            data.add(emojiItem1);

                        }
                        isLoop = false; // 内部循环一经执行便退出
                    }
                }
            }



            // The descending walk means headers at positions 0 and 40 give headerIndexes [40, 0].
            for (int i = scrollBeans.size() - 1; i >= 0; i--) {
                if (((ScrollBean) scrollBeans.get(i)).isHeader) {
                    headerIndexes.add(i);
                }
            }
        } catch (Exception e) {

        }


        emptyText = (TextView) this.findViewById(R.id.emojiRecentNone);
        ImageView emojiRemoveImage = (ImageView) this.findViewById(R.id.emojiRemove);
        emojiRemoveImage.setOnClickListener(new EmojiRemoveClick(this));
        this.firstPreview = (ImageView) this.findViewById(R.id.iv1);
        this.secondPreview = (ImageView) this.findViewById(R.id.iv2);
        this.thirdPreview = (ImageView) this.findViewById(R.id.iv3);
        this.fourthPreview = (ImageView) this.findViewById(R.id.iv4);
        this.fifthPreview = (ImageView) this.findViewById(R.id.iv5);
        this.sixthPreview = (ImageView) this.findViewById(R.id.iv6);
        ImageView cancelEmoji = (ImageView) this.findViewById(R.id.emojiClose);
        ImageView confirmEmoji = (ImageView) this.findViewById(R.id.emojiConfirm);
        confirmEmoji.setOnClickListener(new EmojiConfirmClick(this));
        this.categoryRecycler = (RecyclerView) this.findViewById(R.id.categoryRecycler);
        this.emojiRecycler = (RecyclerView) this.findViewById(R.id.emojiRecycler);
        this.headerText = (TextView) this.findViewById(R.id.headerText);
        this.handler = new Handler();
        this.categoryAdapter = new TypeTitleAdapter(this.categoryOrder);
        // Orientation 1 is vertical and reverseLayout is true, so item 0 sits at the bottom. The
        // reversed categoryOrder therefore shows the first name at the top.
        this.linearManager = new LinearLayoutManager(this, 1, true);
        this.categoryRecycler.setLayoutManager(this.linearManager);
        this.categoryRecycler.setAdapter(this.categoryAdapter);
        this.categoryAdapter.setOnItemChildClickListener(new EmojiTabSelectListener(this));
        // The grid has three columns. The manager receives a null Context rather than this
        // activity.
        this.gridManager = new GridLayoutManager((Context)null, 3);
        if (this.emojiAdapter == null) {
            this.emojiAdapter = new EmojiAdapter();
            this.emojiRecycler.setLayoutManager(this.gridManager);
            this.emojiRecycler.addItemDecoration(new EmojiSpacingDecoration());
            this.emojiRecycler.setAdapter(this.emojiAdapter);
        } else {
            this.emojiAdapter.notifyDataSetChanged();
        }

        // scrollBeans was assigned in this method before the JSON parse, so the null fallback is
        // not taken here.
        this.emojiAdapter.data = this.scrollBeans == null ? new ArrayList<>() : this.scrollBeans;
        this.emojiAdapter.notifyDataSetChanged();
        this.emojiAdapter.setOnItemChildClickListener(new EmojiItemClickListener(this));
        // This needs at least one bean. After a successful load, position 0 is the first
        // category's header.
        if (((ScrollBean) this.scrollBeans.get(this.currentIndex)).isHeader) {
            this.headerText.setText(((ScrollBean) this.scrollBeans.get(this.currentIndex)).header);
        }

        this.emojiRecycler.addOnScrollListener(new EmojiScrollListener(this));

        // categoryOrder always holds the 19 names here, so the scroll-to-end task is posted 200 ms
        // later. onDestroy cancels it if the screen closes first.
        try {
            if (this.categoryOrder != null && this.categoryOrder.size() > 0) {
                this.handler.postDelayed(new EmojiScrollToEndTask(this), 200L);
            }
        } catch (Exception ignored) {
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback on this handler, including the delayed
        // scroll task.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages((Object)null);
        }

    }

    /**
     * Rejected clicks do not move the timestamp. With clicks at 1000, 1250 and 1300 ms, the second
     * is refused and the third passes, because 1300 − 1000 = 300 is not under 300.
     */
    public final boolean isClickAllowed() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - this.lastClickTime < 300L) {
            return false;
        } else {
            this.lastClickTime = currentTime;
            return true;
        }
    }

    /**
     * Builds a type "1010" message from the stored User_ID to the "User_ID" intent extra, with the
     * emoji as content and free/pay fixed to "1". Any failure, including a missing socket
     * connection, is silently dropped.
     */
    public final void sendMessage(String select_emoj) {
        JSONObject jsonObject = new JSONObject();
        try {
            String toid = getIntent().getStringExtra("User_ID");
            String fromid = UserPrefs.getInstance().getPref("User_ID","");
            jsonObject.put("code","1010");
            jsonObject.put("fromid",fromid);
            jsonObject.put("toid",toid);
            jsonObject.put("content",select_emoj);
            jsonObject.put("free","1");
            jsonObject.put("pay","1");
            String params = jsonObject.toString();
            LogUtil.logDebug("发送信息:"+params);
            WebSocketManager.getInstance().send(params);

        }catch (Exception ignored) {

        }
    }

    /**
     * Glide loads the image from an address formed by appending the code and ".png" to a fixed
     * base, and places it into the given view.
     */
    public final void loadEmojiImage(String emojiCode, ImageView imageView) {

        com.bumptech.glide.Glide.with(getApplicationContext()).load("https://cdn.example/imgs/emoji/emojipic/"+ emojiCode + ".png").into(imageView);
    }

    /**
     * Hides everything first, then shows the first min(n, 6) slots. For example, 3 items show
     * iv1–iv3, while 0 items show only the empty text. Value 4 is INVISIBLE, so hidden slots keep
     * their layout space, and 0 is VISIBLE.
     */
    public final void updatePreview() {
        this.firstPreview.setVisibility(4);
        this.secondPreview.setVisibility(4);
        this.thirdPreview.setVisibility(4);
        this.fourthPreview.setVisibility(4);
        this.fifthPreview.setVisibility(4);
        this.sixthPreview.setVisibility(4);
        this.emptyText.setVisibility(4);

        switch (this.previewItems.size()) {
            case 0:
                this.emptyText.setVisibility(0);
                break;
            case 1:
                this.firstPreview.setVisibility(0);
                this.loadEmojiImage(previewItems.get(0).emojiCode, this.firstPreview);
                break;
            case 2:
                this.firstPreview.setVisibility(0);
                this.secondPreview.setVisibility(0);
                this.loadEmojiImage(previewItems.get(0).emojiCode, this.firstPreview);
                this.loadEmojiImage(previewItems.get(1).emojiCode, this.secondPreview);
                break;
            case 3:
                this.firstPreview.setVisibility(0);
                this.secondPreview.setVisibility(0);
                this.thirdPreview.setVisibility(0);
                this.loadEmojiImage(previewItems.get(0).emojiCode, this.firstPreview);
                this.loadEmojiImage(previewItems.get(1).emojiCode, this.secondPreview);
                this.loadEmojiImage(previewItems.get(2).emojiCode, this.thirdPreview);
                break;
            case 4:
                this.firstPreview.setVisibility(0);
                this.secondPreview.setVisibility(0);
                this.thirdPreview.setVisibility(0);
                this.fourthPreview.setVisibility(0);
                this.loadEmojiImage(previewItems.get(0).emojiCode, this.firstPreview);
                this.loadEmojiImage(previewItems.get(1).emojiCode, this.secondPreview);
                this.loadEmojiImage(previewItems.get(2).emojiCode, this.thirdPreview);
                this.loadEmojiImage(previewItems.get(3).emojiCode, this.fourthPreview);
                break;
            case 5:
                this.firstPreview.setVisibility(0);
                this.secondPreview.setVisibility(0);
                this.thirdPreview.setVisibility(0);
                this.fourthPreview.setVisibility(0);
                this.fifthPreview.setVisibility(0);
                this.loadEmojiImage(previewItems.get(0).emojiCode, this.firstPreview);
                this.loadEmojiImage(previewItems.get(1).emojiCode, this.secondPreview);
                this.loadEmojiImage(previewItems.get(2).emojiCode, this.thirdPreview);
                this.loadEmojiImage(previewItems.get(3).emojiCode, this.fourthPreview);
                this.loadEmojiImage(previewItems.get(4).emojiCode, this.fifthPreview);
                break;
            // The default case covers six or more items; entries beyond the sixth are never
            // displayed.
            default:
                this.firstPreview.setVisibility(0);
                this.secondPreview.setVisibility(0);
                this.thirdPreview.setVisibility(0);
                this.fourthPreview.setVisibility(0);
                this.fifthPreview.setVisibility(0);
                this.sixthPreview.setVisibility(0);
                this.loadEmojiImage(previewItems.get(0).emojiCode, this.firstPreview);
                this.loadEmojiImage(previewItems.get(1).emojiCode, this.secondPreview);
                this.loadEmojiImage(previewItems.get(2).emojiCode, this.thirdPreview);
                this.loadEmojiImage(previewItems.get(3).emojiCode, this.fourthPreview);
                this.loadEmojiImage(previewItems.get(4).emojiCode, this.fifthPreview);
                this.loadEmojiImage(previewItems.get(5).emojiCode, this.sixthPreview);
        }

    }
    /**
     * These field initializers run at construction, so both lists exist before onCreate fills
     * them.
     */
    public ArrayList categoryOrder = new ArrayList<>();
    public ArrayList<String> categoryNames = new ArrayList<>();
    /**
     * An empty emojiCode marks a header placeholder in data.
     */
    public final class EmojiItem
            {
                public String emojiCode = "";
            }



    /**
     * Opens a full-screen popup anchored to the bottom of the decor view, showing a fixed cost
     * line and "x  1". Confirm is handled by EmojiSendListener, while cancel only dismisses the
     * popup. The views are filled in after the popup is shown.
     */
    public final void showPopup(String pic,String prompt){

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootView = getWindow().getDecorView();

        // LayoutInflater for inflating the custom view

        View view = QuestionHelper.inflate(inflater, R.layout.jbw_chat_pop_send, null, true, true);
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);


        // Set animation for the PopupWindow (optional)
        popupWindow.setAnimationStyle(R.style.popupAnimation);

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Any failure to show is swallowed, and popupWindow stays set either way.
        try {
            // Show the PopupWindow at the bottom of the screen
            popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
        }catch (Exception ignored){}

        TextView des = (TextView) view.findViewById(R.id.tvTip2);
        des.setText("当前聊天需消耗1颗智慧豆");
        TextView cancelBtn = (TextView) view.findViewById(R.id.tvSendMsgCancel);
        TextView confirmBtn = (TextView) view.findViewById(R.id.tvSendMsgConfirm);
        ImageView imgV = (ImageView) view.findViewById(R.id.imgv_emoji);
        TextView count = (TextView)view.findViewById(R.id.tvWish);
        ImageView imageCancel = (ImageView) view.findViewById(R.id.imgBtnAdsCancel);

        count.setVisibility(View.VISIBLE);
        imgV.setVisibility(View.VISIBLE);


        count.setText("x  1");

        // Each call creates a new listener that acts on this activity's current popupWindow and
        // selectedEmoji.
        confirmBtn.setOnClickListener(new EmojiSendListener(this));
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap after the popup was already cleared does nothing.
                if (popupWindow == null) {
                    return;
                }
                try {
                    popupWindow.dismiss();
                    popupWindow = null;
                }catch (Exception ignored){}
            }
        });
    }


}
