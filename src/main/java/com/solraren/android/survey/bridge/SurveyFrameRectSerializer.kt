/*
 * Serializes SurveyFrameRect as a structure of four required float elements, x, y, width and
 * height, at indices 0 to 3. serialize writes them in that order. deserialize accepts them in
 * whatever order the decoder reports, starts each one at 0f and records every element it reads as
 * a bit in a mask. The four values and the mask go to the SurveyFrameRect constructor, and the
 * descriptor held in a is what the descriptor property returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.solraren.android.survey.bridge

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import model.SurveyFrameRect

@OptIn(InternalSerializationApi::class)
public object `SurveyFrameRect$$serializer` : GeneratedSerializer<SurveyFrameRect> {
    @JvmField
    public val a: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.solraren.android.survey.bridge.SurveyFrameRect", this, 4).apply {
            addElement("x", false)
            addElement("y", false)
            addElement("width", false)
            addElement("height", false)
        }

    override val descriptor: SerialDescriptor
        get() = a

    /**
     * There is one float serializer per element, in the same index order as the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        val floatSerializer = Float.serializer()
        return arrayOf(floatSerializer, floatSerializer, floatSerializer, floatSerializer)
    }

    override fun serialize(
        encoder: Encoder,
        value: SurveyFrameRect,
    ) {
        encoder.encodeStructure(descriptor) {
            encodeFloatElement(descriptor, 0, value.x)
            encodeFloatElement(descriptor, 1, value.y)
            encodeFloatElement(descriptor, 2, value.width)
            encodeFloatElement(descriptor, 3, value.height)
        }
    }

    override fun deserialize(decoder: Decoder): SurveyFrameRect =
        decoder.decodeStructure(descriptor) {
            var x = 0f
            var y = 0f
            var width = 0f
            var height = 0f
            // Bits 1, 2, 4 and 8 mark x, y, width and height: all four together give 15, while
            // input holding only x and width gives 5 and leaves y and height at 0f.
            var seenMask = 0
            loop@ while (true) {
                // An index outside 0 to 3 throws UnknownFieldException, and a repeated index
                // overwrites the earlier value and sets the same bit again.
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        x = decodeFloatElement(descriptor, 0)
                        seenMask = seenMask or 1
                    }
                    1 -> {
                        y = decodeFloatElement(descriptor, 1)
                        seenMask = seenMask or 2
                    }
                    2 -> {
                        width = decodeFloatElement(descriptor, 2)
                        seenMask = seenMask or 4
                    }
                    3 -> {
                        height = decodeFloatElement(descriptor, 3)
                        seenMask = seenMask or 8
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            SurveyFrameRect(
                x,
                y,
                width,
                height,
                seenMask,
            )
        }
}
