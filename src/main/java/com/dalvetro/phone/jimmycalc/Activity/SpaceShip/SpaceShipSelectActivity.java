package com.dalvetro.phone.jimmycalc.Activity.SpaceShip;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.dalvetro.phone.jimmycalc.Activity.BaseActivity;
import com.dalvetro.phone.jimmycalc.Activity.PayActivity;
import com.dalvetro.phone.jimmycalc.Activity.WxPayActivity;
import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import java.util.ArrayList;
import java.util.List;

import app.ui.handlers.ActivityClickDispatcher;
import helper.QuestionHelper;
import app.prefs.AppUtils;
import app.prefs.UserPrefs;
import app.ship.ShipCodeBean;
import app.ship.SpaceShipManager;
import app.spaceship.PageChangeLogger2;
import app.spaceship.SelectDialogDismissClickListener;
import app.spaceship.ShipCodeChangeClickListener;

/**
 * Lists the ships in a pager. Choosing one that is not current either opens a confirm popup or,
 * when coins are short, a pay screen.
 */
public class SpaceShipSelectActivity extends BaseActivity implements View.OnClickListener {

    public PopupWindow popup;
    public ArrayList<ShipCodeBean> ships = new ArrayList<ShipCodeBean>();
    public ViewPager pager;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_spaceship_select_back:{
                finish();
            } break;
        }
    }


    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_ship_select);
        // ShipPagerAdapter counts pages from its shipList but fills them from this field, so both
        // must stay the same list.
        ships = SpaceShipManager.getInstance().getShipList();
        ((ImageView)findViewById(R.id.activity_spaceship_select_back)).setOnClickListener(new ActivityClickDispatcher(this, 3));
        pager = (ViewPager) findViewById(R.id.activity_spaceship_select_viewpager);
        // Pages are scaled and rotated, so children may draw outside their bounds. Three offscreen
        // pages on each side are kept.
        pager.setClipChildren(false);
        pager.setOffscreenPageLimit(3);
        pager.setPageMargin(10);
        pager.setPageTransformer(true, new ShipPageTransformer());
        pager.setAdapter(new ShipPagerAdapter(this, ships));
        pager.addOnPageChangeListener(new PageChangeLogger2());
    }

    /**
     * Popup is cleared only if dismissing does not throw; an exception is swallowed and leaves the
     * field set.
     */
    public final void dismissPopup() {
        if (popup != null) {
            try {
                if (popup.isShowing()) {
                    popup.dismiss();
                }
                popup = null;
            } catch (Exception e) {
            }
        }
    }

    /**
     * Pages further than one step away stay at scale 0.75 and rotation ±20. At position -0.5, the
     * page gets translation 10, scale 0.875 and rotationY -10. Both branches meet the fixed values
     * at ±1, so there is no jump.
     */
    public final class ShipPageTransformer implements ViewPager.PageTransformer {
        @Override
        public final void transformPage(View page, float position) {
            if(position < -1) {
                page.setTranslationX(20);
                page.setScaleX(0.75f);
                page.setScaleY(0.75f);
                page.setRotationY(-20);
            } else if(position <= 0) {
                page.setTranslationX(-position * 20);
                page.setScaleX(0.75f + 0.25f * (position + 1));
                page.setScaleY(0.75f + 0.25f * (position + 1));
                page.setRotationY(20*position);
            } else if(position <= 1) {
                page.setTranslationX(-position * 20);
                page.setScaleX(0.75f + 0.25f * (1 - position));
                page.setScaleY(0.75f + 0.25f * (1 - position));
                page.setRotationY(20*position);
            } else {
                page.setTranslationX(-20);
                page.setScaleX(0.75f);
                page.setScaleY(0.75f);
                page.setRotationY(20);
            }
        }
    }

    /**
     * Below: view identity, list size, view removal and page inflation.
     */
    public final class ShipPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

        public Context context;
        public List<ShipCodeBean> shipList;

        public ShipPagerAdapter(Context context, List<ShipCodeBean> shipList) {
            this.context = context;
            this.shipList = shipList;
        }

        @Override
        public final boolean isViewFromObject(final View view, final Object o) {
            return view == o;
        }

        @Override
        public final int getCount() {
            return shipList.size();
        }

        @Override
        public final void destroyItem(final ViewGroup container, int position, final Object object) {
            container.removeView((View)object);
        }

        @Override
        public final Object instantiateItem(final ViewGroup container, final int position) {
            View layout = View.inflate(this.context, R.layout.spaceship_item, null);
            ImageView icon = (ImageView) layout.findViewById(R.id.activity_spaceship_select_page_item_icon);
            // Backslashes are removed from the url before it is loaded.
            com.bumptech.glide.Glide.with(getApplicationContext()).load(ships.get(position).url.replace("\\", "")).into(icon);
            TextView name = (TextView) layout.findViewById(R.id.activity_spaceship_select_page_item_name);
            name.setText(ships.get(position).note);
            TextView price = (TextView) layout.findViewById(R.id.activity_spaceship_select_page_item_exp);
            price.setText("x " + ships.get(position).price);
            final ImageView action = (ImageView) layout.findViewById(R.id.activity_spaceship_select_page_item_action);
            // "1" is used when no ship code is stored. The code is read once when the page is
            // built, so its button and currentCode do not follow a later change.
            final String currentCode = UserPrefs.getInstance().getPref("SpaceShip_Code", "1");
            if(currentCode.equals(ships.get(position).code)) {
                action.setImageResource(R.mipmap.ship_select);
            } else {
                action.setImageResource(R.mipmap.ship_change);
            }
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View v) {
                    // Taps within 300 ms of the previous one are dropped.
                    if(AppUtils.isRapidTap(300)) {
                        return;
                    }
                    if(currentCode.equals(ships.get(position).code)){
                        return;
                    }
                    // price must be an integer string; parseInt throws otherwise.
                    if(Integer.parseInt(ships.get(position).price) > UserPrefs.getInstance().getCoin()) {
                        AppUtils.showToast("智慧豆数量不足!");
                        Intent intent;
                        // WeChat being installed decides which pay screen opens.
                        if(CALCApplication.isWechatInstalled(SpaceShipSelectActivity.this)) {
                            intent = new Intent(SpaceShipSelectActivity.this, WxPayActivity.class);
                            startActivity(intent);
                        } else {
                            intent = new Intent(SpaceShipSelectActivity.this, PayActivity.class);
                            startActivity(intent);
                        }
                        return;
                    }
                    SpaceShipSelectActivity that = SpaceShipSelectActivity.this;
                    that.changeShipModel(ships.get(position).code, ships.get(position).price);
                }
            });
            container.addView(layout);
            return layout;
        }
    }

    private void changeShipModel(String code, String price){
        // Any popup already open is closed first, so only one confirm popup exists at a time.
        dismissPopup();
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rootViewGroup = this.getWindow().getDecorView();
        View parentView = QuestionHelper.inflate(inflater, R.layout.spaceship_alert, null, true, true);
        // -1 is MATCH_PARENT, so the popup covers the screen; the colour 0 background is fully
        // transparent.
        popup = new PopupWindow(parentView, -1, -1);
        popup.setAnimationStyle(R.style.AnimBottom);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        try {
            // If showing fails, the popup is dropped and none of its views are wired.
            popup.showAtLocation(rootViewGroup, Gravity.CENTER, 0, 0);
        } catch (Exception e) {
            popup = null;
            return;
        }
        TextView content = (TextView) parentView.findViewById(R.id.spaceship_alert_content);
        content.setText("确认需要更换飞船吗?");
        RelativeLayout priceLayout = (RelativeLayout) parentView.findViewById(R.id.spaceship_alert_relative);
        priceLayout.setVisibility(View.VISIBLE);
        TextView tapPrice = (TextView) parentView.findViewById(R.id.spaceship_alert_bottom_cost);
        tapPrice.setText("x " + price);
        TextView cancelButton = (TextView) parentView.findViewById(R.id.spaceship_alert_close);
        cancelButton.setOnClickListener(new SelectDialogDismissClickListener(this));
        TextView confirmButton = (TextView) parentView.findViewById(R.id.spaceship_alert_confirm);
        confirmButton.setOnClickListener(new ShipCodeChangeClickListener(this, code));
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Hardware back is consumed, so only the on-screen back button finishes. Every other key
        // returns false without calling super.
        if(keyCode == KeyEvent.KEYCODE_BACK ){
            return true;
        } else {
            return false;
        }
    }

}
