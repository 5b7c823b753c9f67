// Stand-in for AppLovin's SDK entry point: there is no ad network here to start.
package com.applovin.c;

import android.content.Context;

public class p {

    /** Starts the SDK. */
    public static void b(Context context) {
    }
}
