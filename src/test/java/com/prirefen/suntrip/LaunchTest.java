/*
 * Drives the launcher flow in Robolectric. SplashActivity, given two seconds of main-looper time,
 * finishes and routes to StartActivity or MainActivity depending on the "START" preference.
 * StartActivity's confirm button stores that preference. Its back dialog either goes on to
 * MainActivity without storing it or finishes with nothing started.
 */
package com.prirefen.suntrip;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The launcher's routing and the start screen. */
public class LaunchTest extends AppTest {
    private Intent splashRoute() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper by two seconds so the splash's posted work runs before the
        // finishing check.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return started(splash);
    }

    @Test
    public void splashRoutesToStartUntilConfirmedThenToMain() {
        assertEquals(StartActivity.class.getName(), splashRoute().getComponent().getClassName());
        // 1 is the value that confirm stores, so this splash sees a user who has already
        // confirmed.
        prefs.edit().putInt("START", 1).commit();
        assertEquals(MainActivity.class.getName(), splashRoute().getComponent().getClassName());
    }

    @Test
    public void confirmIsRemembered() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.confirm).performClick();
        assertEquals(1, prefs.getInt("START", 0));
        assertEquals(MainActivity.class.getName(), started(start).getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void leaveDialogGoesOnWithoutRememberingOrLeaves() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.onBackPressed();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(MainActivity.class.getName(), started(start).getComponent().getClassName());
        // Going on from the dialog must leave the preference at its default of 0, so the start
        // screen comes again on the next launch.
        assertEquals(0, prefs.getInt("START", 0));

        StartActivity other = Robolectric.buildActivity(StartActivity.class).setup().get();
        other.onBackPressed();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(other.isFinishing());
        assertNull(started(other));
    }
}
