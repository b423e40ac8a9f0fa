/*
 * Builds an interaction protobuf lite message from an item list, a property map and an
 * InteractionInfo. Each is written only after copyOnWrite makes the working message private to
 * this builder.
 */
package proto.builders;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import io.heap.core.common.proto.TrackProtos$Interaction;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class InteractionBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    /**
     * An empty list still forces the copy before the helper runs.
     */
    public final void addAllItems(ArrayList arrayList) {
        copyOnWrite();
        TrackProtos$Interaction.c((TrackProtos$Interaction) this.instance, arrayList);
    }

    /**
     * Duplicate keys take the incoming value, per Map.putAll; a null map throws
     * NullPointerException.
     */
    public final void putAllProperties(LinkedHashMap linkedHashMap) {
        copyOnWrite();
        TrackProtos$Interaction.d((TrackProtos$Interaction) this.instance).putAll(linkedHashMap);
    }

    public final void setInteractionInfo(InteractionInfo info) {
        copyOnWrite();
        TrackProtos$Interaction.b((TrackProtos$Interaction) this.instance, info);
    }

    public InteractionBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
