package app.forecast;

import com.prirefen.suntrip.MainActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runs one of three MainActivity actions chosen by kind. Kind 0 requests location updates, 1 runs
 * the spot search loadSpots, and any other kind polls progress.
 */
public final class MainActivityTask implements Runnable {
    public final int kind;
    public final MainActivity activity;

    public MainActivityTask(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.requestLocationUpdates();
                return;
            }
            case 1:
                this.activity.loadSpots();
                return;
            default: {
                MainActivity mainActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(mainActivity2, "this$0");
                mainActivity2.pollNextProgress();
                return;
            }
        }
    }
}
