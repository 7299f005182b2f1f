// Stand-in for the AMap SDK's com.amap.api.maps.model.MarkerOptions (AMap 3dmap, whose native libraries can't load here).
package com.amap.api.maps.model;

/** What a new marker is made of: position, icon, title and snippet. */
public class MarkerOptions {
    LatLng position;
    BitmapDescriptor icon;
    String title;
    String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }
}
