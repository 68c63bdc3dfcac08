package com.e.a.a;

import android.app.Activity;

/**
 * Stand-in for the rate-this-app prompt of an unserved app-store library. It shows nothing: the
 * prompt belongs to the store's app, which is not rebuilt here.
 */
public class a_2 {

    public a_2(Activity activity) {
    }

    public void a() {
    }
}
