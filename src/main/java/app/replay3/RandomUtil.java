/*
 * One shared java.util.Random, created when the class loads and used by every caller.
 */
package app.replay3;

import java.util.Random;

public final class RandomUtil {
    public static final Random random = new Random();
}
