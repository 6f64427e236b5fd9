package app.spaceship;

import android.view.animation.Animation;
import android.widget.TextView;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.MySpaceShipActivity;

import app.image.ImageLoader;
import app.ship.SpaceShipManager;

/**
 * Per-tick redraw of MySpaceShipActivity's ship panel from shipBean. It touches views directly, so
 * it must run on the UI thread.
 */
public final class SpaceShipUpdateTask implements Runnable {
    public final MySpaceShipActivity activity;

    public SpaceShipUpdateTask(MySpaceShipActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.infoText.setText(androidx.activity.result.AppHelpers.builder("LV.").append(activity.shipBean.getGrade()).toString());
        // fly "0" means grounded. flickerValue changes the corner image only on a transition, so the
        // resource isn't reset every tick.
        if (activity.shipBean.getFly().equals("0")) {
            activity.statusText.setText("停飞状态");
            if (activity.flickerValue != 1) {
                activity.flickerValue = 1;
                activity.cornerImage.setImageResource(2131231049);
            }
        } else {
            // Any flickerValue other than 1 already counts as flying; only the step from 1 to 2
            // swaps the image.
            if (activity.flickerValue == 1) {
                activity.flickerValue = 2;
                activity.cornerImage.setImageResource(2131231048);
            }
            // acc "1" triples the speed handed to jitter; e.g. speed 120 passes 360.
            if ("1".equals(activity.shipBean.getAcc())) {
                TextView textView = activity.statusText;
                textView.setText(new StringBuilder().append(activity.jitter(Integer.parseInt(activity.shipBean.getSpeed()) * 3)).append(" km/s").toString());
            } else {
                TextView textView2 = activity.statusText;
                textView2.setText(new StringBuilder().append(activity.jitter(Integer.parseInt(activity.shipBean.getSpeed()))).append(" km/s").toString());
            }
        }
        // Cycles 0..20; the first few ticks of each cycle show the arrival count instead of the location
        activity.proValue++;
        if (activity.proValue > 20) {
            activity.proValue = 0;
        }
        StarInfo starInfo = SpaceShipManager.getInstance().getStarInfo(activity.shipBean);
        // After wrapping, proValue is 0..20. Values 0–5 and 20 (20 % 20 is 0) show the arrival
        // count, 6–19 the location. A zero count always shows the location.
        if (activity.proValue % 20 > 5 || SpaceShipManager.getInstance().getArrivalPeople(Integer.parseInt(activity.shipBean.getStar()) + 1) == 0L) {
            activity.actionText.setText(activity.getLocationText());
        } else {
            activity.actionText.setText(androidx.activity.result.AppHelpers.builder("当前已有").append(SpaceShipManager.getInstance().getArrivalPeople(Integer.parseInt(activity.shipBean.getStar()) + 1)).append("人到达").append(starInfo.nextName).toString());
        }
        // Shown capacity is cap times maxStone; e.g. cap 5 with maxStone 100 shows 500kg.
        activity.speedText.setText(new StringBuilder().append(String.valueOf(Integer.parseInt(activity.shipBean.getCap()) * activity.maxStone)).append("kg").toString());
        // Integer percentage of fuel left; e.g. rest 3, cap 8 gives 37.
        activity.progressBar.setProgress((Integer.parseInt(activity.shipBean.getRest()) * 100) / Integer.parseInt(activity.shipBean.getCap()));
        if ((activity.shipBean != null) && activity.shipBean.getFly().equals("0")) {
            // Only a grounded ship at pos "1" updates the planet. starInfo caches the last
            // star shown, so the image reloads and the shrink animation replays only on first show
            // or when the star's image changes.
            if (activity.shipBean.getPos().equals("1")) {
                StarInfo starInfo2 = SpaceShipManager.getInstance().getStarInfo(activity.shipBean);
                if (activity.starImage.getVisibility() == 4) {
                    activity.starImage.setVisibility(0);
                }
                if (activity.starInfo == null) {
                    activity.starInfo = starInfo2;
                    activity.starInfo.currentImage = activity.starInfo.currentImage;
                    // Earth uses a bundled drawable. Other stars load their image by name from the
                    // upload path.
                    if (activity.starInfo.currentName.equals("地球")) {
                        activity.starImage.setImageResource(2131231009);
                    } else {
                        ImageLoader.with(activity.getApplicationContext()).load(androidx.activity.result.AppHelpers.builder("https://img.example/uploadImage/").append(activity.starInfo.currentImage).toString()).into(activity.starImage);
                    }
                    Animation shipAnimation2 = activity.createScaleAnimation(3000L, 1.0f, 0.5f, 1.0f, 0.5f);
                    activity.shipView.startAnimation(shipAnimation2);
                    shipAnimation2.setAnimationListener(new NoOpAnimationListener());
                } else if (!activity.starInfo.currentImage.equals(starInfo2.currentImage)) {
                    activity.starInfo = starInfo2;
                    if (activity.starInfo.currentName.equals("地球")) {
                        activity.starImage.setImageResource(2131231009);
                    } else {
                        ImageLoader.with(activity.getApplicationContext()).load(androidx.activity.result.AppHelpers.builder("https://img.example/uploadImage/").append(activity.starInfo.currentImage).toString()).into(activity.starImage);
                    }
                    Animation shipAnimation = activity.createScaleAnimation(3000L, 1.0f, 0.5f, 1.0f, 0.5f);
                    activity.shipView.startAnimation(shipAnimation);
                    shipAnimation.setAnimationListener(new EmptyAnimationListener());
                }
            }
        }
    }
}
