/*
 * Serializes Message as a structure with one required string element named message. serialize
 * writes that element at index 0. deserialize reads element indices until the decoder reports that
 * it is done, keeping the string and a mask of the fields that arrived, and passes both to the
 * Message constructor. The descriptor held in a is the same one returned by the descriptor
 * property.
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
import model.Message

@OptIn(InternalSerializationApi::class)
public object `Message$$serializer` : GeneratedSerializer<Message> {
    @JvmField
    public val a: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.solraren.android.survey.bridge.Message", this, 1).apply {
            addElement("message", false)
        }

    override val descriptor: SerialDescriptor
        get() = a

    /**
     * The serializer at index 0 here must match element 0, message, in the descriptor.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(String.serializer())

    override fun serialize(
        encoder: Encoder,
        value: Message,
    ) {
        encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.message)
        }
    }

    override fun deserialize(decoder: Decoder): Message =
        decoder.decodeStructure(descriptor) {
            var message: String? = null
            // The mask ends as 1 when the message element was read and stays 0 when it was absent,
            // and in that case message is still null.
            var seenMask = 0
            loop@ while (true) {
                // Any index other than 0 throws UnknownFieldException.
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break@loop
                    0 -> {
                        message = decodeStringElement(descriptor, 0)
                        seenMask = 1
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
            Message(seenMask, message)
        }
}
