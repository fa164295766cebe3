/*
 * Exercises the search flow on MainActivity. A search shows a loading bar, then the results pager
 * and map markers for the ranked places, and an empty range gives a toast. Repeated searches step
 * through places kept apart from earlier picks until none are left. Swiping the pager or tapping a
 * marker selects a place and swaps the marker icons.
 */
package com.prirefen.suntrip;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.overlay.ItemizedIconOverlay;
import org.osmdroid.views.overlay.Overlay;

/** Search, search another, pager and markers. */
public class SearchTest extends AppTest {
    private static String town(MainActivity activity, int bestSortIndex) {
        String location = activity.locations.get(activity.bestSort.get(bestSortIndex).spotId);
        // Skips the four letters of "Town" and stops at the first space, leaving the id that is
        // compared with the town constants.
        return location.substring(4, location.indexOf(' '));
    }

    private static int drawable(MainActivity activity, int marker) {
        // The resource the drawable was created from tells which marker icon, m1 or m2, is shown.
        return shadowOf(activity.getMarkers().get(marker).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void searchShowsTheBestPlacesPageAndMarker() throws Exception {
        weather(UTRECHT, 25, 0, 0);
        noData(HAARLEM);
        MainActivity activity = launch();
        activity.screen.search.performClick();
        // Checked right after the click, before any idling, so the loading state must be set at
        // once.
        assertEquals(View.VISIBLE, activity.screen.loadingbar.getVisibility());
        assertEquals(app.getString(R.string.searching), activity.screen.loadingtext.getText().toString());
        // The output screen becomes visible only once the search has finished.
        waitFor(() -> activity.screen.outp.getVisibility() == View.VISIBLE);

        // Utrecht has weather and Haarlem has none, so Utrecht ranks first at bestSort index 1.
        assertEquals(UTRECHT, town(activity, 1));
        assertEquals("Town" + UTRECHT, pageText(activity, R.id.town).trim());
        assertEquals("#1", pageText(activity, R.id.number));
        String today = activity.translateDay(activity.currentDay.getDayOfWeek().name().toLowerCase());
        assertEquals(today.substring(0, 2) + ".", pageText(activity, R.id.day1));
        // Page texts carry their units: temperature in degrees, sun in hours and rain in mm. The
        // day label is the first two letters of the translated weekday plus a dot.
        assertEquals("25°", pageText(activity, R.id.temp5));
        assertEquals("15h", pageText(activity, R.id.sun3));
        assertEquals("0mm", pageText(activity, R.id.rain1));
        ImageView symbol = (ImageView) pageView(activity, R.id.symbol2);
        assertEquals(app.getResources().getIdentifier("i1", "drawable", app.getPackageName()), shadowOf(symbol.getDrawable()).getCreatedFromResId());
        assertEquals(new GeoPoint(52.0907, 5.1214), activity.getMarkers().get(1).getPoint());
        // The selected place's marker uses m2 and the others use m1, as the swipe test confirms.
        assertEquals(R.drawable.m2, drawable(activity, 1));
        // Once results are shown, the search button's icon switches to newlocation.
        assertEquals(R.drawable.newlocation, shadowOf(activity.screen.search.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void nothingInRangeShowsNoWeatherInfo() throws Exception {
        // This point is far enough from every listed place that nothing lies in range.
        setLocation(54.5, 3.0);
        MainActivity activity = launch();
        search(activity);
        assertEquals(app.getString(R.string.noweatherinfo), toast());
        assertEquals(View.VISIBLE, activity.screen.inp.getVisibility());
    }

    @Test
    public void searchAnotherKeepsDistanceFromEarlierPicksUntilNoneAreLeft() throws Exception {
        prefs.edit().putInt("KM", 40).commit();
        weather(UTRECHT, 25, 0, 0);
        weather(HAARLEM, 24, 0, 0);
        weather(ZANDVOORT, 22, 0, 0);
        MainActivity activity = launch();
        // The first search shows Utrecht; each of the three searches that follow moves spotIndex
        // to the next pick.
        search(activity);
        List<String> picks = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            search(activity);
            picks.add(town(activity, activity.spotIndex));
        }
        // Zandvoort is better than Almere but lies within 24 km (60 % of 40) of Haarlem; Amsterdam,
        // the start, comes only once that minimum has been lowered.
        assertEquals(List.of(HAARLEM, ALMERE, AMSTERDAM), picks);
        // By the third repeat, selectedSpots has as many entries as bestSort.
        assertEquals(activity.bestSort.size(), activity.selectedSpots.size());
        assertEquals(14602, activity.selectedSpots.get(1).spotId);
        assertEquals(13868, activity.selectedSpots.get(2).spotId);

        activity.screen.search.performClick();
        // A fifth search finds no place left: it shows the nospots toast, and spotIndex is 4.
        assertEquals(app.getString(R.string.nospots), toast());
        assertEquals(4, activity.spotIndex);
    }

    @Test
    public void swipingSelectsAPlaceAndTappingAMarkerOpensItsPage() throws Exception {
        weather(UTRECHT, 25, 0, 0);
        weather(HAARLEM, 24, 0, 0);
        MainActivity activity = launch();
        search(activity);
        search(activity);
        // After search another, the pager opens on page 0, which shows Haarlem; page 1 shows
        // Utrecht.
        assertEquals(0, activity.viewPager.getCurrentItem());

        // Page 1 is Utrecht, which is selectedIndex 1 and marker 1, so that marker takes m2 while
        // Haarlem's marker 2 falls back to m1.
        activity.viewPager.setCurrentItem(1);
        idle();
        assertEquals(1, activity.selectedIndex);
        assertEquals(R.drawable.m2, drawable(activity, 1));
        assertEquals(R.drawable.m1, drawable(activity, 2));
        assertEquals("Town" + UTRECHT, pageText(activity, R.id.town).trim());

        Overlay markers = activity.map.getOverlays().get(activity.map.getOverlays().size() - 1);
        assertTrue(markers instanceof ItemizedIconOverlay);
        // Drawing once onto a 320×480 bitmap gives the map a drawn frame before its projection
        // turns the marker's point into pixels.
        activity.map.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 480, android.graphics.Bitmap.Config.ARGB_8888)));
        Point at = activity.map.getProjection().toPixels(activity.getMarkers().get(2).getPoint(), null);
        long now = SystemClock.uptimeMillis();
        // The tap lands 10 px above the marker's point, inside a bottom-anchored icon, and is sent
        // straight to the marker overlay.
        markers.onSingleTapConfirmed(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at.x, at.y - 10, 0), activity.map);
        idle();
        assertEquals(2, activity.selectedIndex);
        // Tapping marker 2 selects Haarlem and turns the pager to page 0, where Haarlem's page is.
        assertEquals(0, activity.viewPager.getCurrentItem());
        assertEquals("Town" + HAARLEM, pageText(activity, R.id.town).trim());
    }
}
