package commons.core.util;

import android.app.Application;
import android.content.Context;

/**
 * Application that keeps its context for code that has no Context of its own.
 */
public class BaseApplication extends Application {

    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
