/*
 * Stand-in for Google Play services' GoogleApiAvailability (Google Play services is a program on
 * the phone that this machine lacks). The location stand-ins hand on to the system's location
 * service, so "available" here means that service is there.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GoogleApiAvailability {
	public GoogleApiAvailability() {}

	public int isGooglePlayServicesAvailable(Context context) {
		return context.getSystemService(Context.LOCATION_SERVICE) != null
				? ConnectionResult.SUCCESS
				: ConnectionResult.SERVICE_MISSING;
	}
}
