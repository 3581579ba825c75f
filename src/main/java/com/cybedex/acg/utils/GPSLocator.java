/*
 * Returns a single GPS fix on demand for a given Context. GetLocation checks the fine-location
 * permission, registers this object as a listener, reads the last known GPS location and
 * unregisters at once. The listener callbacks are empty, so the result comes only from the cached
 * fix, and it is null when none exists.
 */
package com.cybedex.acg.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

public class GPSLocator implements LocationListener {

	Context context;

	public GPSLocator(Context c) {
		context = c;
	}

	public Location GetLocation() {

		// On vérifie les permissions pour l'Acces FINE LOCATION
		if (ContextCompat.checkSelfPermission(context,
				Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			return null;

		}
		LocationManager mLM = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);

		// When the GPS provider is switched off, no updates are requested and null is returned;
		// other providers are not tried.
		boolean isEnabled = mLM.isProviderEnabled(LocationManager.GPS_PROVIDER);

		if (isEnabled) {

			mLM.requestLocationUpdates(LocationManager.GPS_PROVIDER, 6000, 10,
					this);
			Location location = mLM
					.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			mLM.removeUpdates(this);

			return location;

		}
		return null;
	}

	@Override
	public void onLocationChanged(Location location) {

	}

	@Override
	public void onProviderDisabled(String provider) {

	}

	@Override
	public void onProviderEnabled(String provider) {

	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {

	}

}
