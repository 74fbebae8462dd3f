// Stand-in for Google Play services (not on these machines): the fused provider, handed on to
// the platform's GPS provider.
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

@SuppressLint("MissingPermission")
public class FusedLocationProviderApi {

    /** The last known fix, or null. */
    public Location getLastLocation(GoogleApiClient client) {
        return client.getLocationManager().getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        android.location.LocationListener gps = listener::onLocationChanged;
        client.addLocationListener(gps);
        // Priority is ignored; the real fused provider weighs it.
        client.getLocationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER,
                request.interval, 0, gps, Looper.getMainLooper());
    }
}
