package telvetro.helper.adcontroller;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Gets the user's consent information and asks for its update when created. It then tells whether
 * a privacy-options entry must be offered, and shows that form on request.
 */
public class GoogleMobileAdsConsentManager {
	private final String TAG = getClass().getSimpleName();
	private final ConsentInformation consentInformation;

	public GoogleMobileAdsConsentManager(Context context) {
		consentInformation = UserMessagingPlatform.getConsentInformation(context);
		consentInformation.requestConsentInfoUpdate(() -> Log.d(TAG, "consent information updated"));
	}

	/** True once the consent information says the privacy-options entry is required. */
	public boolean isPrivacyOptionsRequired() {
		return consentInformation.getPrivacyOptionsRequirementStatus()
				== ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
	}

	public void showPrivacyOptionsForm(Activity activity,
			ConsentForm.OnConsentFormDismissedListener onConsentFormDismissedListener) {
		UserMessagingPlatform.showPrivacyOptionsForm(activity, onConsentFormDismissedListener);
	}
}
