// Stand-in for the Google Maps SDK (needs Google Play services, not on these machines): keeps
// the settings the app gives the map.
package com.google.android.gms.maps;

public class GoogleMap {
    private final MapView view;
    private int mapType = 1;
    private boolean myLocationEnabled;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        view.invalidate();
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /**
     * Unlike the SDK, no permission check here.
     */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }
}
