// Stand-in: Google Mobile Ads mediation callback, named only by a dead DelegatingHandler member.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.AdError;

/**
 * Not generic here; the SDK's interface is typed by ad and callback, and onSuccess returns the
 * callback.
 */
public interface MediationAdLoadCallback {
    Object onSuccess(Object ad);

    void onFailure(AdError error);

    void onFailure(String message);
}
