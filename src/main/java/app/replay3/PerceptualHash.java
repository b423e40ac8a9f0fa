/*
 * Value made of two 64-bit hashes and an int average color. Equality requires all three to match,
 * and hashCode and toString pass both longs through Nd.s_2 helpers.
 */
package app.replay3;

import format.MapUtils;
import hashing.HashCodeUtils;

public final class PerceptualHash {
    public final long alphaHash;
    public final int averageColor;
    public final long grayscaleHash;

    /**
     * The arguments go alpha hash, average color, grayscale hash. Passing the two longs swapped
     * still compiles, but the result then never equals a correctly built value.
     */
    public PerceptualHash(long j, int i, long j2) {
        this.alphaHash = j;
        this.grayscaleHash = j2;
        this.averageColor = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PerceptualHash)) {
            return false;
        }
        PerceptualHash perceptualHash = (PerceptualHash) obj;
        // The long comparisons come first, and any mismatch returns false at once.
        if (this.alphaHash != perceptualHash.alphaHash) {
            return false;
        }
        if (this.grayscaleHash != perceptualHash.grayscaleHash) {
            return false;
        }
        if (this.averageColor == perceptualHash.averageColor) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Both hashes are folded in with factor 31 and averageColor is added last, so equal values
        // always give equal hashes.
        return HashCodeUtils.combineLong(this.grayscaleHash, Nd.s_2.a(this.alphaHash) * 31, 31) + this.averageColor;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("PerceptualHash(alphaHash=");
        sb.append((Object) Nd.s_2.c(this.alphaHash));
        sb.append(", grayscaleHash=");
        sb.append((Object) Nd.s_2.c(this.grayscaleHash));
        sb.append(", averageColor=");
        return MapUtils.appendAndClose(sb, this.averageColor, ')');
    }
}
