package app.spaceship;

import android.graphics.Color;
import android.view.View;

import com.dalvetro.phone.jimmycalc.Activity.SpaceShip.OtherSpaceShipActivity;
import com.dalvetro.phone.jimmycalc.R;
import app.ship.SpaceShipManager;

/**
 * On the UI thread, refreshes the viewed ship's level, speed or boost timer, distance text, fuel,
 * and grounded star image.
 */
public final class OtherShipUiUpdater implements Runnable {
    public final OtherSpaceShipActivity activity;

    public OtherShipUiUpdater(OtherSpaceShipActivity outer) {
        this.activity = outer;
    }

    @Override
    public void run() {
        this.activity.levelView.setText("LV." + this.activity.shipBean.getGrade());
        this.activity.flyState++;
        // flyState cycles through 0 to 20, which is 21 values.
        if (this.activity.flyState > 20) {
            this.activity.flyState = 0;
        }
        String infoText = "";
        if (this.activity.shipBean.getFly().equals("0")) {
            this.activity.distanceView.setTextColor(Color.WHITE);
            infoText = "停飞状态";
            this.activity.distanceView.setText(infoText);
        } else {
            if ("1".equals(this.activity.shipBean.getAcc())) {
                // Values 0 to 4 and 20 show the timer (6 of 21 ticks). The rest show the boosted
                // speed in red.
                if (this.activity.flyState % 20 <= 4) {
                    this.activity.distanceView.setTextColor(Color.WHITE);
                    long endTime = Long.parseLong(this.activity.shipBean.getAccTime());
                    // accTime is taken as epoch seconds and compared with the clock in seconds.
                    // Values up to 1000, and times not yet past, leave the text blank.
                    if (endTime <= 1000) {
                        infoText = "";
                    } else {
                        this.activity.lastTime = System.currentTimeMillis() / 1000;
                        if (this.activity.lastTime <= endTime) {
                            infoText = "";
                        } else {
                            this.activity.lastClick = this.activity.lastTime - endTime;
                            if (this.activity.lastClick <= 0) {
                                this.activity.lastClick = 1;
                            }
                            // Remaining time of the one-hour boost
                            int remaining = (int) (3600 - this.activity.lastClick);
                            // With 125 s elapsed, 3475 s remain, shown as 57 : 55.
                            this.activity.hitCount = remaining / 60;
                            this.activity.tickCount = remaining % 60;
                            String val = this.activity.heightFormat.format(this.activity.hitCount) + " : " + this.activity.heightFormat.format(this.activity.tickCount);
                            infoText = val;
                        }
                    }
                    this.activity.distanceView.setText(infoText);
                } else {
                    this.activity.distanceView.setTextColor(Color.RED);
                    // Boosted speed is three times the stored speed before randomShift.
                    this.activity.distanceView.setText(this.activity.randomShift(Integer.parseInt(this.activity.shipBean.getSpeed()) * 3) + " km/s");
                }
            } else {
                this.activity.distanceView.setTextColor(Color.WHITE);
                infoText = this.activity.randomShift(Integer.parseInt(this.activity.shipBean.getSpeed()));
                this.activity.distanceView.setText(infoText + " km/s");
            }
        }

        SpaceShipManager.getInstance().getStarInfo(this.activity.shipBean);
        infoText = this.activity.describeDistance();
        this.activity.infoView.setText(infoText);
        // Weight is rest times maxFuel. The bar is rest as a whole percent of cap, so rest 7 and
        // cap 20 give 35. cap must not be 0.
        this.activity.weightView.setText(String.valueOf(Integer.parseInt(this.activity.shipBean.getRest()) * this.activity.maxFuel) + "kg");
        this.activity.progressBar.setProgress(Integer.parseInt(this.activity.shipBean.getRest()) * 100 / Integer.parseInt(this.activity.shipBean.getCap()));

        // 更新背景图
        if (this.activity.shipBean != null) {
            // The background changes only for a grounded ship at pos "1".
            if (this.activity.shipBean.getFly().equals("0")) {
                if (this.activity.shipBean.getPos().equals("1")) {
                    StarInfo starNow = SpaceShipManager.getInstance().getStarInfo(this.activity.shipBean);
                    if (this.activity.leftBgView.getVisibility() == View.INVISIBLE) {
                        this.activity.leftBgView.setVisibility(View.INVISIBLE);
                    }
                    // shipInfoHolder keeps the last star shown, so the image reloads only when
                    // imagePath changes.
                    if (this.activity.shipInfoHolder == null) {
                        this.activity.shipInfoHolder = starNow;
                        this.activity.shipInfoHolder.shownImage = this.activity.shipInfoHolder.imagePath;
                        // The star named "地球" uses the bundled earth drawable. Every other star
                        // loads its image by imagePath.
                        if(!this.activity.shipInfoHolder.name.equals("地球")) {
                            com.bumptech.glide.Glide.with(this.activity.getApplicationContext())
                                    .load("https://images.example/uploadImage/" + this.activity.shipInfoHolder.imagePath)
                                    .into(this.activity.leftBgView);
                        } else {
                            this.activity.leftBgView.setImageResource(R.drawable.earth);
                        }
                    } else {
                        if (!this.activity.shipInfoHolder.imagePath.equals(starNow.imagePath)) {
                            this.activity.shipInfoHolder = starNow;
                            if(!this.activity.shipInfoHolder.name.equals("地球")) {
                                com.bumptech.glide.Glide.with(this.activity.getApplicationContext()).load("https://images.example/uploadImage/" + this.activity.shipInfoHolder.imagePath).into(this.activity.leftBgView);
                            } else {
                                this.activity.leftBgView.setImageResource(R.drawable.earth);
                            }
                        }
                    }
                }
            }
        }
    }
}
