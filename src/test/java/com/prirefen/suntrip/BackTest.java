/*
 * Checks what back does in each state. During a first search it returns to the inputs and nothing
 * is shown. During a later search it keeps the earlier results. After that, back goes to the
 * inputs and then finishes the activity.
 */
package com.prirefen.suntrip;

import static org.junit.Assert.*;

import android.view.View;

import org.junit.Test;

/** Back stops a running search, leaves the results, then leaves the app. */
public class BackTest extends AppTest {
    @Test
    public void backStopsTheFirstSearch() throws Exception {
        MainActivity activity = launch();
        activity.screen.search.performClick();
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.screen.inp.getVisibility());
        assertEquals(View.GONE, activity.screen.loading.getVisibility());
        // The progress poll sees the stop, clears it and shows no results.
        waitFor(() -> !activity.stopRequested);
        // Waits three seconds more, so that results arriving late would have made outp visible.
        long end = System.currentTimeMillis() + 3000;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(View.GONE, activity.screen.outp.getVisibility());
    }

    @Test
    public void backStopsTheNextSearchKeepingResultsThenGoesToInputsThenLeaves() throws Exception {
        weather(UTRECHT, 25, 0, 0);
        MainActivity activity = launch();
        search(activity);
        activity.screen.search.performClick();
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.screen.outp.getVisibility());
        idle();
        // The stopped second search leaves the first search's state: spotIndex stays 1, bestSort
        // keeps two entries, and the page still shows Utrecht.
        assertEquals(1, activity.spotIndex);
        assertEquals(2, activity.bestSort.size());
        assertEquals("Town" + UTRECHT, pageText(activity, R.id.town).trim());

        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.screen.inp.getVisibility());
        assertEquals(View.GONE, activity.screen.outp.getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // Only the third back, pressed from the inputs, finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
