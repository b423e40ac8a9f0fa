package app.replay3;

import logging2.Logger;

/**
 * Scans the view hierarchy for the capture; its logger is shared with the view filters.
 */
public final class ViewScanner {
    public static final Logger logger = new Logger("ViewScanner");
}
