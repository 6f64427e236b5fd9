/*
 * Shows a payment QR code and polls the user's coin balance until it changes, then finishes.
 * onCreate loads the QR image, holds a full wake lock, and starts pollCoin, which compares the
 * server's info.coin with the User_Coin preference read at the start of that poll. A changed value
 * is saved, a success toast is shown and the activity finishes; an unchanged value re-polls after
 * one second, while a missing field, a parse error or a request failure goes through
 * scheduleRetry, which allows one delayed retry per activity instance. The destroyed flag, set by
 * onDestroy or the back key, stops further polls.
 */
package com.dalvetro.phone.jimmycalc.Activity;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.ImageView;

import app.audio.AssetAudioPlayer;
import app.log.LogUtil;
import app.log.QrCodeUtil;
import app.net.StringResultListener;
import app.net.MathApi;
import app.net.params.ToastUtils;
import app.prefs.UserPrefs;

import com.dalvetro.phone.jimmycalc.R;
import com.dalvetro.phone.jimmycalc.Bean.SimpleEvent;
import com.dalvetro.phone.jimmycalc.Bean.SimpleEventConstants;

import org.json.JSONObject;

public class PayActivity extends BaseActivity {
    public ImageView qrImage;

    public PowerManager.WakeLock wakeLock = null;

    // 页面销毁或按返回键后置 true，停止轮询
    public boolean destroyed = false;

    // 失败后的延迟重试只安排一次
    public boolean retryScheduled = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        qrImage= (ImageView) findViewById(R.id.pay_wechat_image);
        // loadQrCode may call finish, but onCreate still goes on to acquire the wake lock and
        // start polling.
        loadQrCode();
        PowerManager powerManager = (PowerManager)getSystemService(POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "JimmyPower:PayLock");
        // Not reference counted, so the single release in onDestroy undoes the acquire here
        // whatever the count.
        wakeLock.setReferenceCounted(false);
        try {
            if (wakeLock != null) {
                wakeLock.acquire();    // 页面销毁时释放
            }
        } catch (Exception e) {
        }
        // The first poll runs at once; later polls are delayed by one second.
        pollCoin();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Pending delayed callbacks still run after this, but pollCoin returns at once because of
        // this flag.
        destroyed = true;
        try {
            if (wakeLock != null) {
                wakeLock.release();
            }
        } catch (Exception e) {
        }
        // Posted on every destroy, whether or not the balance changed.
        SimpleEvent simpleEvent=new SimpleEvent();
        simpleEvent.setCode(SimpleEventConstants.SimpleEventHomeUserInfo);
        EventBus.getDefault().post(simpleEvent);

    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Log.d("onKeyDown", "KEYCODE_BACK");
                // Stops polling before the default back handling ends the activity.
                AssetAudioPlayer.getInstance().release();
                destroyed=true;
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Looks the view up again if the field is null, and finishes when there is no view or loading
     * throws.
     */
    public final void loadQrCode() {
        if (qrImage == null) {
            qrImage = findViewById(R.id.pay_wechat_image);
        }
        if (qrImage == null) {
            // 无法加载二维码，直接关闭 Activity 而非卡在空白页
            finish();
            return;
        }
        // The user id comes from User_ID, empty when missing, followed by a fixed payType value.
        String request="https://api.example/wechat/pay/pay.php?userid="+ UserPrefs.getInstance().getPref("User_ID","")+"&payType="+ "OPPO";
        try{
            QrCodeUtil.loadQrCode(request,qrImage);
        }catch (Exception e){
            finish();
        }
    }


    /**
     * 1 秒后重新查询一次智慧豆数量，只会安排一次。
     */
    public final boolean scheduleRetry() {
        // Because retryScheduled is never cleared, only the first call schedules a poll; later
        // calls return false and polling then stops.
        if (retryScheduled) {
            return false;
        }
        retryScheduled = true;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pollCoin();
            }
        }, 1000);
        return true;
    }

    public final void pollCoin() {
        if (destroyed) {
            return;
        }
        // Captured per poll, so each response is compared with the stored balance as it was when
        // that request was sent; "0" when never stored.
        final String oldCoin = UserPrefs.getInstance().getPref("User_Coin", "0");

        MathApi.getInstance().getUserInfo(UserPrefs.getInstance().getPref("User_ID", ""),
                new StringResultListener() {
                    @Override
                    public void onSuccess(String result) {
                        LogUtil.logDebug("userCoinInfo:" + result);
                        try {
                            JSONObject o = new JSONObject(result);
                            if (o.has("info")) {
                                JSONObject info = o.getJSONObject("info");
                                if (info.has("coin")) {
                                    // String.valueOf makes numeric 12 and text "12" both "12", so
                                    // they match a stored "12"; a value such as 12.0 becomes
                                    // "12.0" and counts as a change.
                                    final String newCoinText = String.valueOf(info.opt("coin"));
                                    if (!newCoinText.equals(oldCoin)) {
                                        UserPrefs.getInstance().putPref("User_Coin", String.valueOf(info.opt("coin")));
                                        ToastUtils.showSuccessToast();
                                        finish();
                                    } else {
                                        // This unchanged-balance path bypasses scheduleRetry, so
                                        // it repeats every second without limit until the balance
                                        // changes or destroyed is set.
                                        Handler handler = new Handler();
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                pollCoin();
                                            }
                                        }, 1000); //每秒执行一次
                                    }
                                } else {
                                    scheduleRetry();
                                }
                            } else {
                                scheduleRetry();
                            }
                        } catch (Exception e) {
                            scheduleRetry();
                        }
                    }

                    @Override
                    public void onFailure(String errString) {
                        scheduleRetry();
                    }
                });

    }
}
