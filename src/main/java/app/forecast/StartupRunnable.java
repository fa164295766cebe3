/*
 * Runs one of two jobs chosen by kind, casting first and second to suit it. Kind 0 opens
 * StartActivity while the START preference is 0 or unset and MainActivity otherwise, then finishes
 * the splash. Any other kind asks the m5.a_2 source's b for an entry for the o5.f_2 request and
 * adds it to the source's a collection.
 */
package app.forecast;

import android.content.Intent;
import android.content.SharedPreferences;

import com.prirefen.suntrip.MainActivity;
import com.prirefen.suntrip.SplashActivity;
import com.prirefen.suntrip.StartActivity;

import kotlin.jvm.internal.Intrinsics;

public final class StartupRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public StartupRunnable(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                SharedPreferences sharedPreferences = (SharedPreferences) this.first;
                SplashActivity splashActivity = (SplashActivity) this.second;
                Intrinsics.checkNotNullParameter(splashActivity, "this$0");
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "prefs");
                splashActivity.startActivity(sharedPreferences.getInt("START", 0) == 0 ? new Intent(splashActivity, StartActivity.class) : new Intent(splashActivity, MainActivity.class));
                // Finishing removes the splash from the back stack, so Back from the next screen
                // does not return to it.
                splashActivity.finish();
                return;
            }
            default: {
                m5.a_2 source = (m5.a_2) this.first;
                o5.f_2 request = (o5.f_2) this.second;
                p5.e_2 entry = source.b(request);
                // A null entry is skipped, never added.
                if (entry != null) {
                    source.a.add(entry);
                }
                return;
            }
        }
    }
}
