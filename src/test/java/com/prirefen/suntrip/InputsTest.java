/*
 * Checks the input screen. A map tap moves the start point only while the inputs show. The gps
 * button returns to the device location, or on results to the home page. Direction buttons store
 * DIR and redraw the sector on the map. The sliders store KM and CELSIUS and convert their labels
 * to miles and Fahrenheit. The day pickers narrow each other, and the city switch is stored and
 * changes the ranking. The helpers read the resource a view's drawable was made from, count
 * polylines on the map, and send a tap to the map's first overlay.
 */
package com.prirefen.suntrip;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.NumberPicker;

import org.junit.Test;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.MapEventsOverlay;
import org.osmdroid.views.overlay.Polyline;

/** Inputs: start point, direction, sliders, day pickers and the city trip switch. */
public class InputsTest extends AppTest {
    private static int icon(ImageView view) {
        // Robolectric records the resource id each drawable was created from, so icons can be
        // compared with R.drawable values.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static long polylines(MainActivity activity) {
        return activity.map.getOverlays().stream().filter(o -> o instanceof Polyline).count();
    }

    private static void tapMap(MainActivity activity, float x, float y) {
        // An ACTION_UP event at view pixel x,y, handed to the map-events overlay, which must be
        // the first overlay, as a confirmed single tap.
        MotionEvent tap = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        ((MapEventsOverlay) activity.map.getOverlays().get(0)).onSingleTapConfirmed(tap, activity.map);
    }

    @Test
    public void mapTapMovesStartWhileInputsShowAndGpsReturns() throws Exception {
        weather(HAARLEM, 25, 0, 0);
        MainActivity activity = launch();
        // Pixel 5,5 is near the map's top-left corner, so the new start lies north and west of
        // Amsterdam.
        tapMap(activity, 5, 5);
        GeoPoint moved = activity.getCurrentPoint();
        assertTrue(moved.getLatitude() > AMSTERDAM_LAT && moved.getLongitude() < AMSTERDAM_LON);
        // The gps icon becomes gps2 while the start point differs from the device location, and
        // gps1 once it is back.
        assertEquals(R.drawable.gps2, icon(activity.screen.gps));

        activity.screen.gps.performClick();
        assertEquals(new GeoPoint(AMSTERDAM_LAT, AMSTERDAM_LON), activity.getCurrentPoint());
        assertEquals(R.drawable.gps1, icon(activity.screen.gps));

        search(activity);
        // Once results show, a map tap no longer moves the start point.
        tapMap(activity, 5, 5);
        assertEquals(new GeoPoint(AMSTERDAM_LAT, AMSTERDAM_LON), activity.getCurrentPoint());
        activity.viewPager.setCurrentItem(0);
        // With results shown, gps sets selectedIndex to 0 and the pager returns to the page of
        // spotIndex, whose home view is visible.
        activity.screen.gps.performClick();
        assertEquals(0, activity.selectedIndex);
        assertEquals(activity.spotIndex, activity.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, pageView(activity, R.id.home).getVisibility());
    }

    @Test
    public void directionButtonsDrawTheSectorAndAreKept() throws Exception {
        MainActivity activity = launch();
        // There are two polylines before any direction is chosen. Choosing a direction adds two,
        // so right gives direction 90 and four polylines.
        assertEquals(2, polylines(activity));
        activity.screen.right.performClick();
        assertEquals(90, activity.direction);
        assertEquals(90, prefs.getInt("DIR", -1));
        assertEquals(R.drawable.right2, icon(activity.screen.right));
        assertEquals(R.drawable.circle, icon(activity.screen.center));
        assertEquals(4, polylines(activity));

        // A new activity reads DIR back and shows the right icon again. Center stores -1 and
        // removes the two sector lines.
        MainActivity again = launch();
        assertEquals(90, again.direction);
        assertEquals(R.drawable.right2, icon(again.screen.right));
        again.screen.center.performClick();
        assertEquals(-1, prefs.getInt("DIR", 0));
        assertEquals(2, polylines(again));
    }

    @Test
    public void slidersSetRangeAndTemperatureWithUnitsAndEnds() throws Exception {
        MainActivity activity = launch();
        // Progress 332 shows as 399 km and is stored as KM. The slider's maximum shows the word
        // maximum instead of a number.
        activity.screen.maxkm.setProgress(332);
        assertEquals(399, activity.rangeKm);
        assertEquals("Range: 399 km", activity.screen.textmaxkm.getText().toString());
        assertEquals(399, prefs.getInt("KM", 0));
        activity.screen.maxkm.setProgress(activity.screen.maxkm.getMax());
        assertEquals("Range: maximum", activity.screen.textmaxkm.getText().toString());

        // Progress 6 gives 20 °C, stored as CELSIUS. Progress 0 and the maximum show minimum and
        // maximum.
        activity.screen.temp.setProgress(6);
        assertEquals("Temperature: 20 °C", activity.screen.texttemp.getText().toString());
        assertEquals(20, prefs.getInt("CELSIUS", 0));
        activity.screen.temp.setProgress(0);
        assertEquals("Temperature: minimum", activity.screen.texttemp.getText().toString());
        activity.screen.temp.setProgress(activity.screen.temp.getMax());
        assertEquals("Temperature: maximum", activity.screen.texttemp.getText().toString());

        // The stored values stay metric and only the labels are converted. 399 km is about 247.9
        // mi and is shown as 248, and 25 °C is 25 × 9 / 5 + 32 = 77 °F.
        prefs.edit().putString("DISTANCE", "mi").putString("DEGREES", "F").putInt("KM", 399).putInt("CELSIUS", 25).commit();
        MainActivity imperial = launch();
        assertEquals("Range: 248 mi", imperial.screen.textmaxkm.getText().toString());
        assertEquals("Temperature: 77 °F", imperial.screen.texttemp.getText().toString());
    }

    @Test
    public void dayPickersLimitEachOther() throws Exception {
        MainActivity activity = launch();
        NumberPicker from = activity.screen.dayfrom;
        NumberPicker to = activity.screen.dayto;
        // Picking 2 as the start day makes the end picker begin two days after currentDay, with
        // maximum value 2. spotCount becomes 3.
        pick(from, 2);
        String third = activity.translateDay(activity.currentDay.getDayOfWeek().plus(2).name().toLowerCase());
        assertEquals(third, to.getDisplayedValues()[0]);
        assertEquals(2, to.getMaxValue());
        assertEquals(3, activity.spotCount);

        // Picking 1 as the end day sets defaultDays to 4 and caps the start picker at 3.
        pick(to, 1);
        assertEquals(4, activity.defaultDays);
        assertEquals(3, from.getMaxValue());
    }

    @Test
    public void cityTripIsKeptAndRanksBySize() throws Exception {
        weather(HAARLEM, 24, 0, 0);
        weather(ROTTERDAM, 23, 0, 0);
        MainActivity activity = launch();
        search(activity);
        // substring(4) drops "Town" and leaves the spot id. With the switch off, Haarlem at 24
        // degrees ranks above Rotterdam at 23.
        assertEquals(HAARLEM, pageText(activity, R.id.town).substring(4).trim());

        activity.onBackPressed();
        // Clicking the switch stores CITY as 0, and a newly launched activity shows the switch
        // checked.
        activity.screen.city.performClick();
        assertEquals(0, prefs.getInt("CITY", 1));
        MainActivity city = launch();
        assertTrue(city.screen.city.isChecked());
        search(city);
        assertEquals(ROTTERDAM, pageText(city, R.id.town).substring(4).trim());
        int last = Integer.MAX_VALUE;
        // With the switch on, every ranked spot has a population of at least 100000 and the list
        // falls by population, so Rotterdam wins although Haarlem is warmer.
        for (MainActivity.SpotRank rank : city.getSortedSpots()) {
            assertTrue(rank.population >= 100000 && rank.population <= last);
            last = rank.population;
        }
    }
}
