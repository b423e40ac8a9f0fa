/*
 * Assembles a track message in protobuf lite. Callers set ids, names, a source, timestamps,
 * events, attribute maps, and nested application, device, library, session and pageview messages
 * on one working message, then read parts back through getters. Every mutator calls copyOnWrite
 * before touching the working message. Each getter reads that message as it stands, so it sees
 * whatever earlier setters on this builder changed, while messages already built stay as they
 * were.
 */
package proto.builders;

import com.google.protobuf.Empty;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Timestamp;

import io.heap.core.common.proto.CommonProtos$ApplicationInfo;
import io.heap.core.common.proto.CommonProtos$DeviceInfo;
import io.heap.core.common.proto.CommonProtos$LibraryInfo;
import io.heap.core.common.proto.CommonProtos$PageviewInfo;
import io.heap.core.common.proto.CommonProtos$SessionInfo;
import io.heap.core.common.proto.TrackProtos$Event;
import io.heap.core.common.proto.TrackProtos$Message;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class MessageBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    /**
     * The list is handed over in one call after the copy; an empty list still triggers
     * copyOnWrite.
     */
    public final void addAllEvents(ArrayList arrayList) {
        copyOnWrite();
        TrackProtos$Message.r((TrackProtos$Message) this.instance, arrayList);
    }

    /**
     * Reads go straight to the working message without copyOnWrite, since they change nothing, so
     * calling a getter never forces a copy.
     */
    public final String getEventName() {
        return ((TrackProtos$Message) this.instance).s();
    }

    public final TrackProtos$Event getEvent() {
        return ((TrackProtos$Message) this.instance).t();
    }

    public final CommonProtos$SessionInfo getSessionInfo() {
        return ((TrackProtos$Message) this.instance).u();
    }

    public final CommonProtos$LibraryInfo getLibraryInfo() {
        return ((TrackProtos$Message) this.instance).v();
    }

    public final Timestamp getTimestamp() {
        return ((TrackProtos$Message) this.instance).w();
    }

    public final String getMessageId() {
        return ((TrackProtos$Message) this.instance).x();
    }

    /**
     * Entries go into the map that the static accessor returns. Keys already present take the new
     * value, as Map.putAll defines, and a null map throws NullPointerException.
     */
    public final void putAllAttributes(LinkedHashMap linkedHashMap) {
        copyOnWrite();
        TrackProtos$Message.m((TrackProtos$Message) this.instance).putAll(linkedHashMap);
    }

    public final void setApplicationInfo(CommonProtos$ApplicationInfo applicationInfo) {
        copyOnWrite();
        TrackProtos$Message.i((TrackProtos$Message) this.instance, applicationInfo);
    }

    public final void setLibraryInfo(CommonProtos$LibraryInfo libraryInfo) {
        copyOnWrite();
        TrackProtos$Message.g((TrackProtos$Message) this.instance, libraryInfo);
    }

    public final void setDeviceInfo(CommonProtos$DeviceInfo deviceInfo) {
        copyOnWrite();
        TrackProtos$Message.j((TrackProtos$Message) this.instance, deviceInfo);
    }

    public final void setMessageId(String str) {
        copyOnWrite();
        TrackProtos$Message.c((TrackProtos$Message) this.instance, str);
    }

    public final void setEvent(TrackProtos$Event event) {
        copyOnWrite();
        TrackProtos$Message.p((TrackProtos$Message) this.instance, event);
    }

    public final void setSessionId(String str) {
        copyOnWrite();
        TrackProtos$Message.b((TrackProtos$Message) this.instance, str);
    }

    public final void setEventName(String str) {
        copyOnWrite();
        TrackProtos$Message.e((TrackProtos$Message) this.instance, str);
    }

    /**
     * Empty is the protobuf well-known message with no fields, so this call carries no data beyond
     * the fact that it was made.
     */
    public final void setEmpty(Empty empty) {
        copyOnWrite();
        TrackProtos$Message.o((TrackProtos$Message) this.instance, empty);
    }

    public final void setPageviewInfo(CommonProtos$PageviewInfo pageviewInfo) {
        copyOnWrite();
        TrackProtos$Message.l((TrackProtos$Message) this.instance, pageviewInfo);
    }

    public final void setTimestampEmpty(Empty empty) {
        copyOnWrite();
        TrackProtos$Message.n((TrackProtos$Message) this.instance, empty);
    }

    public final void setSessionInfo(CommonProtos$SessionInfo sessionInfo) {
        copyOnWrite();
        TrackProtos$Message.k((TrackProtos$Message) this.instance, sessionInfo);
    }

    public final void setLibraryName(String str) {
        copyOnWrite();
        TrackProtos$Message.q((TrackProtos$Message) this.instance, str);
    }

    public final void setLibraryInfoCopy(CommonProtos$LibraryInfo libraryInfo) {
        copyOnWrite();
        TrackProtos$Message.h((TrackProtos$Message) this.instance, libraryInfo);
    }

    /**
     * Timestamp is the protobuf well-known type holding seconds and nanoseconds since the Unix
     * epoch; getTimestamp reads one back from the working message.
     */
    public final void setTimestamp(Timestamp timestamp) {
        copyOnWrite();
        TrackProtos$Message.f((TrackProtos$Message) this.instance, timestamp);
    }

    public final void setSource(String str) {
        copyOnWrite();
        TrackProtos$Message.d((TrackProtos$Message) this.instance, str);
    }

    /**
     * The base builder derives the instance field, which every method here reads, from the message
     * given here.
     */
    public MessageBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
