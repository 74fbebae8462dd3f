// Stand-in for Google Play services (not on these machines): how often updates are wanted.
package com.google.android.gms.location;

public class LocationRequest {
    long interval;
    int priority;

    public LocationRequest a(long interval) {
        this.interval = interval;
        return this;
    }

    public LocationRequest a(int priority) {
        this.priority = priority;
        return this;
    }
}
