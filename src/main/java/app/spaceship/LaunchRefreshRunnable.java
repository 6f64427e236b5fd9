package app.spaceship;

import android.view.View;
import android.view.animation.ScaleAnimation;

import app.prefs.UserPrefs;
import app.ship.SpaceShipManager;
import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.SpaceShipLaunchActivity;

// Refreshes level, speed, target, fuel and the planet the ship stands on
public final class LaunchRefreshRunnable implements Runnable {
    public final SpaceShipLaunchActivity activity;

    public LaunchRefreshRunnable(SpaceShipLaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Touches views, so it must run on the UI thread; nothing changes until the ship bean
        // exists.
        if (activity.shipBean == null) return;
        activity.levelText.setText("LV." + activity.shipBean.getGrade());
        // LaunchProgressTask also advances this counter; it wraps after 20 and decides which text
        // each tick shows.
        activity.tickCount++;
        if (activity.tickCount > 20) activity.tickCount = 0;

        if (activity.shipBean.getFly().equals("0")) {
            // As ARGB ints, -1 is white and -65536 is red.
            activity.speedText.setTextColor(-1);
            activity.speedText.setText("停飞状态");
            // flyState makes the corner image change only when grounded/flying switches, not on
            // every tick.
            if (activity.flyState != 1) {
                activity.flyState = 1;
                activity.cornerImage.setImageResource(2131231049);
            }
        } else {
            if (activity.flyState == 1) {
                activity.flyState = 2;
                activity.cornerImage.setImageResource(2131231048);
            }
            if ("1".equals(activity.shipBean.getAcc())) {
                if (activity.tickCount % 20 <= 4) {
                    // 加速中显示倒计时
                    activity.speedText.setTextColor(-1);
                    // 设置加速倒计时显示
                    long accTimeLong = Long.parseLong(activity.shipBean.getAccTime());
                    // accTime is read as epoch seconds; 1000 or below, or a time not yet passed,
                    // blanks the text.
                    if (accTimeLong > 1000) {
                        activity.nowSeconds = System.currentTimeMillis() / 1000;
                        if (activity.nowSeconds > accTimeLong) {
                            activity.elapsed = activity.nowSeconds - accTimeLong;
                            if (activity.elapsed <= 0) activity.elapsed = 1;
                            // Remaining time of a one-hour boost: started 600 s ago leaves 3000 s,
                            // shown as 50 : 00 through timeFormat.
                            int rest = (int) (3600 - activity.elapsed);
                            activity.minutes = rest / 60;
                            activity.seconds = rest % 60;
                            String text = activity.timeFormat.format(activity.minutes) + " : " + activity.timeFormat.format(activity.seconds);
                            activity.speedText.setText(text);
                        } else {
                            activity.speedText.setText("");
                        }
                    } else {
                        activity.speedText.setText("");
                    }
                } else {
                    activity.speedText.setTextColor(-65536);
                    // Speed is shown tripled while accelerating, the same factor the distance
                    // tasks use, then passed through jitterValue.
                    activity.speedText.setText(activity.jitterValue(Integer.parseInt(activity.shipBean.getSpeed()) * 3) + " km/s");
                }
            } else {
                activity.speedText.setTextColor(-1);
                activity.speedText.setText(activity.jitterValue(Integer.parseInt(activity.shipBean.getSpeed())) + " km/s");
            }
        }
        StarInfo currentStar = SpaceShipManager.getInstance().getStarInfo(activity.shipBean);
        // Remainders 0..5 of the cycle show the next target and arrivals; the rest show the
        // distance.
        if (activity.tickCount % 20 <= 5) {
            if (SpaceShipManager.getInstance().getArrivalPeople(Integer.parseInt(activity.shipBean.getStar())) != 0) {
                activity.targetText.setText("下一个目标" + currentStar.targetName + ",已有" + SpaceShipManager.getInstance().getArrivalPeople(Integer.parseInt(activity.shipBean.getStar()) - 1) + "人到达");
            } else {
                activity.targetText.setText("下一个目标" + currentStar.targetName + ",还没有人到达");
            }
        } else {
            activity.targetText.setText(activity.getDistanceText());
        }
        activity.restText.setText(String.valueOf(Integer.parseInt(activity.shipBean.getRest()) * activity.scale) + "kg");
        // Fuel percent by integer division: rest 30 of cap 120 gives 25.
        activity.fuelBar.setProgress(Integer.parseInt(activity.shipBean.getRest()) * 100 / Integer.parseInt(activity.shipBean.getCap()));
        // Planet image and its animation while the ship is landed
        if (activity.shipBean != null && activity.shipBean.getFly().equals("0") && activity.shipBean.getPos().equals("1")) {
            StarInfo currStar = SpaceShipManager.getInstance().getStarInfo(activity.shipBean);
            if (activity.planetImage.getVisibility() == View.INVISIBLE) {
                activity.planetImage.setVisibility(View.INVISIBLE);
            }
            // currentPlanet records what is shown, so the image reloads only on first entry or
            // when imagePath changes.
            if (activity.currentPlanet == null) {
                activity.currentPlanet = currStar;
                activity.currentPlanet.loadedImage = activity.currentPlanet.imagePath;
                String name = activity.currentPlanet.name;
                // Every planet except the default name loads remotely by imagePath; the default
                // uses a bundled drawable.
                if (!name.equals("地球")) {
                    com.bumptech.glide.Glide.with(activity.getApplicationContext())
                            .load("https://images.example/uploadImage/" + activity.currentPlanet.imagePath)
                            .into(activity.planetImage);
                } else {
                    activity.planetImage.setImageResource(2131231009);
                }
                // The last animated planet name is kept in preferences: a match plays a 10 ms
                // animation, otherwise a 3000 ms one plays and the name is saved so it won't
                // repeat.
                String lastAnim = UserPrefs.getInstance().getPref("Animation_LaunchStar", "地球");
                if (lastAnim.equals(currStar.name)) {
                    ScaleAnimation anim2 = activity.createScaleAnimation(10, 1.0f, 0.5f, 1.0f, 0.5f);
                    activity.spaceShipView.startAnimation(anim2);
                } else {
                    UserPrefs.getInstance().putPref("Animation_LaunchStar", currStar.name);
                    ScaleAnimation anim3 = activity.createScaleAnimation(3000, 1.0f, 0.5f, 1.0f, 0.5f);
                    activity.spaceShipView.startAnimation(anim3);
                    anim3.setAnimationListener(new StarLaunchAnimListener(activity, currStar));
                }
            } else if (!activity.currentPlanet.imagePath.equals(currStar.imagePath)) {
                activity.currentPlanet = currStar;
                String name = activity.currentPlanet.name;
                if (!name.equals("地球")) {
                    com.bumptech.glide.Glide.with(activity.getApplicationContext())
                            .load("https://images.example/uploadImage/" + activity.currentPlanet.imagePath)
                            .into(activity.planetImage);
                } else {
                    activity.planetImage.setImageResource(2131231009);
                }
                String lastAnim = UserPrefs.getInstance().getPref("Animation_LaunchStar", "地球");
                if (lastAnim.equals(currStar.name)) {
                    ScaleAnimation anim5 = activity.createScaleAnimation(10, 1.0f, 0.5f, 1.0f, 0.5f);
                    activity.spaceShipView.startAnimation(anim5);
                } else {
                    UserPrefs.getInstance().putPref("Animation_LaunchStar", currStar.name);
                    ScaleAnimation anim6 = activity.createScaleAnimation(3000, 1.0f, 0.5f, 1.0f, 0.5f);
                    activity.spaceShipView.startAnimation(anim6);
                    anim6.setAnimationListener(new StarLaunchAnimListenerAlt(activity, currStar));
                }
            }
        }
    }
}
