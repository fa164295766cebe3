// Stand-in for Play services' LocationRequest (no Play services host here): y() creates one; the
// builder's settings (priority, flags, expiry) do not change what the last-known-location read gives.
package com.google.android.gms.location;

public final class LocationRequest {
    public static LocationRequest y() {
        return new LocationRequest();
    }

    public LocationRequest D(int priority) {
        return this;
    }

    public LocationRequest C() {
        return this;
    }

    public LocationRequest B() {
        return this;
    }

    public LocationRequest A(long expiryMillis) {
        return this;
    }
}
