/*
 * Runs one of three MainActivity steps chosen by kind. Kind 0 halts any map animation, stamps
 * redrawStart with System.nanoTime and checks whether the map has settled. Kind 1 only runs that
 * check, and any other kind handles a search that found no weather data.
 */
package app.forecast;

import android.widget.Toast;

import com.prirefen.suntrip.MainActivity;
import com.prirefen.suntrip.R;

import org.osmdroid.api.IMapController;

import kotlin.jvm.internal.Intrinsics;

public final class MainActivityAction implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public MainActivityAction(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                IMapController mapController = activity.mapController;
                if (mapController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mapController");
                    throw null;
                }
                // With true the map jumps to the animation's target, so redrawStart is taken from
                // the final map position.
                mapController.stopAnimation(true);
                activity.redrawStart = System.nanoTime();
                activity.checkMapSettled();
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.checkMapSettled();
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // The miss is counted as a NoWeatherInfo metric on searchTrace before the short
                // toast is shown.
                activity.incrementTrace(activity.searchTrace, "NoWeatherInfo");
                // The search is then marked to stop and its panel hidden.
                Toast.makeText(activity, R.string.noweatherinfo, Toast.LENGTH_SHORT).show();
                activity.stopRequested = true;
                activity.showSearchPanel(false);
                return;
            }
        }
    }
}
