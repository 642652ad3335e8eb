package galsavio.background_changer_photos.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class ConsentManager {
    private final ConsentInformation consentInformation;

    public ConsentManager(Context context) {
        consentInformation = UserMessagingPlatform.getConsentInformation(context);
    }

    public boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }

    /** Updates the consent information, then shows the form if one is required; the listener hears the end. */
    public void requestConsent(Activity activity, OnConsentDoneListener listener) {
        ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        consentInformation.requestConsentInfoUpdate(activity, params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, listener::onConsentDone),
                listener::onConsentDone);
    }

    public interface OnConsentDoneListener {
        /** formError is null when consent handling ended without an error. */
        void onConsentDone(FormError formError);
    }
}
