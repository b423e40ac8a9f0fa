package app.replay3;

/**
 * Abstract grouping for replay states; it adds nothing to NorlaVoUtils.
 */
public abstract class ReplayState extends NorlaVoUtils {
}
