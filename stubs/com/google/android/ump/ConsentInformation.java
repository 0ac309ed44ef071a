package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google UMP's consent information. It asks no server: an update finds that no
 * consent form is required (as outside the regions that need one), unless the user is tagged as
 * under the age of consent, for whom ads can't be requested.
 */
public class ConsentInformation {
    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    private boolean updated;
    private boolean underAge;

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        // Ignores the activity and never calls onFailure; the real update asks a server and can
        // fail.
        new Handler(Looper.getMainLooper()).post(() -> {
            updated = true;
            underAge = params.tagForUnderAgeOfConsent;
            onSuccess.onConsentInfoUpdateSuccess();
        });
    }

    public boolean canRequestAds() {
        return updated && !underAge;
    }
}
