/*
 * Application startup. It routes every Utils.logEvent call into Firebase Analytics, starts Flurry
 * and debug logging, runs the shared app setup, logs the launch, and builds the SoundManager
 * catalogue early. The listener is installed before the first logEvent call, so even the launch
 * event reaches it.
 */
package com.galrifen.whitenoise;

import android.os.Bundle;

import commons.core.util.AppSetup;
import commons.core.util.BaseApplication;
import commons.core.util.DebugLog;
import commons.core.util.Utils;

import com.flurry.android.FlurryAgent;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

public class WhiteNoiseApplication extends BaseApplication {
    private FirebaseAnalytics analytics;

    @Override
    public void onCreate() {
        super.onCreate();

        Utils.setEventListener(new Utils.EventListener() {

            @Override
            public void onEvent(String key, Map<String, String> params) {
                Bundle bundle = new Bundle();
                // Each parameter is copied as a string extra, and an empty map gives an empty
                // bundle.
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    bundle.putString(entry.getKey(), entry.getValue());
                }
                // The analytics instance is fetched on the first event and reused afterwards.
                if (analytics == null) {
                    analytics = FirebaseAnalytics.getInstance(BaseApplication.getContext());
                }
                analytics.logEvent(key, bundle);
            }
        });

        new FlurryAgent.Builder()
                .withLogEnabled(false)
                .build(this, "YOUR_FLURRY_API_KEY");

        DebugLog.init(true, getPackageName());
        DebugLog.log("Application has initialized");

        AppSetup.getInstance().init(this, "whitenoise.bs", "");

        Utils.logEvent("App_Launched");

        // Called only to build the sound list at launch rather than on first screen use.
        SoundManager.getInstance();
    }
}
