/*
 * Value key pairing a hash with the remote all-images-masked flag. Two keys are equal only when
 * both the flag and the hash agree. toString renders it as
 * RemoteImageMaskingCache(isRemoteAllImagesMasked=..., hash=...).
 */
package app.replay3;

import format.MapUtils;

public final class ImageMaskingCacheKey {
    public final int hash;
    public final boolean isRemoteAllImagesMasked;

    public ImageMaskingCacheKey(int i, boolean z) {
        this.isRemoteAllImagesMasked = z;
        this.hash = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageMaskingCacheKey)) {
            return false;
        }
        ImageMaskingCacheKey imageMaskingCacheKey = (ImageMaskingCacheKey) obj;
        if (this.isRemoteAllImagesMasked != imageMaskingCacheKey.isRemoteAllImagesMasked) {
            return false;
        }
        if (this.hash == imageMaskingCacheKey.hash) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // A true flag adds 31: hash 10 gives 10 when false and 41 when true. A false key with hash
        // 41 collides with that, and equals still separates them.
        return ((this.isRemoteAllImagesMasked ? 1 : 0) * 31) + this.hash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RemoteImageMaskingCache(isRemoteAllImagesMasked=");
        sb.append(this.isRemoteAllImagesMasked);
        sb.append(", hash=");
        return MapUtils.appendAndClose(sb, this.hash, ')');
    }
}
