/*
 * Handles the "not now" button of the rating dialog. It records Rate metric 3, stops the shared
 * rating trace, sets COUNT to 10, and cancels the dialog. The trace is stopped on every tap, so
 * the dialog that owns it must start a new trace before the next use.
 */
package app.forecast;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.prirefen.suntrip.MainActivity;
import com.google.firebase.perf.metrics.Trace;

import kotlin.jvm.internal.Intrinsics;

public final class RateNotNowListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final Trace rateTrace;
    public final SharedPreferences prefs;

    public RateNotNowListener(MainActivity activity, Trace rateTrace, SharedPreferences prefs) {
        this.activity = activity;
        this.rateTrace = rateTrace;
        this.prefs = prefs;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        MainActivity mainActivity = this.activity;
        Trace trace = this.rateTrace;
        SharedPreferences sharedPreferences = this.prefs;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        Intrinsics.checkNotNullParameter(trace, "$rateTrace");
        // Metric 3 marks this choice; the review button writes 1 and the later button writes 2.
        trace.incrementMetric("Rate", 3);
        trace.stop();
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "prefs");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editMe");
        // Writes the same COUNT value of 10 as the review button, unlike the later button, which
        // writes 0.
        editor.putInt("COUNT", 10);
        editor.apply();
        dialogInterface.cancel();
    }
}
