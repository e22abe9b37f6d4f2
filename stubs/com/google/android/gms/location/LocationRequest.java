/* Stand-in for Google Play services' LocationRequest (Google Play services is a program on the phone that this machine lacks): the settings of a location-updates request. */
package com.google.android.gms.location;

public class LocationRequest {
	public static final int PRIORITY_HIGH_ACCURACY = 100;

	private long interval;
	// Kept as the caller sets them; the system LocationManager the client hands on to has no use
	// for them.
	private long fastestInterval;
	private int priority;
	private float smallestDisplacement;

	private LocationRequest() {}

	public static LocationRequest create() {
		return new LocationRequest();
	}

	public LocationRequest setInterval(long millis) {
		interval = millis;
		return this;
	}

	public LocationRequest setFastestInterval(long millis) {
		fastestInterval = millis;
		return this;
	}

	public LocationRequest setPriority(int priority) {
		this.priority = priority;
		return this;
	}

	public LocationRequest setSmallestDisplacement(float meters) {
		smallestDisplacement = meters;
		return this;
	}

	long getInterval() {
		return interval;
	}

	float getSmallestDisplacement() {
		return smallestDisplacement;
	}
}
