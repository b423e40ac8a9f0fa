/*
 * Carries no state, so every instance is equal to every other, all share the hash 1231, and each
 * prints with hasFocus=true.
 */
package app.replay2;

public final class FocusData {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof FocusData)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = 1231;
        return result;
    }

    @Override
    public final String toString() {
        return "Data2(hasFocus=true)";
    }
}
