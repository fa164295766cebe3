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

    public MainActivityTask(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.requestLocationUpdates();
                return;
            }
            case 1:
                this.activity.loadSpots();
                return;
            default: {
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.pollNextProgress();
                return;
            }
        }
    }
}
