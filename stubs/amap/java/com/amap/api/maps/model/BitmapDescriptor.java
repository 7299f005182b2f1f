// Stand-in for the AMap SDK's com.amap.api.maps.model.BitmapDescriptor (AMap 3dmap, whose native libraries can't load here).
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/** A marker's icon. */
public class BitmapDescriptor {
    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
