/*
 * Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
 * It never shows an ad: every load answers "no fill".
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
