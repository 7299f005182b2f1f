// Stand-in for the AMap SDK's com.amap.api.maps.model.BitmapDescriptorFactory (AMap 3dmap, whose native libraries can't load here).
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return new BitmapDescriptor(bitmap);
    }
}
