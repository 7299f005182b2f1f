// Stand-in for the AMap SDK's com.amap.api.maps.UiSettings (AMap 3dmap, whose native libraries can't load here).
package com.amap.api.maps;

/** Which map controls are shown; the stand-in draws no controls, so the settings have no effect. */
public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setScaleControlsEnabled(boolean enabled) {
    }

    public void setLogoPosition(int position) {
    }
}
