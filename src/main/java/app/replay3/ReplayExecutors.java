/*
 * Static holder for a shared ThreadPoolProvider, built with argument 0, and for an "IOThreadPool"
 * logger.
 */
package app.replay3;

import logging2.Logger;

public abstract class ReplayExecutors {
    public static final app.core2.ThreadPoolProvider ioPool = new app.core2.ThreadPoolProvider(0);
    public static final Logger logger = new Logger("IOThreadPool");
}
