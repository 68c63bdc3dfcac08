/*
 * Gates full-page ads on a shared action counter. registerClick and recordAction both raise the
 * static count, and showAd loads and shows an ad only when the count is a multiple of
 * ACTIONS_PER_AD. The singleton from getInstance holds no state of its own because the counter is
 * static, so every caller shares one count. loadInterstitial and prepareAd start loads but do not
 * show anything themselves.
 */
package com.draronor.common;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.mopub.mobileads.MoPubInterstitial;
import com.startapp.android.publish.adsCommon.StartAppAd;

/**
 * The maker's ad helper over the ad networks (here their stand-ins, which never have an ad ready):
 * interstitials, the banner slot and full-page ads, shown only every few user actions.
 */
public class AdManager {

    private static final String INTERSTITIAL_AD_UNIT = "frames-interstitial";
    // A full-page ad is shown at most once in this many user actions.
    private static final int ACTIONS_PER_AD = 3;
    private static AdManager instance;
    /**
     * Static and shared by every caller. Nothing here resets it, so it keeps counting for the life
     * of the process.
     */
    private static int actionCount = 0;

    private AdManager() {
    }

    /**
     * The context is not used. The first call creates the instance and later calls return that
     * same object.
     */
    public static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public static void registerClick() {
        actionCount++;
    }

    public static void recordAction() {
        actionCount++;
    }

    public MoPubInterstitial loadInterstitial(Activity activity) {
        MoPubInterstitial interstitial = new MoPubInterstitial(activity, INTERSTITIAL_AD_UNIT);
        interstitial.load();
        return interstitial;
    }

    public void loadBanner(Context context, RelativeLayout slot) {
        // No banner network is rebuilt here, so the slot stays empty.
    }

    public void showAd(StartAppAd ad, StartAppAd.AdMode mode) {
        // A count of 0 also passes, so an ad can show before any action. With ACTIONS_PER_AD at 3,
        // counts 0, 3 and 6 go on, while 1, 2, 4 and 5 return.
        if (actionCount % ACTIONS_PER_AD != 0) {
            return;
        }
        ad.loadAd(mode);
        // The ad is shown only if it reports ready right after the load call. Otherwise nothing is
        // shown, and this call does not retry.
        if (ad.isReady()) {
            ad.showAd();
        }
    }

    public void prepareAd(Activity activity) {
        // This counts as an action, so the next showAd call sees the raised count.
        recordAction();
        new StartAppAd(activity).loadAd(StartAppAd.AdMode.AUTOMATIC);
    }
}
