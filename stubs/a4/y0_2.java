// Adapter: shrunk helpers; K is kotlin.math.log(x, base), f sets a component's enabled state.
package a4;

import android.content.ComponentName;
import android.content.pm.PackageManager;

public final class y0_2 {
    public static double K(double x, double base) {
        return kotlin.math.MathKt.log(x, base);
    }

    public static void f(PackageManager packageManager, ComponentName component, int state) {
        packageManager.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
    }
}
