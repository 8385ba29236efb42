/*
 * Keeps settings as Properties in a lazily created singleton. init parses the defaults string
 * first, then loads the named asset over it, so asset keys replace defaults and the other defaults
 * stay. getFloat reads one value as a float.
 */
package commons.core.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.Properties;

/**
 * App settings as key=value lines: the defaults given to init, replaced by those of the asset.
 */
public class AppSetup {

    static AppSetup instance;

    public static synchronized AppSetup getInstance() {
        if (instance == null) {
            instance = new AppSetup();
        }

        return instance;
    }

    private final Properties settings = new Properties();

    public void init(Context context, String assetName, String defaults) {
        try {
            settings.load(new StringReader(defaults));
            try (InputStream in = context.getAssets().open(assetName)) {
                settings.load(in);
            }
        } catch (IOException e) {
            DebugLog.log("AppSetup", e.toString());
        }
    }

    public float getFloat(String key, float defaultValue) {
        String value = settings.getProperty(key);
        // Surrounding spaces are trimmed. A non-numeric value makes parseFloat throw
        // NumberFormatException.
        return (value == null) ? defaultValue : Float.parseFloat(value.trim());
    }
}
