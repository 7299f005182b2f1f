// Stand-in for the AMap SDK's com.amap.api.maps.TextureMapView (AMap 3dmap, whose native libraries can't load here).
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The map view: a plain view holding one AMap, whose markers and camera are kept as state. */
public class TextureMapView extends FrameLayout {
    private final AMap map = new AMap();

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Empty; AMap's versions drive the map's lifecycle.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /** Drops the markers; a second call does nothing more. */
    public void onDestroy() {
        map.clear(true);
    }
}
