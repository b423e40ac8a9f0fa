/*
 * Protobuf-lite builder for the CustomError message. It sets the error's name, message, timestamp
 * and screen id, and it fills a string-keyed map of custom attributes. Every write calls
 * copyOnWrite first, so messages already built keep their values.
 */
package app.norlavo.proto;

import com.solraren.proto.norlavo.v1.SessionRecordingV1$CustomError;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.Collections;
import java.util.Map;

public final class CustomErrorBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final Map getCustomAttributesMap() {
        // The read skips copyOnWrite and returns an unmodifiable view of the current map.
        return Collections.unmodifiableMap(((SessionRecordingV1$CustomError) this.instance).getCustomAttributesMap());
    }

    public final void putAllCustomAttributes(Map map) {
        copyOnWrite();
        // Map.putAll rules apply: a key already present gets the new value, and keys not in the
        // argument are kept.
        SessionRecordingV1$CustomError.getMutableCustomAttributesMap((SessionRecordingV1$CustomError) this.instance).putAll(map);
    }

    public final void setErrorName(String str) {
        copyOnWrite();
        SessionRecordingV1$CustomError.setErrorName((SessionRecordingV1$CustomError) this.instance, str);
    }

    public final void setErrorMessage(String str) {
        copyOnWrite();
        SessionRecordingV1$CustomError.setErrorMessage((SessionRecordingV1$CustomError) this.instance, str);
    }

    public final void setErrorTimestamp(long j) {
        copyOnWrite();
        SessionRecordingV1$CustomError.setErrorTimestamp((SessionRecordingV1$CustomError) this.instance, j);
    }

    public final void setErrorScreenId(long j) {
        copyOnWrite();
        SessionRecordingV1$CustomError.setErrorScreenId((SessionRecordingV1$CustomError) this.instance, j);
    }

    public CustomErrorBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
