// Stand-in for AppLovin's interstitial ad: with no ad network here, no ad is ever ready.
package com.applovin.adview;

import android.content.Context;

public class AppLovinInterstitialAd {

    /** Whether an ad is ready to show. */
    public static boolean b(Context context) {
        return false;
    }

    /** Shows the ready ad. */
    public static void a(Context context) {
    }
}
