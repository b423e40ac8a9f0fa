/*
 * Factory that passes every source to a ScalingDecoder without inspecting it, along with one
 * PermitPool built from the constructor's permit count, so all decoders from this factory draw on
 * the same pool. Equality ignores the permit count: any two instances compare equal.
 */
package app.imagedecode;

import fetch.SourceEntry;
import options.DecodeOptions;
import sync.PermitConfig;
import sync.PermitPool;

public final class ScalingDecoderFactory implements DecoderFactory {

    public final PermitPool pool;

    public ScalingDecoderFactory(int permits) {
        int defaultPermits = PermitConfig.DEFAULT;
        this.pool = new PermitPool(permits, 0);
    }

    @Override
    public final Decoder create(SourceEntry sourceEntry, DecodeOptions decodeOptions) {
        return new ScalingDecoder(sourceEntry.entry, decodeOptions, this.pool);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof ScalingDecoderFactory;
    }

    @Override
    public final int hashCode() {
        return ScalingDecoderFactory.class.hashCode();
    }
}
