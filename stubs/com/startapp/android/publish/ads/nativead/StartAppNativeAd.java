// Stand-in for StartApp's native ad loader: with no ad network here, every load fails.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;

import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

public class StartAppNativeAd extends Ad {

    public StartAppNativeAd(Context context) {
    }

    /** Tells the listener that no ad could be loaded. */
    public boolean loadAd(NativeAdPreferences preferences, AdEventListener listener) {
        // Fails synchronously, before loadAd returns; StartApp's reports later.
        listener.onFailedToReceiveAd(this);
        return false;
    }

    public ArrayList<NativeAdDetails> getNativeAds() {
        return new ArrayList<NativeAdDetails>();
    }
}
