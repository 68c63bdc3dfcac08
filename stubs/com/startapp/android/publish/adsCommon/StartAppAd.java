package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the full-screen ad of the unserved StartApp ad library. Ads are not rebuilt: it
 * never has an ad ready, so every flow goes on as with no ad.
 */
public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void loadAd(AdMode mode) {
    }

    public boolean isReady() {
        // Always false here; in StartApp it becomes true after loadAd fetches an ad.
        return false;
    }

    public boolean showAd() {
        return false;
    }

    /** Ad kinds. */
    public enum AdMode { AUTOMATIC, FULLPAGE, OFFERWALL }
}
