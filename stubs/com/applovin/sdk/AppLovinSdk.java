// Stand-in for AppLovin's SDK entry point: there is no ad network here to start.
package com.applovin.sdk;

import android.content.Context;

public final class AppLovinSdk {

    public static void initializeSdk(Context context) {
    }
}
