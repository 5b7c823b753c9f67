// Stand-in for Facebook Audience Network's interstitial ad: with no ad network here, no ad is ever
// ready.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context, String placementId) {
    }

    /** Loads an ad: there is no network, so nothing is loaded. */
    public void loadAd() {
    }

    public void destroy() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    /** Shows the loaded ad. */
    public boolean show() {
        // Always false; Facebook's returns true when it shows.
        return false;
    }
}
