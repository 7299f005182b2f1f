package app.util;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * The device's position, from the platform's location providers (GPS, network): the last known fix
 * and then each new one are reported to the listener. The platform gives no address, so it is "".
 */
public class LocationHelper implements android.location.LocationListener {
    private static LocationHelper instance;
    public final Context context;
    public final LocationManager manager;
    public LocationListener listener;

    public interface LocationListener {
        void onLocationChanged(String address, double latitude, double longitude);
    }

    public LocationHelper(Context context) {
        this.context = context;
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The helper holds the application context, not the activity. It is rebuilt only when that
     * context differs, so one instance serves all screens.
     */
    public static synchronized LocationHelper getInstance(Activity activity) {
        if (instance == null || instance.context != activity.getApplicationContext()) {
            instance = new LocationHelper(activity.getApplicationContext());
        }
        return instance;
    }

    /** Sets the listener and starts the updates (without the location permission there are none). */
    public void setLocationListener(LocationListener listener) {
        this.listener = listener;
        // Only enabled providers are used. Each reports its last fix first, so the listener can
        // hear several fixes at once, one per provider.
        for (String provider : manager.getProviders(true)) {
            try {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) onLocationChanged(last);
                // Updates come at most every 10000 ms and after 10 m of movement. They are
                // delivered on the main thread.
                manager.requestLocationUpdates(provider, 10000, 10, this, Looper.getMainLooper());
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // The address is always "" and only the coordinates carry data. A fix that arrives before
        // any listener is set is dropped.
        if (listener != null) listener.onLocationChanged("", location.getLatitude(), location.getLongitude());
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
