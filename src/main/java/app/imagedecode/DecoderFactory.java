/*
 * Builds a decoder for a source entry and options; the shown implementations return null to
 * decline a source.
 */
package app.imagedecode;

import fetch.SourceEntry;
import options.DecodeOptions;

public interface DecoderFactory {
    Decoder create(SourceEntry sourceEntry, DecodeOptions decodeOptions);
}
