/*
 * Redraws the launch screen from activity.ship on each run: the level label, a status line
 * (grounded, boost countdown or speed), the next-target line, fuel weight and bar, and, while
 * landed, the planet image with its scale animation. It shares counter with LaunchProgressTask. It
 * also keeps factor and currentPlanet on the activity, so images are swapped only when state
 * changes. It sets text and starts animations, so it has to run on the UI thread.
 */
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
        // Without a ship nothing is drawn, and counter does not advance.
        if (activity.ship == null) return;
        activity.infoText.setText("LV." + activity.ship.getGrade());
        activity.counter++;
        // counter cycles 0..20; both this runnable and LaunchProgressTask bump it.
        if (activity.counter > 20) activity.counter = 0;

        if (activity.ship.getFly().equals("0")) {
            // -1 is the Android int for opaque white.
            activity.statusText.setTextColor(-1);
            activity.statusText.setText("停飞状态");
            // factor makes the corner image change only when grounded/flying switches, not on
            // every tick.
            if (activity.factor != 1) {
                activity.factor = 1;
                activity.ruleImage.setImageResource(2131231049);
            }
        } else {
            if (activity.factor == 1) {
                activity.factor = 2;
                activity.ruleImage.setImageResource(2131231048);
            }
            if ("1".equals(activity.ship.getAcc())) {
                // While accelerating, counter remainders 0..4 show the boost countdown in white;
                // the other remainders show the tripled speed in red.
                if (activity.counter % 20 <= 4) {
                    // 加速中显示倒计时
                    activity.statusText.setTextColor(-1);
                    // 设置加速倒计时显示
                    long accTimeLong = Long.parseLong(activity.ship.getAccTime());
                    // accTime is compared with the current time in seconds, so it holds the
                    // boost's start time in seconds. Values up to 1000, or a start still ahead of
                    // now, blank the status line.
                    if (accTimeLong > 1000) {
                        activity.lastTime = System.currentTimeMillis() / 1000;
                        if (activity.lastTime > accTimeLong) {
                            activity.startTime = activity.lastTime - accTimeLong;
                            if (activity.startTime <= 0) activity.startTime = 1L;
                            // Remaining time of a one-hour boost: started 600 s ago leaves 3000 s,
                            // shown as 50 : 00 through twoDigitFormat.
                            int rest = (int) (3600 - activity.startTime);
                            activity.minutes = rest / 60;
                            activity.seconds = rest % 60;
                            String text = activity.twoDigitFormat.format(activity.minutes) + " : " + activity.twoDigitFormat.format(activity.seconds);
                            activity.statusText.setText(text);
                        } else {
                            activity.statusText.setText("");
                        }
                    } else {
                        activity.statusText.setText("");
                    }
                } else {
                    // -65536 is the Android int for opaque red.
                    activity.statusText.setTextColor(-65536);
                    // Speed is shown tripled while accelerating, the same factor the distance
                    // tasks use, then passed through randomOffset.
                    activity.statusText.setText(activity.randomOffset(Integer.parseInt(activity.ship.getSpeed()) * 3) + " km/s");
                }
            } else {
                activity.statusText.setTextColor(-1);
                activity.statusText.setText(activity.randomOffset(Integer.parseInt(activity.ship.getSpeed())) + " km/s");
            }
        }
        StarInfo currentStar = SpaceShipManager.getInstance().getStarInfo(activity.ship);
        // In the 0..5 window the next-target line shows how many people reached star index + 1.
        // With none, it shows the "no one has arrived yet" text; otherwise it shows the distance
        // hint.
        if (activity.counter % 20 <= 5) {
            if (SpaceShipManager.getInstance().getArrivalPeople(Integer.parseInt(activity.ship.getStar()) + 1) != 0) {
                activity.distanceText.setText("下一个目标" + currentStar.nextName + ",已有" + SpaceShipManager.getInstance().getArrivalPeople(Integer.parseInt(activity.ship.getStar()) + 1) + "人到达");
            } else {
                activity.distanceText.setText("下一个目标" + currentStar.nextName + ",还没有人到达");
            }
        } else {
            activity.distanceText.setText(activity.getDistanceHint());
        }
        // Fuel weight is rest times capLimit; for example, rest 5 with capLimit 20 shows 100kg.
        activity.closeView.setText(String.valueOf(Integer.parseInt(activity.ship.getRest()) * activity.capLimit) + "kg");
        // Integer percentage of rest over cap; for example, rest 30 of cap 120 gives 25. cap must
        // be nonzero.
        activity.progressBar.setProgress(Integer.parseInt(activity.ship.getRest()) * 100 / Integer.parseInt(activity.ship.getCap()));
        // Planet image and its animation while the ship is landed
        if (activity.ship != null && activity.ship.getFly().equals("0") && activity.ship.getPos().equals("1")) {
            StarInfo currStar = SpaceShipManager.getInstance().getStarInfo(activity.ship);
            if (activity.skyImage.getVisibility() == View.INVISIBLE) {
                activity.skyImage.setVisibility(View.VISIBLE);
            }
            // currentPlanet records what is shown, so the image reloads only on first entry or
            // when currentImage changes.
            if (activity.currentPlanet == null) {
                activity.currentPlanet = currStar;
                activity.currentPlanet.currentImage = activity.currentPlanet.currentImage;
                String name = activity.currentPlanet.currentName;
                // Every planet except the default name loads remotely by currentImage; the default
                // uses a bundled drawable.
                if (!name.equals("地球")) {
                    com.bumptech.glide.Glide.with(activity.getApplicationContext())
                            .load("https://images.example/uploadImage/" + activity.currentPlanet.currentImage)
                            .into(activity.skyImage);
                } else {
                    activity.skyImage.setImageResource(2131231009);
                }
                // The last planet that got the long animation is kept under Animation_LaunchStar.
                // The same planet again gets the short call (10) with no listener. A new planet is
                // recorded first, then gets the 3000 call with a StarLaunchAnimListener for
                // currStar.
                String lastAnim = UserPrefs.getInstance().getPref("Animation_LaunchStar", "地球");
                if (lastAnim.equals(currStar.currentName)) {
                    ScaleAnimation anim2 = activity.createScaleAnimation(10, 1.0f, 0.5f, 1.0f, 0.5f);
                    activity.spaceShipView.startAnimation(anim2);
                } else {
                    UserPrefs.getInstance().putPref("Animation_LaunchStar", currStar.currentName);
                    ScaleAnimation anim3 = activity.createScaleAnimation(3000, 1.0f, 0.5f, 1.0f, 0.5f);
                    activity.spaceShipView.startAnimation(anim3);
                    anim3.setAnimationListener(new StarLaunchAnimListener(activity, currStar));
                }
            } else if (!activity.currentPlanet.currentImage.equals(currStar.currentImage)) {
                activity.currentPlanet = currStar;
                String name = activity.currentPlanet.currentName;
                if (!name.equals("地球")) {
                    com.bumptech.glide.Glide.with(activity.getApplicationContext())
                            .load("https://images.example/uploadImage/" + activity.currentPlanet.currentImage)
                            .into(activity.skyImage);
                } else {
                    activity.skyImage.setImageResource(2131231009);
                }
                String lastAnim = UserPrefs.getInstance().getPref("Animation_LaunchStar", "地球");
                if (lastAnim.equals(currStar.currentName)) {
                    ScaleAnimation anim5 = activity.createScaleAnimation(10, 1.0f, 0.5f, 1.0f, 0.5f);
                    activity.spaceShipView.startAnimation(anim5);
                } else {
                    UserPrefs.getInstance().putPref("Animation_LaunchStar", currStar.currentName);
                    ScaleAnimation anim6 = activity.createScaleAnimation(3000, 1.0f, 0.5f, 1.0f, 0.5f);
                    activity.spaceShipView.startAnimation(anim6);
                    anim6.setAnimationListener(new StarLaunchAnimListener(activity, currStar));
                }
            }
        }
    }
}
