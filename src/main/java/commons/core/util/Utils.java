/*
 * Static helpers. Analytics events go to the debug log and then to one optional listener. Fonts
 * load from assets. A usage counter plus rate-prompt and ad-free flags persist in the private
 * SharedPreferences file named utils. The preference helpers use BaseApplication's stored Context,
 * so they need the application to have been created first.
 */
package commons.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * Fonts, analytics events, and the usage count and flags kept in SharedPreferences.
 */
public class Utils {

    public interface EventListener {
        void onEvent(String key, Map<String, String> params);
    }

    private static EventListener eventListener;

    public static void setEventListener(EventListener listener) {
        eventListener = listener;
    }

    public static void logEvent(String key) {
        // Events without params pass an empty map rather than null.
        logEvent(key, new HashMap<String, String>());
    }

    public static void logEvent(String key, Map<String, String> params) {
        DebugLog.log("event", key);
        if (eventListener != null) {
            eventListener.onEvent(key, params);
        }
    }

    public static void setFont(String assetPath, TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(textView.getContext().getAssets(), assetPath));
    }

    private static SharedPreferences preferences() {
        // Each call looks up the same private file, so all the getters and setters below share one
        // store.
        return BaseApplication.getContext().getSharedPreferences("utils", Context.MODE_PRIVATE);
    }

    public static void incrementUsageCount() {
        // Reads the current count (0 when unset) and stores one more, so the first call records 1.
        // apply writes asynchronously, but later reads through the same preferences object see the
        // new value.
        preferences().edit().putInt("usage_count", getUsageCount() + 1).apply();
    }

    public static int getUsageCount() {
        return preferences().getInt("usage_count", 0);
    }

    public static boolean isRatePromptShown() {
        return preferences().getBoolean("rate_prompt_shown", false);
    }

    public static void setRatePromptShown() {
        preferences().edit().putBoolean("rate_prompt_shown", true).apply();
    }

    public static boolean isAdFree() {
        return preferences().getBoolean("ad_free", false);
    }

    public static void setAdFree() {
        preferences().edit().putBoolean("ad_free", true).apply();
    }
}
