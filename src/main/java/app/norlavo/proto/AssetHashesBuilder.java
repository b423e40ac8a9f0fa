/*
 * Protobuf-lite builder for the AssetHashes message: it appends whole lists of entries and exposes
 * the current list.
 */
package app.norlavo.proto;

import com.solraren.proto.norlavo.v1.SessionRecordingV1$AssetHashes;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AssetHashesBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void addAssetHashes(ArrayList arrayList) {
        // copyOnWrite comes first, so a message already built from this builder keeps its old
        // list.
        copyOnWrite();
        SessionRecordingV1$AssetHashes.addAssetHashes((SessionRecordingV1$AssetHashes) this.instance, arrayList);
    }

    public final List getAssetHashesList() {
        // The read skips copyOnWrite and returns an unmodifiable view, so callers cannot change
        // the list through it.
        return Collections.unmodifiableList(((SessionRecordingV1$AssetHashes) this.instance).getAssetHashesList());
    }

    public AssetHashesBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
