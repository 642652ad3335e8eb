/*
 * Stand-in for Google User Messaging Platform (consent), which no registry here serves.
 * Consent is "not required": an update succeeds at once and no form is ever shown.
 */
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the consent status in a preferences file of its own, so it persists like real consent. */
public class ConsentInformation {
    public static final int CONSENT_STATUS_UNKNOWN = 0;
    public static final int CONSENT_STATUS_NOT_REQUIRED = 1;

    private static final String PREFS = "ump_consent_stand_in";
    private static final String KEY_STATUS = "consent_status";

    private final SharedPreferences preferences;

    ConsentInformation(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public int getConsentStatus() {
        return preferences.getInt(KEY_STATUS, CONSENT_STATUS_UNKNOWN);
    }

    /** False until an update has succeeded. */
    public boolean canRequestAds() {
        return getConsentStatus() == CONSENT_STATUS_NOT_REQUIRED;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        preferences.edit().putInt(KEY_STATUS, CONSENT_STATUS_NOT_REQUIRED).apply();
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
