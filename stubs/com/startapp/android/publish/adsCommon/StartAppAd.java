// Stand-in for StartApp's full-screen ad: with no ad network here, it shows nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
