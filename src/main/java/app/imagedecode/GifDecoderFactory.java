/*
 * Decoder factory that accepts a source only when its first bytes match one of two GIF header
 * signatures, and then builds an animated GifDecoder; for any other source it returns null. All
 * instances compare equal and share the class hash code.
 */
package app.imagedecode;

import fetch.SourceEntry;
import options.DecodeOptions;
import okio.BufferedSource;
import okio.ByteString;

public final class GifDecoderFactory implements DecoderFactory {

    public final boolean animated = true;

    @Override
    public final Decoder create(SourceEntry sourceEntry, DecodeOptions decodeOptions) {
        BufferedSource bufferedSourceOpenSource = sourceEntry.entry.openSource();
        ByteString byteString = ImageSignatures.GIF_HEADER_B;
        // rangeEquals inspects bytes without consuming them, so the bytes stay in place for the
        // decoder.
        if (!bufferedSourceOpenSource.rangeEquals(0L, byteString) && !bufferedSourceOpenSource.rangeEquals(0L, ImageSignatures.GIF_HEADER_A)) {
            return null;
        }
        return new GifDecoder(sourceEntry.entry, decodeOptions, this.animated);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof GifDecoderFactory;
    }

    @Override
    public final int hashCode() {
        return GifDecoderFactory.class.hashCode();
    }
}
