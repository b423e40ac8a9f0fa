/*
 * Protobuf-lite builder for the OnlineAssets message, which holds a list of asset strings.
 */
package app.norlavo.proto;

import com.solraren.proto.norlavo.v1.SessionRecordingV1$OnlineAssets;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.Collections;
import java.util.List;

public final class OnlineAssetsBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void addAsset(String str) {
        // copyOnWrite comes first, so each call appends one entry to this builder's own copy of
        // the list.
        copyOnWrite();
        SessionRecordingV1$OnlineAssets.addAsset((SessionRecordingV1$OnlineAssets) this.instance, str);
    }

    public final List getAssetsList() {
        // The read skips copyOnWrite and returns an unmodifiable view of the current list.
        return Collections.unmodifiableList(((SessionRecordingV1$OnlineAssets) this.instance).getAssetsList());
    }

    public OnlineAssetsBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
