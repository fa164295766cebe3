/*
 * Base for the screen tests. Before each test it resets the "User_data" preferences to Celsius,
 * km, English and a 60 km range, grants location permission, reports a device location at the
 * Amsterdam coordinates and reports a Wi-Fi network. Tests first set weather per place and then
 * call launch. launch writes forecast lines for each spot of the assets file to a temporary file,
 * serves that file, and points the app at it through FORECAST_HOST. The other helpers run the main
 * looper, read started intents, toasts and dialogs, and find views of the result page shown now.
 */
package com.prirefen.suntrip;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import forecast.ForecastServer;

/** The host's part for the tests: permission, location, network and the forecast stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The device location used by setUpHost. The ids below are spot ids, matched against the first
     * field of each line in spots.txt.
     */
    static final double AMSTERDAM_LAT = 52.3676;
    static final double AMSTERDAM_LON = 4.9041;
    static final String AMSTERDAM = "18000";
    static final String HAARLEM = "18407";
    static final String UTRECHT = "18111";
    static final String ROTTERDAM = "18037";
    static final String ZANDVOORT = "18814";
    static final String ALMERE = "18259";

    Application app;
    SharedPreferences prefs;
    /**
     * Per spot id, five "temp;rain;clouds" strings for days 1 to 5. A key mapped to null means the
     * spot gets no lines at all.
     */
    private final Map<String, String[]> weather = new HashMap<>();
    /**
     * The first launch of a test starts it, and stopForecast stops it after the test. Later
     * launches reuse it, so weather set after the first launch is not served.
     */
    private ForecastServer server;

    @Before
    public void setUpHost() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("User_data", Context.MODE_PRIVATE);
        prefs.edit().putString("DEGREES", "C").putString("DISTANCE", "km").putString("LANGUAGE", "en").putInt("KM", 60).commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        setLocation(AMSTERDAM_LAT, AMSTERDAM_LON);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
    }

    @After
    public void stopForecast() {
        if (server != null) {
            server.stop();
        }
    }

    void setLocation(double lat, double lon) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /** Weather of one place for all five days; places without any get 15 degrees, rain and clouds. */
    void weather(String id, int temp, double rain, int clouds) {
        for (int day = 1; day <= 5; day++) {
            weatherOn(id, day, temp, rain, clouds);
        }
    }

    void weatherOn(String id, int day, int temp, double rain, int clouds) {
        // Creates the five-day default array on first use and then overwrites one day. For
        // example, weatherOn(id, 2, 25, 0, 0) stores "25;0.0;0" for day 2 and leaves the other
        // days at "15;10.0;90".
        weather.computeIfAbsent(id, key -> new String[] {"15;10.0;90", "15;10.0;90", "15;10.0;90", "15;10.0;90", "15;10.0;90"})[day - 1] =
                temp + ";" + rain + ";" + clouds;
    }

    /** A place the forecast stand-in has no data for. */
    void noData(String id) {
        weather.put(id, null);
    }

    /** Starts the forecast stand-in with the weather set so far, then the main screen. */
    MainActivity launch() throws Exception {
        if (server == null) {
            List<String> lines = new ArrayList<>();
            for (String spot : Files.readAllLines(Paths.get("src/main/assets/spots.txt"))) {
                String id = spot.split(";")[0];
                // Spots marked by noData are skipped, so the server has no lines for them.
                if (weather.containsKey(id) && weather.get(id) == null) {
                    continue;
                }
                for (int day = 1; day <= 5; day++) {
                    // Spots without any set weather get the same default string as the array in
                    // weatherOn.
                    String[] w = (weather.containsKey(id) ? weather.get(id)[day - 1] : "15;10.0;90").split(";");
                    // For example, Utrecht set to 25 degrees, no rain and no clouds gives
                    // "18111;Town18111;Region;Country;1;7;25;0.0;06:00;21:00;0" for day 1. The 7
                    // and the two times are the same in every line.
                    lines.add(id + ";Town" + id + ";Region;Country;" + day + ";7;" + w[0] + ";" + w[1] + ";06:00;21:00;" + w[2]);
                }
            }
            Path data = Files.createTempFile("forecast", ".txt");
            Files.write(data, lines, StandardCharsets.UTF_8);
            server = ForecastServer.start(data, 0);
            // The host uses the port the server reports, so each test reaches its own server.
            prefs.edit().putString("FORECAST_HOST", "http://127.0.0.1:" + server.port()).commit();
        }
        // setup takes the activity through create, start and resume. idle then runs the tasks it
        // posted to the main looper.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's threads and the main looper run until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Twenty-second limit. Once it is passed, the assert fails the test.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Advancing the main looper's clock by 50 ms runs the delayed posts that are due. The
            // real sleep gives the app's background threads time to work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Taps search and waits until the search has ended. */
    static void search(MainActivity activity) throws InterruptedException {
        activity.screen.search.performClick();
        waitFor(() -> activity.screen.loading.getVisibility() == View.GONE);
    }

    /** A view of the result page shown now. */
    static View pageView(MainActivity activity, int id) {
        idle();
        // The pager's first child is cast to a RecyclerView, and the page is looked up by the
        // current item's adapter position. If that position has no view holder yet, the lookup
        // gives null and the call throws.
        RecyclerView list = (RecyclerView) activity.viewPager.getChildAt(0);
        return list.findViewHolderForAdapterPosition(activity.viewPager.getCurrentItem()).itemView.findViewById(id);
    }

    static String pageText(MainActivity activity, int id) {
        return ((TextView) pageView(activity, id)).getText().toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** Taps a button of the dialog shown last. */
    static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    /** Turns a day picker to the value, as a user's swipe would. */
    static void pick(NumberPicker picker, int value) {
        int old = picker.getValue();
        picker.setValue(value);
        // NumberPicker.setValue does not call the change listener, so the listener is called here
        // by hand with the old and new values.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }

    static Intent started(android.app.Activity activity) {
        // Removes the next intent from the activity's queue of started activities and returns it,
        // or null when the queue is empty.
        return shadowOf(activity).getNextStartedActivity();
    }
}
