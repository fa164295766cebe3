// Stand-in for Play services' internal location request (no Play services host here).
package o2;

import com.google.android.gms.location.LocationRequest;

public final class s_2 {
    public boolean t;

    public static s_2 y(LocationRequest request) {
        return new s_2();
    }

    public void z(long maxWaitMillis) {
    }
}
