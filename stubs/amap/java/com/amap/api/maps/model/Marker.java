// Stand-in for the AMap SDK's com.amap.api.maps.model.Marker (AMap 3dmap, whose native libraries can't load here).
package com.amap.api.maps.model;

/** A marker on the map, kept as state. */
public class Marker {
    private final LatLng position;
    private final BitmapDescriptor icon;
    private final String title;
    private final String snippet;
    private boolean clickable = true;
    private float zIndex;
    private boolean infoWindowEnable = true;

    public Marker(MarkerOptions options) {
        position = options.position;
        icon = options.icon;
        title = options.title;
        snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Only stored; AMap's marker applies these on the map.
     */
    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setInfoWindowEnable(boolean enable) {
        infoWindowEnable = enable;
    }
}
