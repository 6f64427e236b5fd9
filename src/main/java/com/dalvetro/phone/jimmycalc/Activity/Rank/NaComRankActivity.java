/*
 * Builds a three-page ranking screen. onCreate picks a layout, binds the tab icons and labels,
 * fills a fragment list and hands it to a ViewPager through RankPagerAdapter. Tab clicks go to
 * listener classes that are given this activity. Page changes reach TabPageChangeListener, which
 * restyles the tabs so only the selected one is highlighted. The list order fixes which page
 * belongs to which tab: 0 is RankFragment, 1 is RankingFragment and 2 is HeatRankingFragment.
 */
package com.dalvetro.phone.jimmycalc.Activity.Rank;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ranking.BackClickListener;
import app.ranking.FirstTabClickListener;
import app.ranking.HeatRankingFragment;
import app.ranking.RankFragment;
import app.ranking.RankingFragment;
import app.ranking.SecondTabClickListener;
import app.ranking.ThirdTabClickListener;

import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 【排行榜】
 */
public class NaComRankActivity extends BaseActivity {
    public ViewPager       viewPager;
    public ImageView       firstTabIcon, secondTabIcon, thirdTabIcon;
    public TextView        firstTabText, secondTabText, thirdTabText;
    /**
     * Raw list of the page fragments; RankPagerAdapter reads it by reference, so it must be filled
     * before the adapter is built and must not be replaced afterwards.
     */
    public ArrayList       fragments;
    public final TabPageChangeListener pageChangeListener = new TabPageChangeListener();


    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Devices flagged by checkSpecialScreen get an alternate layout; both layouts must define
        // the view IDs looked up below, or findViewById returns null.
        if (CALCApplication.checkSpecialScreen()){
            setContentView(R.layout.activity_xiaomi_na_com_rank);
        }else {
            setContentView(R.layout.activity_na_com_rank);
        }
        viewPager = findViewById(R.id.rank_vp);
        firstTabIcon = findViewById(R.id.rank_iv1);
        secondTabIcon = findViewById(R.id.rank_iv2);
        thirdTabIcon = findViewById(R.id.rank_iv3);
        firstTabText = findViewById(R.id.rank_tv4);
        secondTabText = findViewById(R.id.rank_tv2);
        thirdTabText = findViewById(R.id.rank_tv3);
        ((RelativeLayout) findViewById(R.id.d5)).setOnClickListener(new BackClickListener(this));

        // 初始化fragment集合
        fragments = new ArrayList();
        RankFragment rankFragment = new RankFragment();
        RankingFragment rankingFragment = new RankingFragment();
        HeatRankingFragment heatRankingFragment = new HeatRankingFragment();
        fragments.add(rankFragment);
        fragments.add(rankingFragment);
        fragments.add(heatRankingFragment);
        // The adapter is created only after the three fragments are added, because its
        // fragmentList field takes the fragments reference when it is constructed.
        RankPagerAdapter adapter = new RankPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Registered after setAdapter; every page selection restyles the tab row through
        // onPageSelected.
        viewPager.addOnPageChangeListener(pageChangeListener);
        firstTabIcon.setOnClickListener(new FirstTabClickListener(this));
        secondTabIcon.setOnClickListener(new SecondTabClickListener(this));
        thirdTabIcon.setOnClickListener(new ThirdTabClickListener(this));
    }

    /**
     * 设置【排行】fragment的适配器组件
     */
    public final class RankPagerAdapter extends FragmentPagerAdapter {
        /**
         * Bound at construction to the outer fragments list, so getCount and getItem follow
         * whatever that list holds, e.g. three entries give three pages.
         */
        public List<Fragment> fragmentList = fragments;

        public RankPagerAdapter(FragmentManager rankActivity) {
            super(rankActivity);
        }

        @Override
        public final int getCount() {
            return fragmentList.size();
        }

        @Override
        public final Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }

    /**
     * 实现排行榜页面的监听器
     */
    private final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public final void onPageScrollStateChanged(int state) {
        }
        @Override
        public final void onPageSelected(int position) {
            Log.d("RFF", "切换页面"+position);
            // 根据选择的内容显示对应的状态
            if(position == 0){
                firstTabIcon.setBackgroundResource(R.mipmap.rank_box);
                secondTabIcon.setBackgroundResource(0);
                thirdTabIcon.setBackgroundResource(0);
                firstTabText.setTextColor(Color.parseColor("#3E20A0"));
                secondTabText.setTextColor(Color.parseColor("#FFFFFF"));
                thirdTabText.setTextColor(Color.parseColor("#FFFFFF"));
            }else if(position == 1){
                firstTabIcon.setBackgroundResource(0);
                secondTabIcon.setBackgroundResource(R.mipmap.rank_box);
                thirdTabIcon.setBackgroundResource(0);
                firstTabText.setTextColor(Color.parseColor("#FFFFFF"));
                secondTabText.setTextColor(Color.parseColor("#3E20A0"));
                thirdTabText.setTextColor(Color.parseColor("#FFFFFF"));
            }else{
                firstTabIcon.setBackgroundResource(0);
                secondTabIcon.setBackgroundResource(0);
                thirdTabIcon.setBackgroundResource(R.mipmap.rank_box);
                firstTabText.setTextColor(Color.parseColor("#FFFFFF"));
                secondTabText.setTextColor(Color.parseColor("#FFFFFF"));
                thirdTabText.setTextColor(Color.parseColor("#3E20A0"));
            }
        }
    }
}
