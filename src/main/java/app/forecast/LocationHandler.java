/*
 * Receives the result of a location request and stores it as the activity's coordinates, then
 * continues start-up or refresh exactly as LocationFailureListener does. The other two interface
 * methods reuse the same target field, with different casts.
 */
package app.forecast;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;
import com.prirefen.suntrip.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class LocationHandler implements OnSuccessListener<Object>, t1.b_2.a_2, o4.d {
    public final Object target;

    public LocationHandler(Object obj) {
        this.target = obj;
    }

    @Override
    public void onSuccess(Object obj) {
        MainActivity mainActivity = (MainActivity) this.target;
        Location location = (Location) obj;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // A null result keeps whatever coordinates were stored before, so a first-ever null leaves
        // them unset or zero until a later fix arrives.
        if (location != null) {
            mainActivity.coordinates = new Double[]{location.getLatitude(), location.getLongitude()};
        }
        if (mainActivity.firstStart) {
            mainActivity.initialize();
        } else {
            mainActivity.useCurrentLocation();
        }
    }

    @Override
    public Object b() {
        return ((s1.c_2) this.target).e();
    }

    @Override
    public Object c(o4.b_2 container) {
        // The container argument is ignored; the stored target is returned as given.
        return this.target;
    }
}
