/*
 * Immutable decode settings holding a sample size and an enabled flag, with a shared DEFAULT of
 * sample size 0 and disabled.
 */
package app.imagedecode;

public final class DecodeConfig {

    public static final DecodeConfig DEFAULT = new DecodeConfig(0, false);

    public final boolean enabled;

    public final int sampleSize;

    public DecodeConfig(int sampleSize, boolean enabled) {
        this.enabled = enabled;
        this.sampleSize = sampleSize;
    }
}
