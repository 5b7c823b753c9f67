/*
 * Holds one interstitial ad in a static field that all screens share. init must run first: until
 * then the field is null and every other method does nothing. init starts a load, and prepareAd
 * starts another only when no ad is loaded. showAd shows only an ad that has finished loading.
 */
package com.games.pipcamera.photoeffect.utils;

import android.app.Activity;
import android.content.Context;

import com.games.pipcamera.photoeffect.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The app's one shared interstitial ad. The application creates it at start; screens ask whether it
 * is ready before they show it.
 */
public class InterstitialHelper {

    private static InterstitialAd interstitialAd;

    public static void init(Context context) {
        // The application context is used because the ad lives in a static field, which would
        // otherwise keep an activity alive.
        interstitialAd = new InterstitialAd(context.getApplicationContext());
        interstitialAd.setAdUnitId(context.getString(R.string.interstitial_id_admob));
        prepareAd();
    }

    public static boolean isAdReady() {
        // This is false before init and while a request is still loading.
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    /**
     * Requests an ad unless one is loaded already.
     */
    public static void prepareAd() {
        if (interstitialAd != null && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    public static void showAd(Activity activity) {
        if (isAdReady()) {
            interstitialAd.show();
        }
    }
}
