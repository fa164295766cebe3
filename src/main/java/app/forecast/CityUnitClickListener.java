/*
 * Handles a click on MainActivity's city toggle. It records a one-off Firebase Performance trace
 * named city with a City metric, then saves a CITY integer preference derived from the toggle.
 * MainActivity's screen binding must be set before any click, or an uninitialized-property
 * exception is thrown.
 */
package app.forecast;

import android.content.SharedPreferences;
import android.view.View;

import com.prirefen.suntrip.MainActivity;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import app.binding.MainScreenBinding;

import kotlin.jvm.internal.Intrinsics;

public final class CityUnitClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final SharedPreferences prefs;

    public CityUnitClickListener(MainActivity mainActivity, SharedPreferences sharedPreferences) {
        this.activity = mainActivity;
        this.prefs = sharedPreferences;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int cityValue;
        MainActivity mainActivity = this.activity;
        SharedPreferences sharedPreferences = this.prefs;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Trace trace = FirebasePerformance.getInstance().newTrace("city");
        trace.start();
        MainScreenBinding mainScreenBinding = mainActivity.screen;
        if (mainScreenBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("screen");
            throw null;
        }
        // The stored value is the opposite of the toggle: checked gives metric 1 and CITY 0, and
        // unchecked gives metric 0 and CITY 1.
        if (mainScreenBinding.city.isChecked()) {
            trace.incrementMetric("City", 1L);
            trace.stop();
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "prefs");
            cityValue = 0;
        } else {
            trace.incrementMetric("City", 0L);
            trace.stop();
            Intrinsics.checkNotNullExpressionValue(sharedPreferences, "prefs");
            cityValue = 1;
        }
        SharedPreferences.Editor edit = sharedPreferences.edit();
        Intrinsics.checkNotNullExpressionValue(edit, "editMe");
        edit.putInt("CITY", cityValue);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the click is not blocked.
        edit.apply();
    }
}
