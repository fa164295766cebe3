// Stand-in for the current-location call of Play services (no GPS device here): reads the
// device's newest last known location from LocationManager, or null when there is none.
package r2;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.tasks.CancellationToken;

public final class e_2 {
    private final FusedLocationProviderClient client;
    private final CancellationToken token;

    public e_2(FusedLocationProviderClient client, o2.s_2 request, CancellationToken token) {
        this.client = client;
        this.token = token;
    }

    public Location run() {
        if (token.isCancellationRequested()) {
            return null;
        }
        LocationManager manager = (LocationManager) client.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }
}
