/*
 * Stores itself in a static field in onCreate, so other code can reach the Application without a
 * context. It also keeps one Volley RequestQueue, built from the application context on first use.
 * getInstance returns null until the Application's onCreate has run.
 */
package com.draronor.dilphotoframes.vq1.drawer;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's Application: reachable from anywhere through {@link #getInstance()}, it holds the one
 * Volley request queue that the related-apps list posts to.
 */
public class AppController extends Application {
    private static AppController instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppController getInstance() {
        return instance;
    }

    /** Adds the request to the app-wide queue, made on first use. */
    public <T> void addToRequestQueue(Request<T> request) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        requestQueue.add(request);
    }
}
