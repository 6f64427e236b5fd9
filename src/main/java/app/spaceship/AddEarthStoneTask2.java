/*
 * Asks the server to add an earth stone of the given kind to the user's own ship, then updates
 * MySpaceShipActivity from the reply. run sends the request through the MathApi singleton. The
 * listener reloads stone info, parses the JSON reply and maps its result field to a toast,
 * reloading stone and ship info again on success.
 */
package app.spaceship;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.MySpaceShipActivity;

import app.log.LogUtil;
import app.net.StringResultListener;
import app.net.MathApi;

import org.json.JSONObject;

public class AddEarthStoneTask2 implements Runnable {
    /**
     * Passed unchanged to addEarthStone for every run.
     */
    private final int stoneKind;

    public AddEarthStoneTask2(MySpaceShipActivity activity, int stoneKind) {
        this.activity = activity;
        this.stoneKind = stoneKind;
    }

    private final MySpaceShipActivity activity;

    @Override
    public void run() {
        MathApi.getInstance().addEarthStone(stoneKind, new StringResultListener() {
            @Override
            public void onSuccess(String data) {
                LogUtil.logDebug("添加地球石结果:" + data);
                // Stone info reloads before parsing, so it refreshes even when the reply is not
                // JSON or has no result.
                activity.loadStoneInfo();
                try {
                    JSONObject object = new JSONObject(data);
                    if (object.has("result")) {
                        // String.valueOf on opt matches result whether it is the number 1 or the
                        // string "1". The codes are 1 for added, -1 for too few earth stones and 0
                        // for a full tank; any other value shows nothing.
                        if (String.valueOf(object.opt("result")).equals("1")) {
                            activity.showToast("燃料添加成功!");
                            activity.loadStoneInfo();
                            activity.loadShipInfo();
                        } else if (String.valueOf(object.opt("result")).equals("-1")) {
                            activity.showToast("地球石不足，添加失败");
                        } else if (String.valueOf(object.opt("result")).equals("0")) {
                            activity.showToast("当前燃料箱已满，无需添加");
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }
}
