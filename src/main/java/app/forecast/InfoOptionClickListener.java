/*
 * Routes taps from several info-area controls into MainActivity, where the option number fixed at
 * construction picks the action. Each branch reads or changes activity state directly: the tip to
 * show, the compass direction, the selected result index, or the map controller and coordinates.
 * The GPS branch wraps its work in a performance trace that it starts and stops itself, and it
 * falls back to asking for location updates when no fix has been stored. The remaining branches
 * launch outside activities: a browser page, or a web search built from the selected result's
 * location text.
 */
package app.forecast;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.prirefen.suntrip.MainActivity;
import com.prirefen.suntrip.R;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import java.util.List;

import org.osmdroid.api.IMapController;

import app.binding.MainScreenBinding;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class InfoOptionClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick: 0 through 4 each have their own action, and any other value
     * shows tip 4.
     */
    public final int option;
    public final MainActivity activity;

    public InfoOptionClickListener(MainActivity activity, int option) {
        this.option = option;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MainActivity mainActivity = this.activity;
        switch (this.option) {
            case 0: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.showTip(2);
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // The trace starts and stops within this branch, so each tap produces one complete
                // "gps" trace unless an uninitialized property throws first.
                Trace trace = FirebasePerformance.getInstance().newTrace("gps");
                trace.start();
                IMapController controller = mainActivity.mapController;
                if (controller == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mapController");
                    throw null;
                }
                // Halts any scroll still running before stopAnimation(false) is applied.
                controller.stopPanning();
                IMapController controller2 = mainActivity.mapController;
                if (controller2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mapController");
                    throw null;
                }
                controller2.stopAnimation(false);
                MainScreenBinding mainScreenBinding = mainActivity.screen;
                if (mainScreenBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("screen");
                    throw null;
                }
                // With the results view showing, the tap jumps back to the first result;
                // pagerReady is cleared before refreshPager so the pager is rebuilt rather than
                // treated as ready.
                if (mainScreenBinding.outp.getVisibility() == View.VISIBLE) {
                    mainActivity.selectedIndex = 0;
                    mainActivity.pagerReady = false;
                    mainActivity.refreshPager();
                } else {
                    Double[] coords = mainActivity.coordinates;
                    if (coords == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("coordinates");
                        throw null;
                    }
                    // Exact equality with zero marks "no fix yet": {0.0, 0.0} records NoGPS and
                    // requests updates, while {0.0, 12.5} skips the request because only one part
                    // is zero.
                    if (coords[0].doubleValue() == ((double) 0) && coords[1].doubleValue() == ((double) 0)) {
                        traceB(trace);
                        mainActivity.requestLocationUpdates();
                    }
                    // Runs in both sub-cases, right after any update request, so the map moves to
                    // lastPoint as it stands at this moment.
                    mainActivity.setLocation(mainActivity.lastPoint);
                }
                // Adding 0 leaves the count unchanged, so the stopped trace carries NoGPS 1 only
                // when traceB ran first.
                trace.incrementMetric("NoGPS", 0L);
                trace.stop();
                break;
            }
            case 2: {
                Context context = mainActivity;
                Intrinsics.checkNotNullParameter(context, "this$0");
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.openstreetmap.org/copyright")));
                break;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.direction = 135;
                mainActivity.updateDirectionIcons();
                break;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.logTrace("info");
                Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                // The bestSort entry at selectedIndex supplies spotId, and that id indexes
                // locations; an out-of-range selectedIndex throws here.
                String location = mainActivity.locations.get(mainActivity.bestSort.get(mainActivity.selectedIndex).spotId);
                Intrinsics.checkNotNullExpressionValue(location, "location[bestsort[idBest].id]");
                // The location text is split on ';', '[' and ']', and at least three parts are
                // needed or get(2) throws. The query is the sights label, then the trimmed first
                // part, then the second and third parts, separated by commas.
                String[] delimiters = {";", "[", "]"};
                List<String> parts = StringsKt.split(location, delimiters, false, 0);
                // Worked example: the text "A;B[C]" splits into "A", "B", "C", giving the sights
                // label followed by "A, B, C"; only the first part is trimmed, so spaces around
                // the others stay.
                intent.putExtra("query", mainActivity.getString(R.string.sights) + parts.get(0).trim() + ", " + parts.get(1) + ", " + parts.get(2));
                mainActivity.startActivity(intent);
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.showTip(4);
                break;
            }
        }
    }

    // Records a missing GPS fix on the trace, which the caller stops
    private static void traceB(Trace trace) {
        trace.incrementMetric("NoGPS", 1L);
    }
}
