// Stand-in for the AMap SDK's com.amap.api.maps.model.LatLng (AMap 3dmap, whose native libraries can't load here).
package com.amap.api.maps.model;

/** A point on the earth, in degrees. */
public class LatLng {
    public final double latitude;
    public final double longitude;

    /**
     * Kept as given; AMap's LatLng clamps latitude and wraps longitude.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
