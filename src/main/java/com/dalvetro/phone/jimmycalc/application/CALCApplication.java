package com.dalvetro.phone.jimmycalc.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;

import java.util.List;

/** The Application that the manifest names: it holds the app-wide context that prefs, players and sockets use. */
public class CALCApplication extends Application {
    public static CALCApplication instance;
    public static Context context;
    public static Context appContext;
    /** Same placeholder app id as WxPayCallback's pay request. */
    public static final String WX_APP_ID = "YOUR_WECHAT_APP_ID";
    public static IWXAPI wxApi;
    public static boolean isDebuggable;
    /** True while no activity of the app is started. */
    public static boolean inBackground = true;
    /** A screen taller than 2:1 (notch and water-drop phones): screens pick their special layout variant. */
    public static boolean isSpecialScreen;
    /** Canned cheer phrase sent to the square and to letters ("银河加油..."). */
    public static final String[] tags = {"银河加油，帮我的飞船加块地球石吧！"};
    /** Canned challenge phrases ("银河漫游..."); callers pick one of the six at random. */
    public static final String[] phrases = {
            "银河漫游，谁来和我比一比？",
            "银河漫游，敢来挑战我吗？",
            "银河漫游，来一场算术对决吧！",
            "银河漫游，看看谁算得快！",
            "银河漫游，等你来战！",
            "银河漫游，比一比谁更聪明！"};
    public int startedActivities;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        appContext = context;
        isDebuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        isSpecialScreen = Math.max(dm.widthPixels, dm.heightPixels) > 2 * Math.min(dm.widthPixels, dm.heightPixels);
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
                inBackground = false;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
                inBackground = startedActivities <= 0;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static boolean checkSpecialScreen() {
        return isSpecialScreen;
    }

    /** Analytics start, called once the user has accepted the privacy policy. */
    public static void initUmengSdk() {
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", "OPPO", UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    public static boolean isWechatInstalled(Context context) {
		List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
		if (installedPackages != null) {
			for (int i = 0; i < installedPackages.size(); i++) {
				if (installedPackages.get(i).packageName.equals("com.tencent.mm")) {
					return true;
				}
			}
		}
		return false;
    }
}
