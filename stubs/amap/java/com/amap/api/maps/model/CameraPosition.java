// Stand-in for the AMap SDK's com.amap.api.maps.model.CameraPosition (AMap 3dmap, whose native libraries can't load here).
package com.amap.api.maps.model;

/** Where the camera looks: the centre, the zoom level, the tilt and the bearing. */
public class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float tilt, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.tilt = tilt;
        this.bearing = bearing;
    }
}
