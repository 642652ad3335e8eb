/*
 * Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
 * It never shows an ad: every load answers "no fill".
 */
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }
}
