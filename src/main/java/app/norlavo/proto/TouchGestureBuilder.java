/*
 * Protobuf-lite builder for the TouchGesture message, which keeps three separate lists: touch
 * points, touch starts and touch ends. Each add method calls copyOnWrite and then appends a whole
 * ArrayList to one list. Each getter returns an unmodifiable view of the current list.
 */
package app.norlavo.proto;

import com.solraren.proto.norlavo.v1.SessionRecordingV1$TouchGesture;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TouchGestureBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void addTouchPoints(ArrayList arrayList) {
        // Entries are appended after those already present, in the order the ArrayList holds them.
        copyOnWrite();
        SessionRecordingV1$TouchGesture.addTouchPoints((SessionRecordingV1$TouchGesture) this.instance, arrayList);
    }

    public final void addTouchStarts(ArrayList arrayList) {
        copyOnWrite();
        SessionRecordingV1$TouchGesture.addTouchStarts((SessionRecordingV1$TouchGesture) this.instance, arrayList);
    }

    public final void addTouchEnds(ArrayList arrayList) {
        copyOnWrite();
        SessionRecordingV1$TouchGesture.addTouchEnds((SessionRecordingV1$TouchGesture) this.instance, arrayList);
    }

    public final List getTouchPointsList() {
        // The getters skip copyOnWrite because they only read; the view cannot be used to change
        // the list.
        return Collections.unmodifiableList(((SessionRecordingV1$TouchGesture) this.instance).getTouchPointsList());
    }

    public final List getTouchStartsList() {
        return Collections.unmodifiableList(((SessionRecordingV1$TouchGesture) this.instance).getTouchStartsList());
    }

    public final List getTouchEndsList() {
        return Collections.unmodifiableList(((SessionRecordingV1$TouchGesture) this.instance).getTouchEndsList());
    }

    public TouchGestureBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
