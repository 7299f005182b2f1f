package app.gas.core.common.manager;

import android.content.Context;

/**
 * The start-up work that waits for the user's consent: LoginActivity runs it once the runtime
 * permissions are granted. None of the third-party SDKs it started is in this build (WeChat is
 * registered by LoginActivity itself, the map is a stand-in), so init only marks that start done.
 */
public class AppInitManager {
    private static AppInitManager instance;
    public boolean initialized;

    /**
     * There is one instance per process, and context is not used. Synchronized so that two first
     * callers get the same instance.
     */
    public static synchronized AppInitManager getInstance(Context context) {
        if (instance == null) instance = new AppInitManager();
        return instance;
    }

    /**
     * debug is ignored. Repeated calls only set the flag again.
     */
    public void init(boolean debug) {
        initialized = true;
    }
}
