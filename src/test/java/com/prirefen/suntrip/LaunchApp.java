/*
 * Runs the app in Robolectric in place of a device. It grants location permission and reports a
 * location from the lat and lon properties, with the Amsterdam coordinates as the default. It also
 * reports a Wi-Fi network and sets a forecast host from the forecast property, a local address by
 * default. It then resolves the launcher activity from the manifest and starts it. follow advances
 * looper time and switches to any activity of this package that the current one starts; each id in
 * the tap property is clicked and then followed the same way. At the end the visible texts are
 * printed and the window is drawn into target/screen.png.
 */
package com.prirefen.suntrip;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The README's start: does the host's part for the app in Robolectric. It reports the device
 * location -Dlat/-Dlon, points the app at the forecast stand-in -Dforecast, launches the manifest's
 * launcher activity as Android's launcher would, follows the activities it opens, taps the views
 * named in -Dtap (ids, comma-separated) as a user would, and prints the screen's texts and writes
 * a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        // Without -Dlat and -Dlon, the same coordinates as AMSTERDAM_LAT and AMSTERDAM_LON in
        // AppTest are used.
        location.setLatitude(Double.parseDouble(System.getProperty("lat", "52.3676")));
        location.setLongitude(Double.parseDouble(System.getProperty("lon", "4.9041")));
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        app.getSharedPreferences("User_data", Context.MODE_PRIVATE).edit()
                .putString("FORECAST_HOST", System.getProperty("forecast", "http://127.0.0.1:8765")).commit();

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first activity that answers MAIN with LAUNCHER in the app's own package. If
        // there is none, get(0) throws.
        ResolveInfo entry = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // The explicit class name lets start load the activity class. NEW_TASK is the flag a
        // launcher uses when it starts an app from outside an activity.
        launcher.setClassName(app, entry.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Activity activity = follow(start(launcher));
        for (String id : System.getProperty("tap", "").split(",")) {
            if (!id.isEmpty()) {
                System.out.println("tap " + id);
                // getIdentifier turns the id name into a resource id. An unknown name gives 0,
                // findViewById then returns null, and performClick throws.
                activity.findViewById(app.getResources().getIdentifier(id, "id", app.getPackageName())).performClick();
                activity = follow(activity);
            }
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        printTexts(root);
        // The decor view has been laid out by setup and the looper runs, so its size sets the
        // bitmap. With the 400 by 800 dp qualifier and native graphics, the drawing gives real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The file is opened relative to the working directory, and the target directory must
        // already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The component's class is loaded by name and must be a subclass of Activity, or
        // asSubclass throws.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("start " + type.getSimpleName());
        // setup takes the new activity through create, start and resume, with the intent as its
        // starting intent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the app run for a while (a search takes some seconds), following the activities it opens. */
    private static Activity follow(Activity activity) throws Exception {
        // 100 steps of 100 ms looper time and 50 ms real sleep give the app about ten seconds on
        // its clock and about five seconds of wall time.
        for (int step = 0; step < 100; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Only activities of this app are followed. Other started intents, such as browser or
            // chooser ones, are taken from the queue and dropped.
            if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(activity.getPackageName())) {
                activity = start(next);
            }
        }
        return activity;
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
