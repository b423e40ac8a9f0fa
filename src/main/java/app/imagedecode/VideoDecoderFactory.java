/*
 * Factory that produces a VideoDecoder only when the entry's MIME type starts with "video/"; a
 * null or any other type returns null without reading any bytes.
 */
package app.imagedecode;

import app.util3.StringUtils;
import fetch.SourceEntry;
import options.DecodeOptions;

public final class VideoDecoderFactory implements DecoderFactory {
    @Override
    public final Decoder create(SourceEntry sourceEntry, DecodeOptions decodeOptions) {
        String mimeType = sourceEntry.mimeType;
        // For example, "video/mp4" passes, while "image/png" or a missing type declines.
        if (mimeType != null && StringUtils.startsWith(mimeType, "video/", false)) {
            return new VideoDecoder(sourceEntry.entry, decodeOptions);
        }
        return null;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof VideoDecoderFactory;
    }

    @Override
    public final int hashCode() {
        return VideoDecoderFactory.class.hashCode();
    }
}
