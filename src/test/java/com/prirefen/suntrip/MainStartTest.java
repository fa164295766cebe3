/*
 * Checks MainActivity's start-up. With location granted, the app screen replaces the splash
 * screen, and the map centres on the fix with one marker and two polylines. A refused permission
 * brings a dialog that asks again or exits, and coarse permission alone is enough. A missing fix
 * is retried until one comes. With no network, a toast is shown and search stays on the input
 * screen.
 */
package com.prirefen.suntrip;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.osmdroid.views.overlay.Polyline;
import org.robolectric.Robolectric;

/** The main screen's start. */
public class MainStartTest extends AppTest {
    @Test
    public void grantedLocationCentresMapWithMarkerAndCircle() throws Exception {
        MainActivity activity = launch();
        assertEquals(View.VISIBLE, activity.screen.appscreen.getVisibility());
        assertEquals(View.GONE, activity.screen.splashscreen.getVisibility());
        assertEquals(AMSTERDAM_LAT, activity.getCurrentPoint().getLatitude(), 1e-9);
        assertEquals(AMSTERDAM_LON, activity.map.getMapCenter().getLongitude(), 0.01);
        assertEquals(1, activity.getMarkers().size());
        // Two polylines are counted; the one at overlay index 1 is read below as the range circle.
        assertEquals(2, activity.map.getOverlays().stream().filter(o -> o instanceof Polyline).count());
        // The circle lies rangeKm (60) from the centre.
        Polyline circle = (Polyline) activity.map.getOverlays().get(1);
        // distanceToAsDouble gives metres, so 60000 with 300 m of slack (0.5 %) checks the radius;
        // vertex 30 is one point of the ring.
        assertEquals(60000, activity.getCurrentPoint().distanceToAsDouble(circle.getActualPoints().get(30)), 300);
    }

    @Test
    public void refusedPermissionAsksAgainOrExits() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The request recorded at start-up is kept so that a fresh request can be told apart from
        // it.
        Object first = shadowOf(activity).getLastRequestedPermission();
        String[] asked = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        int[] refused = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // The refusal is delivered by hand under code 1000, the code the activity asks with, as
        // the second request's check confirms.
        activity.onRequestPermissionsResult(1000, asked, refused);
        press(AlertDialog.BUTTON_POSITIVE);
        // assertNotSame compares identity: the positive button must have issued a new request, not
        // left the first one as last.
        assertNotSame(first, shadowOf(activity).getLastRequestedPermission());
        assertEquals(1000, shadowOf(activity).getLastRequestedPermission().requestCode);
        activity.onRequestPermissionsResult(1000, asked, refused);
        // A second refusal brings the dialog again; this time its negative button ends the
        // activity.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void approximateLocationAloneIsEnough() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Coarse is granted in the shadow before the result arrives, so the app state matches a
        // result with fine denied and coarse granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        String[] asked = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        activity.onRequestPermissionsResult(1000, asked, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        idle();
        // No dialog shows that the fine refusal alone did not count as a refusal; the location
        // still resolves to the Amsterdam fix.
        assertNull(dialog());
        assertEquals(AMSTERDAM_LAT, activity.getCurrentPoint().getLatitude(), 1e-9);
    }

    @Test
    public void noFixIsRetriedUntilALocationComes() throws Exception {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Clearing the last known location of every provider leaves the app without a fix at
        // launch.
        for (String provider : manager.getAllProviders()) {
            shadowOf(manager).setLastKnownLocation(provider, null);
        }
        MainActivity activity = launch();
        assertEquals(View.VISIBLE, activity.screen.appscreen.getVisibility());
        // 600 ms of main-looper time is enough for the first failed attempt to show the noGPS
        // toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(app.getString(R.string.noGPS), toast());
        setLocation(AMSTERDAM_LAT, AMSTERDAM_LON);
        // 2100 ms covers a further attempt, which now finds the fix set just before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(AMSTERDAM_LAT, activity.lastPoint.getLatitude(), 1e-9);
        // The later result re-centres; initialize (which counts the start) ran only once.
        assertEquals(1, prefs.getInt("COUNT", 0));
        assertEquals(AMSTERDAM_LAT, activity.getCurrentPoint().getLatitude(), 1e-9);
    }

    @Test
    public void offlineShowsDisconnected() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app treat itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = launch();
        assertEquals(app.getString(R.string.disconnected), toast());
        activity.screen.search.performClick();
        assertEquals(View.VISIBLE, activity.screen.inp.getVisibility());
        // Offline, the search click shows no search; the input screen stays up.
        assertFalse(activity.isSearching());
    }
}
