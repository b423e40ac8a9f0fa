/*
 * Protobuf-lite builder for the AssetHash message, setting its hash and URL. Each setter calls
 * copyOnWrite before writing, so earlier built messages stay unchanged.
 */
package app.norlavo.proto;

import com.solraren.proto.norlavo.v1.SessionRecordingV1$AssetHash;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class AssetHashBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void setAssetHash(String str) {
        copyOnWrite();
        SessionRecordingV1$AssetHash.setAssetHash((SessionRecordingV1$AssetHash) this.instance, str);
    }

    public final void setAssetUrl(String str) {
        copyOnWrite();
        SessionRecordingV1$AssetHash.setAssetUrl((SessionRecordingV1$AssetHash) this.instance, str);
    }

    public AssetHashBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
