/*
 * Single-method decode contract, shaped as a Kotlin suspend function called from Java.
 */
package app.imagedecode;

import kotlin.coroutines.Continuation;

public interface Decoder {
    Object decode(Continuation continuation);
}
