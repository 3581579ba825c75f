// Stand-in for Google Play services' fused location client, whose device service no machine here
// has: it hands the work to Android's LocationManager with its GPS provider.
package com.google.android.gms.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

public class FusedLocationProviderClient {
    private final LocationManager locationManager;

    FusedLocationProviderClient(Activity activity) {
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The GPS provider's last known fix, null when there is none. */
    public Task<Location> getLastLocation() {
        return new Task<>(locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER));
    }

    /** Fixes go to the callback on the looper, or on the calling thread's when it is null. */
    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        if (callback.listener == null) {
            callback.listener = location -> callback.onLocationResult(new LocationResult(location));
        }
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0, callback.listener, looper);
    }

    /** Stops the fixes that requestLocationUpdates sends to the callback. */
    public void removeLocationUpdates(LocationCallback callback) {
        if (callback.listener != null) {
            locationManager.removeUpdates(callback.listener);
        }
    }
}
