package com.prirefen.suntrip;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import java.time.LocalDate;

import org.junit.Test;

/** The result page's actions, tips, sharing and the two info pages. */
public class ActionsTest extends AppTest {
    /**
     * Taps the button and reads the message of the latest dialog, so the tap must have opened an
     * AlertDialog.
     */
    private static String tipShown(View button) {
        button.performClick();
        AlertDialog tip = dialog();
        return shadowOf(tip).getMessage().toString();
    }

    @Test
    public void pageActionsOpenForecastSightsNavigationHotelsAndTips() throws Exception {
        // Only Utrecht gets 25 degrees, no rain and no clouds on all five days, and the page
        // asserts below expect its town after the search.
        weather(UTRECHT, 25, 0, 0);
        MainActivity activity = launch();
        search(activity);
        String town = "Town" + UTRECHT;

        pageView(activity, R.id.tameteo).performClick();
        assertEquals("http://www.tameteo.nl", started(activity).getDataString());

        pageView(activity, R.id.info).performClick();
        Intent sights = started(activity);
        assertEquals(Intent.ACTION_WEB_SEARCH, sights.getAction());
        assertEquals("Sights " + town + ", Region, Country", sights.getStringExtra("query"));

        pageView(activity, R.id.maps).performClick();
        assertEquals("google.navigation:q=" + town + " [Region;Country]", started(activity).getDataString());

        // The hotel links are compared with today and five days later, with month and day written
        // without zero padding.
        LocalDate today = LocalDate.now();
        LocalDate out = today.plusDays(5);
        pageView(activity, R.id.agoda).performClick();
        String agoda = started(activity).getDataString();
        assertTrue(agoda, agoda.contains("&city=14602&checkin=" + today.getYear() + "-" + today.getMonthValue() + "-" + today.getDayOfMonth()
                + "&checkout=" + out.getYear() + "-" + out.getMonthValue() + "-" + out.getDayOfMonth()));

        pageView(activity, R.id.booking).performClick();
        String booking = started(activity).getDataString();
        assertTrue(booking, booking.contains("ss=" + town + " Country&lang=en&checkin_monthday=" + today.getDayOfMonth()));
        assertTrue(booking, booking.endsWith("&latitude=52.0907&longitude=5.1214"));
        // Besides starting the intent, the booking tap shows a toast with the scrolldown text.
        assertEquals(app.getString(R.string.scrolldown), toast());

        assertEquals(app.getString(R.string.tip4), tipShown(pageView(activity, R.id.tip4)));
        assertEquals(app.getString(R.string.tip5), tipShown(pageView(activity, R.id.tip5)));
        assertEquals(app.getString(R.string.tip6), tipShown(pageView(activity, R.id.tip6)));
    }

    @Test
    public void tipsShareAndInfoPages() throws Exception {
        MainActivity activity = launch();
        assertEquals(app.getString(R.string.tip1), tipShown(activity.screen.tip1));
        assertEquals(app.getString(R.string.tip2), tipShown(activity.screen.tip2));
        assertEquals(app.getString(R.string.tip3), tipShown(activity.screen.tip3));

        activity.screen.share.performClick();
        Intent chooser = started(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the prefix is checked: the share text, a colon and the start of an https address.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(app.getString(R.string.sharetext) + ": https://"));

        activity.screen.privacy.performClick();
        assertEquals(app.getString(R.string.privacyurl), started(activity).getDataString());

        activity.screen.copyrightOSM.performClick();
        assertEquals("https://www.openstreetmap.org/copyright", started(activity).getDataString());
    }
}
