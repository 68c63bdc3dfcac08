package com.mopub.mobileads;

import android.app.Activity;

/**
 * Stand-in for the interstitial ad of the unserved MoPub ad library. Ads are not rebuilt: it never
 * has an ad ready, so every flow goes on as with no ad.
 */
public class MoPubInterstitial {

    public MoPubInterstitial(Activity activity, String adUnitId) {
    }

    public void load() {
    }

    public boolean isReady() {
        // Always false here, unlike MoPub, where it turns true once an ad has loaded.
        return false;
    }

    public boolean show() {
        return false;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
    }

    /** Ad events; never called by the stand-in. */
    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
