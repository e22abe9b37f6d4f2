/* Stand-in for the Google Mobile Ads SDK's AdListener: only the onAdLoaded callback the app overrides. */
package com.google.android.gms.ads;

public class AdListener {
	/** Called on the main thread when an ad has loaded into the AdView. */
	public void onAdLoaded() {}
}
