/*
 * Serves as a callback for three interfaces, and each method casts the single stored target to a
 * different type. An instance therefore only works for the method that matches the object it was
 * built with; any other method would fail on its cast. The location-failure path takes the same
 * first-start or current-location branch that LocationHandler takes on success, but leaves the
 * stored coordinates untouched.
 */
package app.forecast;

import android.database.Cursor;

import com.google.android.gms.tasks.OnFailureListener;
import com.prirefen.suntrip.MainActivity;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class LocationFailureListener implements OnFailureListener, t1.b_2.a_2, s1.p_2.a_2 {
    public final Object target;

    public LocationFailureListener(Object obj) {
        this.target = obj;
    }

    @Override
    public final Object b() {
        ((r1.m_2) this.target).i.a();
        return null;
    }

    @Override
    public final Object c(Object obj) {
        // Each remaining cursor row passes its int column 0 and string column 1 to the store with
        // the MESSAGE_TOO_OLD reason; the loop starts from the cursor's current position.
        s1.p_2 store = (s1.p_2) this.target;
        Cursor cursor = (Cursor) obj;
        Objects.requireNonNull(store);
        while (cursor.moveToNext()) {
            store.f(cursor.getInt(0), o1.c_2.a_2.MESSAGE_TOO_OLD, cursor.getString(1));
        }
        return null;
    }

    @Override
    public final void onFailure(Exception exc) {
        MainActivity mainActivity = (MainActivity) this.target;
        Intrinsics.checkNotNullParameter(mainActivity, "this$0");
        // firstStart selects full initialization; otherwise the activity falls back to its
        // current-location handling.
        if (mainActivity.firstStart) {
            mainActivity.initialize();
        } else {
            mainActivity.useCurrentLocation();
        }
    }

}
