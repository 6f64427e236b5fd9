/*
 * Shows a WeChat payment screen with the user's avatar, name and coin balance from UserPrefs.
 * onCreate binds the views and registers this activity as the click listener for each option.
 * onClick turns the tapped view's ID into a price string and a callback for MathApi.payWithWechat.
 * onResume asks MathApi.getUserInfo for fresh data through WxPayCoinListener unless destroyed has
 * been set by onDestroy. EventBus calls onEvent on the main thread.
 */
package com.dalvetro.phone.jimmycalc.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Bean.WXBean;
import com.dalvetro.phone.jimmycalc.R;

import app.net.MathApi;

import app.ui.handlers.WxPayCoinListener;

import org.greenrobot.eventbus.ThreadMode;

import app.prefs.UserPrefs;

import org.greenrobot.eventbus.Subscribe;

/**
 * Offers five pay options, and each sends payWithWechat with its own callback. Any WXBean event
 * closes the screen.
 */
public class WxPayActivity extends BaseActivity implements View.OnClickListener {
    public ImageView avtarView;
    /**
     * This is set only in onDestroy and read in onResume to skip the user-info request.
     */
    public boolean destroyed;
    public TextView nameView;
    public View payOption199View;
    public View payOption29View;
    public View payOption49View;
    public View payOption99View;
    public View payOption9p9View;
    public TextView coinView;
    /**
     * This is filled in onCreate with a default of "0", while the shown coin text defaults to an
     * empty string.
     */
    public String coinCount;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pay_option_19_9:
                // The 19_9 view sends String.valueOf(9.9), which is the text "9.9". The int
                // options below send plain text such as "199".
                MathApi.getInstance().payWithWechat(new PayCallback9Point9(), String.valueOf(9.9));
                return;
            case R.id.pay_option_199:
                MathApi.getInstance().payWithWechat(new PayCallback199(), String.valueOf(199));
                return;
            case R.id.pay_option_29:
                MathApi.getInstance().payWithWechat(new PayCallback29(), String.valueOf(29));
                return;
            case R.id.pay_option_49:
                MathApi.getInstance().payWithWechat(new PayCallback49(), String.valueOf(49));
                return;
            case R.id.pay_option_99:
                MathApi.getInstance().payWithWechat(new PayCallback99(), String.valueOf(99));
                return;
            // Taps on any view without a listed ID do nothing.
            default:
                return;
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492961);
        View findViewById = findViewById(R.id.pay_option_199);
        this.payOption199View = findViewById;
        View findViewById2 = findViewById(R.id.pay_option_99);
        this.payOption99View = findViewById2;
        View findViewById3 = findViewById(R.id.pay_option_29);
        this.payOption29View = findViewById3;
        View findViewById4 = findViewById(R.id.pay_option_49);
        this.payOption49View = findViewById4;
        View findViewById5 = findViewById(R.id.pay_option_19_9);
        this.payOption9p9View = findViewById5;
        // All five option views share this activity's onClick, which dispatches on the view ID.
        findViewById.setOnClickListener(this);
        findViewById2.setOnClickListener(this);
        findViewById3.setOnClickListener(this);
        findViewById4.setOnClickListener(this);
        findViewById5.setOnClickListener(this);
        this.avtarView = (ImageView) findViewById(R.id.avatar);
        this.nameView = (TextView) findViewById(R.id.name);
        this.coinView = (TextView) findViewById(R.id.coin_count);
        // Missing name or coin preferences show as blank text.
        String pref = UserPrefs.getInstance().getPref("User_Name", "");
        String pref2 = UserPrefs.getInstance().getPref("User_Coin", "");
        // The avatar address joins a fixed prefix, the User_Head preference and ".jpeg". Glide
        // loads the image into avtarView asynchronously.
        StringBuilder p = androidx.activity.result.AppHelpers.builder("https://static.example/imgs/headimg/");
        p.append(UserPrefs.getInstance().getPref("User_Head", ""));
        p.append(".jpeg");
        com.bumptech.glide.Glide.with(this).load(p.toString()).into(this.avtarView);
        this.nameView.setText(pref);
        this.coinView.setText(pref2);
        this.coinCount = UserPrefs.getInstance().getPref("User_Coin", "0");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.destroyed = true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Refresh the user's coin balance each time the screen comes back
        if (!this.destroyed) {
            // The request sends the stored User_ID, or an empty string if none is saved.
            MathApi.getInstance().getUserInfo(UserPrefs.getInstance().getPref("User_ID", ""), new WxPayCoinListener(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WXBean wXBean) {
        // The event's contents are not read; receiving it is enough to close the screen.
        finish();
    }
}
