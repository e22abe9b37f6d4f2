/*
 * Stand-in for Google Play services' FusedLocationProviderClient (Google Play services is a program
 * on the phone that this machine lacks). It hands on to the system LocationManager: every enabled
 * provider is asked for updates, and each fix reaches the callback as a one-location result.
 */
package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
	private final LocationManager locationManager;
	/** The LocationManager listener made for each registered callback, shared by all clients. */
	private static final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

	FusedLocationProviderClient(Context context) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	/** Requesting again with the same callback replaces its earlier registration. */
	@SuppressLint("MissingPermission")
	public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
		removeLocationUpdates(callback);
		LocationListener listener = location ->
				callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
		listeners.put(callback, listener);
		for (String provider : locationManager.getProviders(true)) {
			locationManager.requestLocationUpdates(provider, request.getInterval(),
					request.getSmallestDisplacement(), listener, looper);
		}
	}

	public void removeLocationUpdates(LocationCallback callback) {
		LocationListener listener = listeners.remove(callback);
		if (listener != null) locationManager.removeUpdates(listener);
	}
}
