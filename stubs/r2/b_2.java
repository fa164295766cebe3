// Stand-in for Play services' FusedLocationProviderClient (no GPS device here): b runs a call and
// returns its task, failed when the call throws (e.g. without the location permission).
package r2;

import android.app.Activity;
import android.content.Context;

import w2.b0_2;

public final class b_2 {
    final Context context;

    public b_2(Activity activity) {
        this.context = activity;
    }

    public Object b(int kind, e_2 call) {
        b0_2<Object> task = new b0_2<>();
        try {
            task.set(call.run(), null);
        } catch (Exception e) {
            task.set(null, e);
        }
        return task;
    }
}
