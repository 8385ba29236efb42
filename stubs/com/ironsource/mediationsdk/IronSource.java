package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

/**
 * Stand-in for the IronSource ad SDK, with no ad network behind it: banner and interstitial loads
 * report to their listener at once, filled unless a test sets fill to false.
 */
public class IronSource {

    public enum AD_UNIT { INTERSTITIAL, BANNER }

    public static boolean fill = true;

    private static InterstitialListener interstitialListener;
    private static boolean interstitialReady;

    /**
     * In this stub init does nothing, while the real SDK initializes the listed ad units for the
     * app key.
     */
    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        if (fill) {
            banner.setBackgroundColor(0xFFDDDDDD);
            banner.setMinimumHeight((int) (50 * banner.getResources().getDisplayMetrics().density));
            banner.listener.onBannerAdLoaded();
        } else {
            banner.listener.onBannerAdLoadFailed(new IronSourceError(IronSourceError.ERROR_NO_FILL, "No fill"));
        }
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    /**
     * Loads report to the listener synchronously on the calling thread here, unlike the real SDK,
     * which fetches from ad networks and calls back later.
     */
    public static void loadInterstitial() {
        interstitialReady = fill;
        if (fill) {
            interstitialListener.onInterstitialAdReady();
        } else {
            interstitialListener.onInterstitialAdLoadFailed(new IronSourceError(IronSourceError.ERROR_NO_FILL, "No fill"));
        }
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        interstitialReady = false;
    }
}
