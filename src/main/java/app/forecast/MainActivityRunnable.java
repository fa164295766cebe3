/*
 * Runs one action chosen by kind, casting target to suit it. Kinds 0 and 1 treat it as
 * MainActivity and call requestLocationUpdates or searchWhenReady. Any other kind treats it as an
 * n5.e_2 and passes its B flag to both controls.d.a and controls.e.a.
 */
package app.forecast;

import com.prirefen.suntrip.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class MainActivityRunnable implements Runnable {
    public final int kind;
    /**
     * target must be of the class the kind expects, or the cast throws ClassCastException.
     */
    public final Object target;

    public MainActivityRunnable(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                MainActivity mainActivity = (MainActivity) this.target;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.requestLocationUpdates();
                return;
            }
            case 1: {
                MainActivity mainActivity = (MainActivity) this.target;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                mainActivity.searchWhenReady();
                return;
            }
            default: {
                n5.e_2 view = (n5.e_2) this.target;
                n5.c_2 controls = view.w;
                boolean enabled = view.B;
                controls.d.a(enabled);
                controls.e.a(enabled);
                return;
            }
        }
    }
}
