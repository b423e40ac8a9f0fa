/*
 * RemovalReason carrying a numeric code and compared by that value.
 */
package batch;

import s0.RemovalReason;

public final class IntakeCode extends RemovalReason {
    public final int code;

    public IntakeCode(int i) {
        this.code = i;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof IntakeCode) || this.code != ((IntakeCode) other).code) {
            return false;
        }
        return true;
    }

    /**
     * Returning the code itself stays consistent with equals, because equal instances share the
     * same code.
     */
    public final int hashCode() {
        return this.code;
    }

    public final String toString() {
        // For example, code 7 prints as "intake-code-7".
        StringBuilder sb = new StringBuilder("intake-code-");
        sb.append(this.code);
        return sb.toString();
    }
}
