/*
 * Immutable value holding four connectivity flags, with equals, hashCode and toString all based on
 * those four, so two states with the same flags compare equal.
 */
package app.network;

import text.BooleanFormatter;

public final class NetworkState {

    public final boolean isConnected;
    public final boolean isValidated;
    public final boolean isMetered;
    public final boolean isNotRoaming;

    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof NetworkState)) {
            return false;
        }
        NetworkState networkState = (NetworkState) object;
        if (this.isConnected != networkState.isConnected) {
            return false;
        }
        if (this.isValidated != networkState.isValidated) {
            return false;
        }
        if (this.isMetered != networkState.isMetered) {
            return false;
        }
        return this.isNotRoaming == networkState.isNotRoaming;
    }

    /**
     * Each flag counts as 1 or 0 and is folded in with 31: all four true gives
     * ((1*31+1)*31+1)*31+1 = 30784, and all false gives 0.
     */
    public final int hashCode() {
        int connected = this.isConnected ? 1 : 0;
        int i3 = (connected != 0 ? 1 : connected) * 31;
        int validated = this.isValidated ? 1 : 0;
        int i5 = (i3 + (validated != 0 ? 1 : validated)) * 31;
        int metered = this.isMetered ? 1 : 0;
        int i7 = (i5 + (metered != 0 ? 1 : metered)) * 31;
        int notRoaming = this.isNotRoaming ? 1 : 0;
        return i7 + (notRoaming == 0 ? notRoaming : 1);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("NetworkState(isConnected=");
        sb.append(this.isConnected);
        sb.append(", isValidated=");
        sb.append(this.isValidated);
        sb.append(", isMetered=");
        sb.append(this.isMetered);
        sb.append(", isNotRoaming=");
        return BooleanFormatter.closeWith(sb, this.isNotRoaming, ')');
    }
}
