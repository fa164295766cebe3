/*
 * Checks the rating prompt against the "COUNT" start counter. startNumber stores the count one
 * below the wanted start, because the launch counts the start itself. The prompt appears only on
 * starts five to nine. Rating opens the Play review flow and, like the positive button, moves the
 * count to 10, past the window. The negative button resets it to 0.
 */
package com.prirefen.suntrip;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import org.junit.Test;

/** The rating prompt on the 5th to 9th start. */
public class RatingTest extends AppTest {
    private MainActivity startNumber(int count) throws Exception {
        // Launching counts the start, so storing count - 1 makes this launch that start. For
        // example, startNumber(5) stores 4 and the launch makes it the fifth.
        prefs.edit().putInt("COUNT", count - 1).commit();
        return launch();
    }

    @Test
    public void promptShowsOnFifthToNinthStartOnly() throws Exception {
        // Starts 4 and 10 lie just outside the window 5 to 9, so neither shows a prompt.
        startNumber(4);
        assertNull(dialog());
        startNumber(10);
        assertNull(dialog());
        startNumber(5);
        assertTrue(dialog().isShowing());
        assertEquals(app.getString(R.string.dorateapp), org.robolectric.Shadows.shadowOf(dialog()).getMessage().toString());
    }

    @Test
    public void rateOpensTheReviewFlow() throws Exception {
        MainActivity activity = startNumber(7);
        press(AlertDialog.BUTTON_NEUTRAL);
        // 10 is past the window, so after rating the prompt does not come again.
        assertEquals(10, prefs.getInt("COUNT", 0));
        Intent review = started(activity);
        assertEquals(PlayCoreDialogWrapperActivity.class.getName(), review.getComponent().getClassName());
        assertNotNull((PendingIntent) review.getParcelableExtra("confirmation_intent"));
        assertNotNull(review.getParcelableExtra("result_receiver"));
    }

    @Test
    public void laterAsksAgainAndNeverStops() throws Exception {
        startNumber(9);
        press(AlertDialog.BUTTON_NEGATIVE);
        // Reset to 0, the counter reaches the window again on the fifth start after this one.
        assertEquals(0, prefs.getInt("COUNT", -1));
        startNumber(6);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(10, prefs.getInt("COUNT", 0));
    }
}
