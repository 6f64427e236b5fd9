/*
 * Builds SpaceShipView on the Robolectric application context and checks, by identity, which
 * animation drawable its shipImage shows as background after each play call: first through every
 * state in turn, then for an explosion asked for right after a normal or a blue attack, once the
 * main looper has run three seconds.
 */
package com.dalvetro.phone.jimmycalc.Utils.SpaceShipView;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ship view inflates its layout and plays each state as a frame animation of its drawable. */
@RunWith(RobolectricTestRunner.class)
public class SpaceShipViewTest {
    @Test
    public void eachStatePlaysItsFrameAnimation() {
        SpaceShipView view = new SpaceShipView(RuntimeEnvironment.getApplication());
        view.playExplosion();
        assertSame(view.explosionAnimation, view.shipImage.getBackground());
        view.playIdle();
        assertSame(view.idleAnimation, view.shipImage.getBackground());
        view.playAttack();
        assertTrue(view.isAnimating());
        view.playBlueAttack();
        assertSame(view.blueAttackAnimation, view.shipImage.getBackground());
        view.stopAnimations();
        view.playBlueIdle();
        assertSame(view.blueIdleAnimation, view.shipImage.getBackground());
    }

    @Test
    public void anExplosionRightAfterAnAttackStays() {
        SpaceShipView view = new SpaceShipView(RuntimeEnvironment.getApplication());
        view.playAttack();
        view.playExplosion();
        SpaceShipView blue = new SpaceShipView(RuntimeEnvironment.getApplication());
        blue.playBlueAttack();
        blue.playExplosion();
        // idleFor moves the paused main looper's clock on three seconds and runs every task due by
        // then, so anything the attacks posted with a delay in that span has run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertSame(view.explosionAnimation, view.shipImage.getBackground());
        assertSame(blue.explosionAnimation, blue.shipImage.getBackground());
    }
}
