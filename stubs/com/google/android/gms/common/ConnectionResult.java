/* Stand-in for Google Play services' ConnectionResult (Google Play services is a program on the phone that this machine lacks): only the two result codes the app checks. */
package com.google.android.gms.common;

public class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;
}
