package com.prirefen.suntrip;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void mainStarts() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(52.37); l.setLongitude(4.90); l.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(l);
        forecast.ForecastServer server;
        try { server = forecast.ForecastServer.start(java.nio.file.Paths.get("stubs/forecast/forecast-data.txt"), 0); } catch (Exception e) { throw new RuntimeException(e); }
        app.getSharedPreferences("User_data", 0).edit().putString("FORECAST_HOST", "http://127.0.0.1:" + server.port()).putInt("KM", 200).commit();
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities caps = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity a = c.get();
        assertEquals(View.VISIBLE, a.screen.appscreen.getVisibility());
        a.screen.search.performClick();
        long end = System.currentTimeMillis() + 15000;
        while (a.screen.outp.getVisibility() != View.VISIBLE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try { Thread.sleep(20); } catch (InterruptedException e) {}
        }
        System.out.println("best " + a.bestSort.size() + " " + a.locations + " idRange " + a.idRange.size() + " spotIndex " + a.spotIndex);
        android.widget.TextView town = a.findViewById(R.id.town);
        System.out.println("town " + (town == null ? null : town.getText()));
        System.out.println("coords " + a.coordinates[0] + " " + a.coordinates[1] + " text " + a.screen.textmaxkm.getText());
    }
}
