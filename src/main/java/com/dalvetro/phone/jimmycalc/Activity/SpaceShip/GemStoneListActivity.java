/*
 * Displays the four gem kinds as swipeable cards, built from a JSON object passed in the GemList
 * intent extra. onCreate reads the keys e, s, g and u in that order into GemItem entries and sets
 * absent keys to 0. If the extra is missing or a count fails to parse, it shows a toast and
 * closes. GemPagerAdapter builds one card per item and picks descriptions and colors by page
 * position, while GemPageTransformer scales, shifts and tilts each card by its distance from the
 * centre.
 */
package com.dalvetro.phone.jimmycalc.Activity.SpaceShip;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.log.LogUtil;
import app.spaceship.GemStoneListCloseClickListener;
import app.spaceship.PageChangeLogger;
import app.prefs.AppUtils;

import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的背包列表
 */
public class GemStoneListActivity extends BaseActivity {
    /**
     * Indexed by page position, so the entry order must match the key order e, s, g, u used in
     * onCreate.
     */
    public String[] descriptions = new String[]{
            "通过竞赛和练习获得，给自己的飞船补充燃料，一颗可以让飞船飞行半小时",
            "通过竞赛和练习获得，给他人的飞船补充燃料，一颗可以让飞船飞行半小时",
            "通过竞赛获得，可以升级飞船，提高飞船速度以及燃料存储量",
            "通过竞赛获得，用来加速，一颗可以让飞船以三倍的速度飞行1小时",
            };
    /**
     * Text colours for the descriptions, also indexed by page position: four entries for four
     * pages.
     */
    public String[] colors = new String[]{
            "#290953",
            "#0F1767",
            "#073028",
            "#073028"
    };
    public ViewPager pager;
    public ArrayList<GemItem> gemItems = new ArrayList<>();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gem_stone_list);
        // Becomes true only after all four keys are processed, so a missing extra or a parse error
        // leads to the toast and finish below.
        boolean isDataValid = false;
        if (getIntent().hasExtra("GemList")) {
            try {
                LogUtil.logDebug("getGemListData:" + getIntent().getStringExtra("GemList"));
                JSONObject data = new JSONObject(getIntent().getStringExtra("GemList"));
                String[] keys = new String[]{"e", "s", "g", "u"};
                for (int i = 0; i < keys.length; i++) {
                    GemItem gemItem = new GemItem();
                    gemItem.type = keys[i];
                    if (data.has(keys[i])) {
                        // String.valueOf accepts either a JSON number or a numeric string, e.g. 5
                        // and "5" both give 5; anything else throws and is caught below.
                        gemItem.count = Integer.parseInt(String.valueOf(data.opt(keys[i])));
                    } else {
                        gemItem.count = 0;
                    }
                    gemItems.add(gemItem);
                }
                isDataValid = true;
            } catch (Exception e) {

            }
        }

        if (!isDataValid) {
            AppUtils.showToast("宝石信息传入错误!");
            finish();
            return;
        }

        LogUtil.logDebug("gemList数据：" + gemItems.size());
        ImageView closeButton = findViewById(R.id.gemPageCreateLiveClose);
        closeButton.setOnClickListener(new GemStoneListCloseClickListener(this));
        pager = findViewById(R.id.gemPageViewPager);
        // With children not clipped and three offscreen pages kept, all four cards stay attached,
        // so the neighbouring cards stay visible beside the current one.
        pager.setClipChildren(false);
        pager.setOffscreenPageLimit(3);
        //设置页面之间的间距
        pager.setPageMargin(10);
        //调整动画
        pager.setPageTransformer(true, new GemPageTransformer());

        GemPagerAdapter gemPagerAdapter = new GemPagerAdapter(this, gemItems);
        pager.setAdapter(gemPagerAdapter);
        pager.addOnPageChangeListener(new PageChangeLogger());
    }

    /**
     * 宝石滚动页面
     */
    public final class GemPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
        public Context context;
        public List<GemItem> items;

        public GemPagerAdapter(Context context, List<GemItem> gemList) {
            this.context = context;
            items = gemList;
        }

        @Override
        public final int getCount() {
            // items is the same list as gemItems here, so the page count is 4 whenever onCreate
            // gets this far.
            return items.size();
        }

        @Override
        public final boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the inflated layout itself as the key, so identity comparison is enough.
            return view == obj;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            //实例化组件
            View layout = View.inflate(context, R.layout.gem_card_item, null);
            ImageView image = layout.findViewById(R.id.gemItemImage);
            TextView countText = layout.findViewById(R.id.gemCount);
            // The card's content comes from the outer gemItems; position runs from 0 to 3,
            // matching the four entries of descriptions and colors.
            countText.setText(String.valueOf(gemItems.get(position).count));
            TextView descriptionText = layout.findViewById(R.id.gemDescription);
            descriptionText.setTextColor(Color.parseColor(colors[position]));
            descriptionText.setText(descriptions[position]);
            descriptionText.setMovementMethod(new ScrollingMovementMethod());
            // Each type gets a matching gem image and count badge; any other type keeps the
            // layout's defaults.
            switch (gemItems.get(position).type) {
                case "e":
                    image.setImageResource(R.mipmap.blue_bean);
                    countText.setBackgroundResource(R.mipmap.blue_rec);
                    break;
                case "s":
                    image.setImageResource(R.mipmap.red_gem);
                    countText.setBackgroundResource(R.mipmap.red_rec);
                    break;
                case "g":
                    image.setImageResource(R.mipmap.green_gem);
                    countText.setBackgroundResource(R.mipmap.green_rec);
                    break;
                case "u":
                    image.setImageResource(R.mipmap.yellow_gem);
                    countText.setBackgroundResource(R.mipmap.yellow_rec);
                    break;
            }
            // The inflated card is added to the container and returned, so the same view serves as
            // the page key.
            container.addView(layout);
            return layout;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object obj) {
            // Removes the layout that instantiateItem added for this page.
            container.removeView((View) obj);
        }
    }

    /**
     * 实现滚动控件的转换逻辑
     */
    public final class GemPageTransformer implements ViewPager.PageTransformer {
        @Override
        public final void transformPage(View page, float position) {
            // position is the page's offset from the centre, measured in page widths. Inside [-1,
            // 1], scale falls linearly from 1 at the centre to 0.75 at the edge and tilt grows to
            // 20 degrees, e.g. -0.5 gives translationX 10, scale 0.875 and rotationY -10. Beyond
            // that range the values stay fixed at their edge values, so the motion has no jumps.
            if (position < -1) {                  //[负无穷,-1)
                page.setTranslationX(20f);
                page.setScaleX(0.75f);
                page.setScaleY(0.75f);
                page.setRotationY(-20f);
            } else if (position <= 0) {             //左1    [-1,0]
                page.setTranslationX(-20f * position);
                page.setScaleX(0.75f + 0.25f * (position + 1));
                page.setScaleY(0.75f + 0.25f * (position + 1));
                page.setRotationY(20f * position);
            } else if (position <= 1) {             //向右滑动  (0,1]
                page.setTranslationX(-20f * position);
                page.setScaleX(0.75f + 0.25f * (1 - position));
                page.setScaleY(0.75f + 0.25f * (1 - position));
                page.setRotationY(20f * position);
            } else {                                //(1,+∞]
                page.setTranslationX(-20f);
                page.setScaleX(0.75f);
                page.setScaleY(0.75f);
                page.setRotationY(20f);
            }
        }
    }

    public final class GemItem {
        /**
         * Defaults to type e with count 0; onCreate overwrites both for each key.
         */
        public String type = "e";
        public int count = 0;
    }
}
