/*
 * Builds a static table sized by ModeUtils.ordinals(3) that maps slot 0 to 1 and slot 1 to 2; any
 * further slots keep the default 0.
 */
package logging2;

import app.modes.ModeUtils;

public abstract class LevelOrdinalMap {
    public static final int[] levelOrdinals;

    static {
        int[] button2 = new int[ModeUtils.ordinals(3).length];
        // Each store has its own try, so a NoSuchFieldError at one still lets the next store and
        // the final assignment run.
        try {
            button2[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            button2[1] = 2;
        } catch (NoSuchFieldError e) {
        }
        levelOrdinals = button2;
    }
}
