// Stand-in for Play services' internal location request (no Play services host here).
package o2;

import com.google.android.gms.location.LocationRequest;

public final class s_2 {
    public final LocationRequest request;
    public boolean t;
    public long maxWaitMillis;

    private s_2(LocationRequest request) {
        this.request = request;
    }

    public static s_2 y(LocationRequest request) {
        return new s_2(request);
    }

    public void z(long maxWaitMillis) {
        this.maxWaitMillis = maxWaitMillis;
    }
}
