/*
 * Decoder factory that builds an animated WebpDecoder for GIF headers and for two other signature
 * families, checked with rangeEquals at fixed offsets, and returns null for anything else.
 * Equality is by class.
 */
package app.imagedecode;

import fetch.SourceEntry;
import options.DecodeOptions;
import android.os.Build;

import okio.BufferedSource;

public final class WebpDecoderFactory implements DecoderFactory {

    public final boolean animated = true;

    @Override
    public final Decoder create(SourceEntry sourceEntry, DecodeOptions decodeOptions) {
        byte flags;
        BufferedSource bufferedSourceOpenSource = sourceEntry.entry.openSource();
        if (!bufferedSourceOpenSource.rangeEquals(0L, ImageSignatures.GIF_HEADER_B) && !bufferedSourceOpenSource.rangeEquals(0L, ImageSignatures.GIF_HEADER_A)) {
            // The ternary keeps the source when CONTAINER_HEADER, CONTAINER_FORMAT and
            // CHUNK_HEADER match at offsets 0, 8 and 12, 17 bytes can be buffered, and c0(16) has
            // the bit of value 2 set: flags is then 2, and flags <= 0 is false. In every other
            // case it declines unless the SDK is 30 or above, BOX_TYPE sits at offset 4 and one of
            // the three brands sits at offset 8. Example: matching headers with that bit clear
            // fall to the second branch and return null on SDK 29.
            if (bufferedSourceOpenSource.rangeEquals(0L, ImageSignatures.CONTAINER_HEADER) && bufferedSourceOpenSource.rangeEquals(8L, ImageSignatures.CONTAINER_FORMAT) && bufferedSourceOpenSource.rangeEquals(12L, ImageSignatures.CHUNK_HEADER) && bufferedSourceOpenSource.request(17L) && (flags = (byte) (bufferedSourceOpenSource.b().c0(16L) & 2)) > 0 ? flags <= 0 : Build.VERSION.SDK_INT < 30 || !bufferedSourceOpenSource.rangeEquals(4L, ImageSignatures.BOX_TYPE) || (!bufferedSourceOpenSource.rangeEquals(8L, ImageSignatures.BRAND_ONE) && !bufferedSourceOpenSource.rangeEquals(8L, ImageSignatures.BRAND_TWO) && !bufferedSourceOpenSource.rangeEquals(8L, ImageSignatures.BRAND_THREE))) {
                return null;
            }
        }
        return new WebpDecoder(sourceEntry.entry, decodeOptions, this.animated);
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof WebpDecoderFactory;
    }

    @Override
    public final int hashCode() {
        return WebpDecoderFactory.class.hashCode();
    }
}
