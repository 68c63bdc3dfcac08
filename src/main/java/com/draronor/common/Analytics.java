/*
 * Lazily created singleton whose logEvent writes each event string to the Android log at info
 * level under the tag "Analytics". The context argument is not used.
 */
package com.draronor.common;

import android.content.Context;
import android.util.Log;

/**
 * The maker's event log: each screen and button reports what the user did.
 */
public class Analytics {

    private static Analytics instance;

    private Analytics() {
    }

    public static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    public void logEvent(String event) {
        Log.i("Analytics", event);
    }
}
