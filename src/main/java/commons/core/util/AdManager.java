/*
 * Wraps IronSource interstitials in a lazily created singleton that also acts as the SDK's
 * interstitial listener. init registers it and starts a load. shouldShow decides on each call, and
 * show displays the ad, logs Interstitial_Shown with the key and can reload. With showWhenLoaded
 * set, the first ready callback shows one ad at once and clears the flag.
 */
package commons.core.util;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Interstitial ads through IronSource, shown by chance with the probability that AppSetup gives
 * for a key.
 */
public class AdManager implements InterstitialListener {

    static AdManager instance;

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }

        return instance;
    }

    private final Random random = new Random();
    private boolean showWhenLoaded;

    public void init(Activity activity, boolean showWhenLoaded) {
        this.showWhenLoaded = showWhenLoaded;
        IronSource.setInterstitialListener(this);
        IronSource.loadInterstitial();
    }

    public boolean shouldShow(String key) {
        // There are three gates in order: not ad-free, an ad loaded, then a uniform draw in [0,1)
        // below the key's probability. A missing key reads 0, so the draw never passes, while 1
        // always passes.
        return !Utils.isAdFree() && IronSource.isInterstitialReady()
                && random.nextFloat() < AppSetup.getInstance().getFloat(key, 0);
    }

    public void show(String key, boolean reload) {
        IronSource.showInterstitial();

        Map<String, String> params = new HashMap<>();
        params.put("key", key);
        Utils.logEvent("Interstitial_Shown", params);

        if (reload) {
            IronSource.loadInterstitial();
        }
    }

    @Override
    public void onInterstitialAdReady() {
        if (showWhenLoaded) {
            // The flag is cleared before show, so ready callbacks from later loads do not show
            // another ad.
            showWhenLoaded = false;
            show("ShowWhenLoaded", false);
        }
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError error) {
        Utils.logEvent("IronSource_InterstitialAdLoadFailed");
    }
}
