/*
 * NorlaVoUtils value carrying a single progress int. Two instances are equal exactly when their
 * progress matches, the hash is that int, and toString renders Linear(progress=N).
 */
package app.replay3;

import format.MapUtils;

public final class LinearProgress extends NorlaVoUtils {
    public final int progress;

    public LinearProgress(int i) {
        this.progress = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LinearProgress)) {
            return false;
        }
        LinearProgress linearProgress = (LinearProgress) obj;
        if (this.progress == linearProgress.progress) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Progress 42 hashes to 42, so equal values always share a hash.
        return this.progress;
    }

    @Override
    public final String toString() {
        return MapUtils.appendAndClose(new StringBuilder("Linear(progress="), this.progress, ')');
    }
}
