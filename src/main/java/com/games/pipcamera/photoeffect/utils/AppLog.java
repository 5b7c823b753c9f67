/*
 * Sends every message at debug level under one fixed tag, so all of the app's output can be
 * filtered together.
 */
package com.games.pipcamera.photoeffect.utils;

import android.util.Log;

/**
 * Writes the app's debug messages to the system log under one tag.
 */
public class AppLog {

    private static final String TAG = "PhotoEffect";

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
