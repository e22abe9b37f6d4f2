/* Stand-in for the User Messaging Platform SDK's ConsentForm: only its dismissed-listener type. */
package com.google.android.ump;

public interface ConsentForm {
	@FunctionalInterface
	interface OnConsentFormDismissedListener {
		/** formError is null when the form closed without an error. */
		void onConsentFormDismissed(FormError formError);
	}
}
