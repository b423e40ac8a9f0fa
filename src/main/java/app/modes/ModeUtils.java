package app.modes;

/** Modes are numbered from 1; indexOf gives the zero-based index of a mode. */
public final class ModeUtils {
    private ModeUtils() {
    }

    public static int indexOf(int mode) {
        return mode - 1;
    }

    /** The modes 1 to count, in order. */
    public static int[] ordinals(int count) {
        int[] modes = new int[count];
        for (int i = 0; i < count; i++) {
            modes[i] = i + 1;
        }
        return modes;
    }

    /** True when the selected mode is the given one. */
    public static boolean matches(int mode, int other) {
        return mode == other;
    }
}
