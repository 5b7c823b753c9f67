// Stand-in for StartApp's native ad request settings.
package com.startapp.android.publish.ads.nativead;

public class NativeAdPreferences {

    /**
     * Settings are discarded, unlike StartApp's.
     */
    public NativeAdPreferences setAdsNumber(int adsNumber) {
        return this;
    }

    public NativeAdPreferences setPrimaryImageSize(int size) {
        return this;
    }
}
