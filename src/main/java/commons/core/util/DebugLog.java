package commons.core.util;

import android.util.Log;

/**
 * Debug messages to android.util.Log under one tag, written only when enabled.
 */
public class DebugLog {

    private static boolean enabled;
    private static String tag;

    public static void init(boolean enabled, String tag) {
        DebugLog.enabled = enabled;
        DebugLog.tag = tag;
    }

    public static void log(String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public static void log(String key, String message) {
        log(key + ": " + message);
    }
}
