/*
 * Builds a library-info protobuf lite message through three string setters and a property-map
 * merge. Each is preceded by copyOnWrite, so messages built earlier keep their values.
 */
package proto.builders;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import io.heap.core.common.proto.CommonProtos$LibraryInfo;

import java.util.LinkedHashMap;

public final class LibraryInfoBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    /**
     * Incoming entries overwrite keys already in the target map and are applied in the
     * LinkedHashMap's iteration order; passing null throws NullPointerException.
     */
    public final void putAllProperties(LinkedHashMap linkedHashMap) {
        copyOnWrite();
        CommonProtos$LibraryInfo.b((CommonProtos$LibraryInfo) this.instance).putAll(linkedHashMap);
    }

    public final void setLibraryVersion(String str) {
        copyOnWrite();
        CommonProtos$LibraryInfo.d((CommonProtos$LibraryInfo) this.instance, str);
    }

    public final void setLibraryName(String str) {
        copyOnWrite();
        CommonProtos$LibraryInfo.a((CommonProtos$LibraryInfo) this.instance, str);
    }

    public final void setLibraryPlatform(String str) {
        copyOnWrite();
        CommonProtos$LibraryInfo.e((CommonProtos$LibraryInfo) this.instance, str);
    }

    /**
     * The base builder takes its working message from the one passed in.
     */
    public LibraryInfoBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
