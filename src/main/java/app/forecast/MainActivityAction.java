package app.forecast;

import android.widget.Toast;

import com.prirefen.suntrip.MainActivity;
import com.prirefen.suntrip.R;

import org.osmdroid.api.IMapController;

import kotlin.jvm.internal.Intrinsics;

public final class MainActivityAction implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public MainActivityAction(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                IMapController mapController = mainActivity.mapController;
                if (mapController == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mapController");
                    throw null;
                }
                mapController.stopAnimation(true);
                // nanoTime suits only elapsed-time measurement. It is taken just before the settle
                // check.
                mainActivity.redrawStart = System.nanoTime();
                mainActivity.checkMapSettled();
                return;
            }
            // Repeats the settle check without resetting redrawStart, so elapsed time still counts
            // from the last kind 0 run.
            case 1: {
                MainActivity mainActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
                mainActivity2.checkMapSettled();
                return;
            }
            default: {
                MainActivity mainActivity3 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity3, "this$0");
                mainActivity3.incrementTrace(mainActivity3.searchTrace, "NoWeatherInfo");
                // 0 is Toast.LENGTH_SHORT. The search is then marked to stop and its panel hidden.
                Toast.makeText(mainActivity3, R.string.noweatherinfo, 0).show();
                mainActivity3.stopRequested = true;
                mainActivity3.showSearchPanel(false);
                return;
            }
        }
    }
}
