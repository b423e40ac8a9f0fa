/*
 * Holds one shared AppLogger instance, created once at class initialization.
 */
package app.camera;

import app.listeners.AppLogger;

public abstract class Loggers {

    public static final AppLogger logger = new AppLogger();
}
