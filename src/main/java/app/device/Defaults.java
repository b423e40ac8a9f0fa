/*
 * Exposes one shared TaskExecutor, built with argument 1, plus a singleton instance.
 */
package app.device;

import app.concurrent.TaskExecutor;

public final class Defaults {

    public static final TaskExecutor executor = new TaskExecutor(1);

    public static final Defaults INSTANCE = new Defaults();
}
