/* Stand-in for Google Play services' LocationCallback (Google Play services is a program on the phone that this machine lacks): receives location results. */
package com.google.android.gms.location;

public abstract class LocationCallback {
	public void onLocationResult(LocationResult result) {}
}
