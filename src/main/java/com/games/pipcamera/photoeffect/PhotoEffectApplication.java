/*
 * Runs once for the process, before any activity starts, so the image loader and the interstitial
 * are set up before any screen uses them.
 */
package com.games.pipcamera.photoeffect;

import android.app.Application;

import com.games.pipcamera.photoeffect.utils.InterstitialHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Sets up, once for every screen, the image loader and the shared interstitial.
 */
public class PhotoEffectApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        InterstitialHelper.init(this);
    }
}
