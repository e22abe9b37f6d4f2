/*
 * Stand-in for the User Messaging Platform SDK's UserMessagingPlatform: hands out the consent
 * information and shows the privacy-options form, which here closes at once with no error.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {
	private UserMessagingPlatform() {}

	/** Each call gives fresh consent information whose update has not been requested yet. */
	public static ConsentInformation getConsentInformation(Context context) {
		return new ConsentInformation();
	}

	public static void showPrivacyOptionsForm(Activity activity,
			ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener) {
		onConsentFormDismissedListener.onConsentFormDismissed(null);
	}
}
