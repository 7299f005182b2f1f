package app.station.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.pridevex.gasstation.R;

/** The window above a tapped truck marker on the home map: the truck's plate (the marker's title). */
public class HomeMapInfoWindowAdapter implements AMap.InfoWindowAdapter {
    private final Context context;

    public HomeMapInfoWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // A new view for each marker shown. It is inflated with no parent, because the map places
        // it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_map_info_window, null);
        ((TextView) view.findViewById(R.id.tv_info_title)).setText(marker.getTitle());
        return view;
    }

    /**
     * Returns null; the whole window comes from getInfoWindow.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
