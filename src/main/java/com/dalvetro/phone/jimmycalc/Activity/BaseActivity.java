package com.dalvetro.phone.jimmycalc.Activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.VectorEnabledTintResources;
import androidx.collection.ArraySet;

import event.FinishEvent;
import app.log.LogUtil;
import app.net.MathApi;
import app.prefs.UserPrefs;
import quiz.CalcHelper;
import helper.QuestionHelper;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.logging.Level;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberMethod;
import org.greenrobot.eventbus.SubscriberMethodFinder;
import org.greenrobot.eventbus.Subscription;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.android.AndroidComponentsImpl;
import org.greenrobot.eventbus.meta.SubscriberInfo;

/**
 * Base for app activities: a full-screen portrait window, EventBus registration for the whole
 * lifetime, and a session cookie refresh on resume.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window feature and flags are set before super.onCreate and before any content exists.
        // requestWindowFeature throws once a content view is set, so subclasses must call this
        // onCreate before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(params);
        // Lets the window extend past the screen bounds, under the system bars.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);

        // register this activity with EventBus
        EventBus eventBus = EventBus.getDefault();
        // This is an inline form of EventBus.register. On Android the probe below must reach
        // AndroidComponentsImpl, or registration aborts with a RuntimeException.
        if (CalcHelper.isAndroidSdkAvailable()) {
            boolean componentsAvailable = false;
            try {
                // keeps the ClassNotFoundException handler below legal
                if (false) {
                    throw (ClassNotFoundException) null;
                }
                int implementationCheck = AndroidComponentsImpl.d;
                componentsAvailable = true;
            } catch (ClassNotFoundException e) {
            }
            if (!componentsAvailable) {
                throw new RuntimeException("It looks like you are using EventBus on Android, make sure to add the \"eventbus\" Android library to your dependencies.");
            }
        }
        Class<?> subscriberClass = getClass();
        SubscriberMethodFinder subscriberMethodFinder = eventBus.subscriberMethodFinder;
        // Methods are cached per concrete class, so the reflective scan runs once per activity
        // type.
        List<SubscriberMethod> subscriberMethods =
                (List<SubscriberMethod>) SubscriberMethodFinder.METHOD_CACHE.get(subscriberClass);
        if (subscriberMethods == null) {
            SubscriberMethodFinder.FindState findState = subscriberMethodFinder.prepareFindState();
            findState.clazz = subscriberClass;
            findState.skipSuperClasses = false;
            findState.subscriberInfo = null;
            // subscriberInfo starts null and is only reassigned from itself, so every class up the
            // hierarchy is scanned by reflection.
            while (findState.clazz != null) {
                SubscriberInfo currentInfo = findState.subscriberInfo;
                SubscriberInfo superInfo;
                if (currentInfo != null && currentInfo.getSuperSubscriberInfo() != null) {
                    superInfo = findState.subscriberInfo.getSuperSubscriberInfo();
                    if (findState.clazz != superInfo.getSubscriberClass()) {
                        superInfo = null;
                    }
                } else {
                    superInfo = null;
                }
                findState.subscriberInfo = superInfo;
                if (superInfo != null) {
                    for (SubscriberMethod subscriberMethod : superInfo.getSubscriberMethods()) {
                        if (findState.checkAdd(subscriberMethod.method, subscriberMethod.eventType)) {
                            findState.subscriberMethods.add(subscriberMethod);
                        }
                    }
                } else {
                    subscriberMethodFinder.findUsingReflectionInSingleClass(findState);
                }
                findState.moveToSuperclass();
            }
            subscriberMethods = subscriberMethodFinder.getMethodsAndRelease(findState);
            // finishAllActivity below is a public @Subscribe method inherited by every subclass.
            // Deleting it makes onCreate throw here for every activity.
            if (subscriberMethods.isEmpty()) {
                throw new EventBusException("Subscriber " + subscriberClass
                        + " and its super classes have no public methods with the @Subscribe annotation");
            }
            SubscriberMethodFinder.METHOD_CACHE.put(subscriberClass, subscriberMethods);
        }
        // Uses the same monitor as onDestroy, because subscribing and unsubscribing both change
        // the bus's shared maps.
        synchronized (eventBus) {
            for (SubscriberMethod subscriberMethod : subscriberMethods) {
                eventBus.subscribe(this, subscriberMethod);
            }
        }

        ArraySet<WeakReference<AppCompatDelegate>> activityDelegates = AppCompatDelegate.sActivityDelegates;
        VectorEnabledTintResources.sCompatVectorFromResourcesEnabled = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregister this activity from EventBus
        EventBus eventBus = EventBus.getDefault();
        synchronized (eventBus) {
            List<Class<?>> subscribedTypes = (List<Class<?>>) eventBus.typesBySubscriber.get(this);
            if (subscribedTypes != null) {
                for (Class<?> eventType : subscribedTypes) {
                    List<Subscription> subscriptions =
                            (List<Subscription>) eventBus.subscriptionsByEventType.get(eventType);
                    if (subscriptions != null) {
                        int size = subscriptions.size();
                        // A removal shifts later entries down, so the index and size are
                        // decremented to avoid skipping the next subscription.
                        for (int i = 0; i < size; i++) {
                            Subscription subscription = subscriptions.get(i);
                            if (subscription.subscriber == this) {
                                subscription.active = false;
                                subscriptions.remove(i);
                                i--;
                                size--;
                            }
                        }
                    }
                }
                eventBus.typesBySubscriber.remove(this);
            } else {
                eventBus.logger.log(Level.WARNING,
                        "Subscriber to unregister was not registered before: " + getClass());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The refresh runs only when both the Privacy check and the logged-in check pass.
        if (!QuestionHelper.prefEquals("Privacy", "", "true")) {
            return;
        }
        if (!UserPrefs.getInstance().isLoggedIn()) {
            return;
        }
        if (QuestionHelper.prefEquals("cookie_update_time", "", ""))
            UserPrefs.getInstance().putPref("cookie_update_time", "0");
        try {
            // Refresh when the stored time is "0" or older than 25 minutes (25*60*1000 = 1,500,000
            // ms). A clock set backwards gives a negative difference and skips the refresh. A
            // non-numeric value throws NumberFormatException, which is caught below, so no refresh
            // happens that time.
            if (UserPrefs.getInstance().getPref("cookie_update_time", "0").equals("0") ||
                    System.currentTimeMillis() - Long.parseLong(UserPrefs.getInstance().getPref("cookie_update_time", "0")) > 25 * 60 * 1000) {
                LogUtil.logDebug("更新时间:" + UserPrefs.getInstance().getPref("cookie_update_time", "0"));
                // The callback ignores both outcomes, so nothing here writes cookie_update_time.
                MathApi.getInstance().login(new CookieUpdateCallback());
            } else {
                LogUtil.logDebug("cookie未过期，不需要更新");
            }
        } catch (Exception e) {
            LogUtil.logDebug("cookie更新信息获取失败:" + e.getLocalizedMessage());
        }
    }


    //事件监听，关闭本页面
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishAllActivity(FinishEvent finishEvent) {
        // Posting a FinishEvent finishes every live activity derived from this class. MAIN mode
        // delivers the event on the UI thread.
        finish();
    }

}
