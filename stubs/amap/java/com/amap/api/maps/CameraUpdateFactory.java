// Stand-in for the AMap SDK's com.amap.api.maps.CameraUpdateFactory (AMap 3dmap, whose native libraries can't load here).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdateFactory {
    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position);
    }
}
