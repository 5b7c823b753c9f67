// Stand-in for Facebook Audience Network's interstitial ad: with no ad network here, no ad is ever
// ready.
package com.facebook.ads;

import android.content.Context;

public class g {

    public g(Context context, String placementId) {
    }

    /** Loads an ad: there is no network, so nothing is loaded. */
    public void a() {
    }

    /** Destroys the ad. */
    public void b() {
    }

    /** Whether an ad is loaded and ready to show. */
    public boolean c() {
        return false;
    }

    /** Shows the loaded ad. */
    public boolean d() {
        return false;
    }
}
