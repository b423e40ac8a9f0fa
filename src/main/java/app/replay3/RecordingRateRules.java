/*
 * Abstract holder of the shared "RecordingRateRule" logger; it declares no methods.
 */
package app.replay3;

import logging2.Logger;

public abstract class RecordingRateRules {
    public static final Logger logger = new Logger("RecordingRateRule");
}
