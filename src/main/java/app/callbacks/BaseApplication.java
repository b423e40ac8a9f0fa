package app.callbacks;

import android.app.Application;

/**
 * Base Application class holding build-wide constants. DEBUG is fixed to false.
 */
public abstract class BaseApplication extends Application {
    public static final Boolean DEBUG = Boolean.valueOf(false);
    public static final String ENVIRONMENT = "Production";
    public static final String CONFIG_VALUE = "5555550100";
    /** The app's own backend: system property "app.backend.url", else the server on this machine. */
    public static final String API_URL = System.getProperty("app.backend.url", "http://127.0.0.1:8089");
}
