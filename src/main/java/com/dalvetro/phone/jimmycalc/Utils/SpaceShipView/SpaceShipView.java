/*
 * Compound layout that inflates space_ship_view and holds a ship image, a glow image and an
 * ObjectFallingView. Each play method first calls stopAnimations, then sets the ship background to
 * an animation-list drawable and starts it. The idle and attack methods also restart the falling
 * particles in the red or blue scheme, while playExplosion stops the particle ticks. Both attack
 * methods schedule a callback 2 s later that returns to the matching idle animation, unless the
 * background was replaced in the meantime.
 */
package com.dalvetro.phone.jimmycalc.Utils.SpaceShipView;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalvetro.phone.jimmycalc.R;

public class SpaceShipView extends RelativeLayout {
    public ImageView glowImage; // Glow 图片
    public ImageView shipImage; // 飞船图片
    public ObjectFallingView fallingView; // FallingView
    /**
     * Each field holds the drawable started by its play method; stopAnimations clears a field only
     * if that animation is running.
     */
    public AnimationDrawable attackAnimation;
    public AnimationDrawable idleAnimation;
    public AnimationDrawable explosionAnimation;

    public AnimationDrawable blueAttackAnimation;
    public AnimationDrawable blueIdleAnimation;


    /**
     * Inflating with attachToRoot set to true makes the layout's views children of this view, so
     * findViewById can resolve them right after; the layout must contain these ids with matching
     * types.
     */
    public SpaceShipView(Context context) {
        super(context, null, 0);

        // 加载布局文件
        LayoutInflater.from(getContext()).inflate(R.layout.space_ship_view, this, true);
        // 初始化组件

        glowImage = (ImageView) findViewById(R.id.imageView_spaceShip_glow);
        shipImage = (ImageView) findViewById(R.id.imageView_spaceShip);
        fallingView = (ObjectFallingView) findViewById(R.id.view_spaceShip_falling);

    }


    public boolean isAnimating() {
        // True only while a red or blue attack animation is running.
        return (attackAnimation != null && attackAnimation.isRunning()) || (blueAttackAnimation != null && blueAttackAnimation.isRunning());
    }

    /**
     * 播放飞船爆炸动画
     */
    public void playExplosion() {
        // A repeat call is ignored while the explosion is still running.
        if (explosionAnimation != null && explosionAnimation.isRunning()) {
            return;
        }
        stopAnimations();
        fallingView.setIsBlue(false);
        // 停止掉落动画
        ValueAnimator fallingAnimator = fallingView.animator;
        if (fallingAnimator != null) {
            fallingAnimator.removeAllUpdateListeners();
            fallingView.animator.cancel();
        }
        shipImage.setBackgroundResource(R.drawable.cd_animation_list);
        // 播放爆炸效果
        explosionAnimation = (AnimationDrawable) shipImage.getBackground();
        explosionAnimation.start();
    }

    /**
     * 播放飞船静止动画
     */
    public void playIdle() {
        if (idleAnimation != null && idleAnimation.isRunning()) {
            return;
        }
        stopAnimations();
        fallingView.setIsBlue(false);
        fallingView.startFallingAnimation();

        shipImage.setBackgroundResource(R.drawable.ship_idle_animation_list);
        // 播放静置效果
        idleAnimation = (AnimationDrawable) shipImage.getBackground();
        idleAnimation.start();
    }


    /**
     * 播放飞船进攻动画
     */
    public void playAttack() {
        if (attackAnimation != null && attackAnimation.isRunning()) {
            return;
        }
        stopAnimations();
        shipImage.setBackgroundResource(R.drawable.ship_attack_animation_list);
        attackAnimation = (AnimationDrawable) shipImage.getBackground();
        attackAnimation.start();
        fallingView.setIsBlue(false);
        fallingView.startFallingAnimation();
        // The drawable is captured so the delayed callback can tell whether another play call
        // replaced the background within the 2 s.
        final AnimationDrawable startedAttack = attackAnimation;

        // 结束后恢复初始动画
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shipImage.getBackground() != startedAttack) {
                    return;
                }
                if (attackAnimation != null) {
                    attackAnimation.stop();
                }
                playIdle();
            }
        }, 2000);
    }

    public void playBlueIdle() {
        if (blueAttackAnimation != null && blueAttackAnimation.isRunning()) {
            return;
        }
        stopAnimations();
        fallingView.setIsBlue(true);
        fallingView.startFallingAnimation();

        // The blue idle drawable is started just like the red idle drawable, and the particles
        // switch to the blue colour.
        shipImage.setBackgroundResource(R.drawable.blue_ship_idle_animation_list);
        // 播放静置效果
        blueIdleAnimation = (AnimationDrawable) shipImage.getBackground();
        blueIdleAnimation.start();
    }

    public void playBlueAttack() {
        if (blueAttackAnimation != null && blueAttackAnimation.isRunning()) {
            return;
        }
        stopAnimations();
        fallingView.setIsBlue(true);
        fallingView.startFallingAnimation();

        shipImage.setBackgroundResource(R.drawable.blue_ship_attack_animation_list);
        blueAttackAnimation = (AnimationDrawable) shipImage.getBackground();
        blueAttackAnimation.start();
        final AnimationDrawable startedBlueAttack = blueAttackAnimation;

        // 结束后恢复初始动画
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (shipImage.getBackground() != startedBlueAttack) {
                    return;
                }
                if (blueAttackAnimation != null) {
                    blueAttackAnimation.stop();
                }
                playBlueIdle();
            }
        }, 2000);
    }

    /**
     * 停止所有动画
     */
    public void stopAnimations() {
        // Only running animations are stopped and their fields cleared; a drawable that has
        // already finished keeps its reference.
        if (attackAnimation != null && attackAnimation.isRunning()) {
            attackAnimation.stop();
            attackAnimation = null;
        }
        if (idleAnimation != null && idleAnimation.isRunning()) {
            idleAnimation.stop();
            idleAnimation = null;
        }
        if (blueAttackAnimation != null && blueAttackAnimation.isRunning()) {
            blueAttackAnimation.stop();
            blueAttackAnimation = null;
        }
        if (blueIdleAnimation != null && blueIdleAnimation.isRunning()) {
            blueIdleAnimation.stop();
            blueIdleAnimation = null;
        }
        if (explosionAnimation != null && explosionAnimation.isRunning()) {
            explosionAnimation.stop();
            explosionAnimation = null;
        }
    }
}
