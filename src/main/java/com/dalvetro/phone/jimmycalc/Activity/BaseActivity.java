/*
 * Base class for the app's activities. onCreate makes the window full-screen, locks portrait and
 * registers the instance with EventBus, and onDestroy unregisters it. onResume may renew the login
 * through MathApi. A FinishEvent posted on EventBus reaches every registered instance, and
 * finishAllActivity closes each one, so a single post closes all open subclasses.
 */
package com.dalvetro.phone.jimmycalc.Activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import event.FinishEvent;
import app.log.LogUtil;
import app.net.MathApi;
import app.prefs.UserPrefs;
import helper.QuestionHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, which is why this runs
        // ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);

        // register this activity with EventBus
        // finishAllActivity below is a public @Subscribe method inherited by every subclass.
        // Deleting it makes register throw here for every activity that has no handler of its own.
        EventBus.getDefault().register(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onDestroy() {
        // Unregistering pairs with the register call in onCreate; without it EventBus would keep
        // the destroyed activity and still deliver FinishEvent to it.
        super.onDestroy();
        // unregister this activity from EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both gates must pass, the Privacy check and a logged-in user; otherwise no login is
        // attempted.
        if (!QuestionHelper.prefEquals("Privacy", "", "true")) {
            return;
        }
        if (!UserPrefs.getInstance().isLoggedIn()) {
            return;
        }
        // Seeding "0" makes the check below treat the login as never renewed.
        if (QuestionHelper.prefEquals("cookie_update_time", "", ""))
            UserPrefs.getInstance().putPref("cookie_update_time", "0");
        try {
            // Renews when the stored time is "0" or older than 25 * 60 * 1000 = 1,500,000 ms. For
            // example, a stored 1,000,000 and a current time of 2,600,000 give 1,600,000, so login
            // runs. The "0" test short-circuits before the value is parsed.
            if (UserPrefs.getInstance().getPref("cookie_update_time", "0").equals("0") ||
                    System.currentTimeMillis() - Long.parseLong(UserPrefs.getInstance().getPref("cookie_update_time", "0")) > 25 * 60 * 1000) {
                LogUtil.logDebug("更新时间:" + UserPrefs.getInstance().getPref("cookie_update_time", "0"));
                MathApi.getInstance().login(new CookieUpdateCallback());
            } else {
                LogUtil.logDebug("cookie未过期，不需要更新");
            }
        } catch (Exception e) {
            // A non-numeric stored time makes parseLong throw, so no login happens and only a
            // debug line is written.
            LogUtil.logDebug("cookie更新信息获取失败:" + e.getLocalizedMessage());
        }
    }


    //事件监听，关闭本页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishAllActivity(FinishEvent finishEvent) {
        // ThreadMode.MAIN means finish is called on the main thread, whichever thread posted the
        // event.
        finish();
    }

}
