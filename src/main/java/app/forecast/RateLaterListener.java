/*
 * Handles the "later" button of the rating dialog. It closes the rating trace with Rate metric 2,
 * resets the stored COUNT preference to 0, and cancels the dialog. It shares its trace and
 * preference handling with the two sibling rating listeners, which differ only in the metric and
 * the COUNT value.
 */
package app.forecast;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.prirefen.suntrip.MainActivity;
import com.google.firebase.perf.metrics.Trace;

import kotlin.jvm.internal.Intrinsics;

public final class RateLaterListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final Trace rateTrace;
    public final SharedPreferences prefs;

    public RateLaterListener(MainActivity activity, Trace rateTrace, SharedPreferences prefs) {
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
        // Metric 2 separates this choice from review (1) and not-now (3) on the same trace.
        trace.incrementMetric("Rate", 2);
        trace.stop();
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "prefs");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Intrinsics.checkNotNullExpressionValue(editor, "editMe");
        // COUNT goes back to 0 here, whereas the other two buttons set it to 10.
        editor.putInt("COUNT", 0);
        editor.apply();
        dialogInterface.cancel();
    }
}
