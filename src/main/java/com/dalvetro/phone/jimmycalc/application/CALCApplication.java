package com.dalvetro.phone.jimmycalc.application;

import android.app.Application;
import android.content.Context;

/** The Application that the manifest names: it holds the app-wide context that prefs, players and sockets use. */
public class CALCApplication extends Application {
    public static CALCApplication instance;
    public static Context context;
    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        appContext = context;
    }
}
