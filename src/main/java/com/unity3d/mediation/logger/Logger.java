/*
 * Writes debug messages to the Android log under the tag Mediation.
 */
package com.unity3d.mediation.logger;

import android.util.Log;

public final class Logger {
    public static final String TAG = "Mediation";

    public static void fine(String message) {
        Log.d(TAG, message);
    }
}
