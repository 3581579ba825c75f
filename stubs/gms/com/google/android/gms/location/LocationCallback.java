// Stand-in for Google Play services' LocationCallback: receives the fixes of the stand-in client.
package com.google.android.gms.location;

import android.location.LocationListener;

public abstract class LocationCallback {
    /** The listener that the stand-in client registers for this callback. */
    LocationListener listener;

    public void onLocationResult(LocationResult locationResult) {
    }
}
