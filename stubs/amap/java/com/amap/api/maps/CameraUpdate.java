// Stand-in for the AMap SDK's com.amap.api.maps.CameraUpdate (AMap 3dmap, whose native libraries can't load here).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/** A move of the camera to a position. */
public class CameraUpdate {
    final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }
}
