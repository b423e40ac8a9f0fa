/*
 * Value key pairing a hash with the remote force-mask flag. Two keys are equal only when both the
 * flag and the hash agree. toString renders it as
 * RemoteForceMaskingCache(isRemoteForceMaskEnabled=..., hash=...).
 */
package app.replay3;

import format.MapUtils;

public final class ForceMaskingCacheKey {
    public final int hash;
    public final boolean isRemoteForceMaskEnabled;

    public ForceMaskingCacheKey(int i, boolean z) {
        this.isRemoteForceMaskEnabled = z;
        this.hash = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ForceMaskingCacheKey)) {
            return false;
        }
        ForceMaskingCacheKey forceMaskingCacheKey = (ForceMaskingCacheKey) obj;
        if (this.isRemoteForceMaskEnabled != forceMaskingCacheKey.isRemoteForceMaskEnabled) {
            return false;
        }
        if (this.hash == forceMaskingCacheKey.hash) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A true flag adds 31: hash 5 gives 5 when false and 36 when true. A false key with hash
        // 36 shares that result, which is allowed because equals still tells the two apart.
        return ((this.isRemoteForceMaskEnabled ? 1 : 0) * 31) + this.hash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RemoteForceMaskingCache(isRemoteForceMaskEnabled=");
        sb.append(this.isRemoteForceMaskEnabled);
        sb.append(", hash=");
        return MapUtils.appendAndClose(sb, this.hash, ')');
    }
}
