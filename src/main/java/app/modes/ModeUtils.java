package app.modes;

/** Modes are numbered from 1; indexOf gives the zero-based index of a mode. */
public final class ModeUtils {
    private ModeUtils() {
    }

    public static int indexOf(int mode) {
        return mode - 1;
    }

    /** True when the selected mode is the given one. */
    public static boolean matches(int mode, int other) {
        return mode == other;
    }
}
