/*
 * Shows a logout screen whose layout depends on CALCApplication.checkSpecialScreen(). It stores
 * "0" under the wxLogouted preference, then sends taps on the two images to WxLogoutClickListener
 * and WxLogoutCloseClickListener, each given this activity.
 */
package com.dalvetro.phone.jimmycalc.Activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.application.CALCApplication;

import app.prefs.UserPrefs;

import app.ui.handlers.WxLogoutClickListener;
import app.ui.handlers.WxLogoutCloseClickListener;

public class WxLogoutActivity extends BaseActivity {
    public ImageView first, second;
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (CALCApplication.checkSpecialScreen()) {
            setContentView(2131492980);
        } else {
            setContentView(2131492960);
        }
        // The preference is reset on every creation, before any listener can run.
        UserPrefs.getInstance().putPref("wxLogouted", "0");
        this.first = (ImageView) findViewById(R.id.first);
        this.second = (ImageView) findViewById(R.id.second);
        this.first.setOnClickListener(new WxLogoutClickListener(this));
        this.second.setOnClickListener(new WxLogoutCloseClickListener(this));
    }
}
