// Stand-in for Play services' LocationRequest (no Play services host here): y() creates one,
// D sets the priority, A the expiry; C and B are the builder's remaining flags.
package com.google.android.gms.location;

public final class LocationRequest {
    public int priority = 102;
    public long expiryMillis = Long.MAX_VALUE;

    public static LocationRequest y() {
        return new LocationRequest();
    }

    public LocationRequest D(int priority) {
        this.priority = priority;
        return this;
    }

    public LocationRequest C() {
        return this;
    }

    public LocationRequest B() {
        return this;
    }

    public LocationRequest A(long expiryMillis) {
        this.expiryMillis = expiryMillis;
        return this;
    }
}
