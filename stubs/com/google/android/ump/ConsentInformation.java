/*
 * Stand-in for the User Messaging Platform SDK's ConsentInformation. It answers as for a user whose
 * region needs consent: the privacy-options status is UNKNOWN until the update has been requested,
 * and the update succeeds at once, leaving it REQUIRED.
 */
package com.google.android.ump;

public class ConsentInformation {
	public enum PrivacyOptionsRequirementStatus { REQUIRED, NOT_REQUIRED, UNKNOWN }

	public interface OnConsentInfoUpdateSuccessListener {
		void onConsentInfoUpdateSuccess();
	}

	private PrivacyOptionsRequirementStatus privacyOptionsRequirementStatus =
			PrivacyOptionsRequirementStatus.UNKNOWN;

	ConsentInformation() {}

	/** Succeeds synchronously. */
	public void requestConsentInfoUpdate(OnConsentInfoUpdateSuccessListener onSuccess) {
		privacyOptionsRequirementStatus = PrivacyOptionsRequirementStatus.REQUIRED;
		onSuccess.onConsentInfoUpdateSuccess();
	}

	public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
		return privacyOptionsRequirementStatus;
	}
}
