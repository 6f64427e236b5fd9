/*
 * Checks the Application that Robolectric builds from the manifest: the static instance is that
 * application object; the static inBackground flag starts true, turns false once an activity is
 * started and stays so until both started activities have stopped; isWechatInstalled is false
 * until the package manager lists a package named com.tencent.mm.
 */
package com.dalvetro.phone.jimmycalc.application;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The manifest's Application: the shared context, the background flag the ship timers read, the WeChat check the pay buttons read. */
@RunWith(RobolectricTestRunner.class)
public class CALCApplicationTest {

    @Test
    public void backgroundFollowsStartedActivities() {
        assertSame(RuntimeEnvironment.getApplication(), CALCApplication.instance);
        assertTrue(CALCApplication.inBackground);
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create().start();
        // A second started activity lets the test tell one stop from the last: the flag turns true
        // only after the second stop.
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create().start();
        assertFalse(CALCApplication.inBackground);
        first.stop();
        assertFalse(CALCApplication.inBackground);
        second.stop();
        assertTrue(CALCApplication.inBackground);
    }

    @Test
    public void wechatCountsAsInstalledOnlyWithItsPackage() {
        assertFalse(CALCApplication.isWechatInstalled(CALCApplication.instance));
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The shadow package manager registers the package as installed, which is all
        // isWechatInstalled needs to turn true here.
        shadowOf(CALCApplication.instance.getPackageManager()).installPackage(wechat);
        assertTrue(CALCApplication.isWechatInstalled(CALCApplication.instance));
    }
}
