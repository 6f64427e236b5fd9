/*
 * Sends an add-earth-stone request through MathApi with the given mode and reacts to the JSON
 * reply by refreshing stone counts and showing a toast for the result code. It runs as a Runnable
 * that callers start on a new Thread. On result "1" it also starts a ShipStatusRequestRunnable
 * thread so the activity refetches ship state.
 */
package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipInfoActivity;

import org.json.JSONObject;

import app.net.StringResultListener;
import app.net.MathApi;
import app.log.LogUtil;

public final class AddEarthStoneTask implements Runnable {
    /**
     * The screen whose stones, toasts and ship status are refreshed; it is held for the whole
     * request.
     */
    public final SpaceShipInfoActivity activity;
    /**
     * Passed straight to addEarthStone; FillEarthStoneClickListener sends 1 when activity.ready is
     * set and 0 otherwise.
     */
    public final int mode;

    public AddEarthStoneTask(SpaceShipInfoActivity activity2, int mode) {
        this.activity = activity2;
        this.mode = mode;
    }

    @Override
    public void run() {
        MathApi.getInstance().addEarthStone(mode, new StringResultListener() {
            @Override
            public void onSuccess(String str) {
                LogUtil.logDebug(new StringBuilder().append("添加地球石结果:").append(str).toString());
                // reloadStones runs before parsing, so the counts refresh even if the body is not
                // valid JSON.
                activity.reloadStones();
                try {
                    JSONObject dataObj = new JSONObject(str);
                    if (dataObj.has("result")) {
                        // result is compared as text through String.valueOf, so a numeric 1 and
                        // the string "1" both match; any other value, or a missing key, shows no
                        // toast.
                        if (String.valueOf(dataObj.opt("result")).equals("1")) {
                            activity.showToast("燃料添加成功!");
                            activity.reloadStones();
                            new Thread(new ShipStatusRequestRunnable(activity)).start();
                        } else if (String.valueOf(dataObj.opt("result")).equals("-1")) {
                            activity.showToast("地球石不足，添加失败");
                        } else if (String.valueOf(dataObj.opt("result")).equals("0")) {
                            activity.showToast("当前飞船已满，无需添加");
                        }
                    }
                } catch (Exception ignored) {
                }
            }

            // onFailure does nothing, so a failed request leaves no message.
            @Override
            public void onFailure(String str) {
            }
        });
    }
}
