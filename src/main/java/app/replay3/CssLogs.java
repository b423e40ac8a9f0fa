/*
 * Holds one shared Logger named "CssProcessor", created once when the class loads.
 */
package app.replay3;

import logging2.Logger;

public final class CssLogs {

    public static final Logger logger = new Logger("CssProcessor");
}
