/*
 * Protobuf-lite builder for the View message. Child View messages are appended one per call, so a
 * tree of views is built bottom-up from children finished before their parent. The other setters
 * fill the view's type, graph metadata, id and style. Each write calls copyOnWrite first, and
 * getChildViewsList returns an unmodifiable view of the children added so far.
 */
package app.norlavo.proto;

import com.solraren.proto.norlavo.v1.SessionRecordingV1$GraphMetadata;
import com.solraren.proto.norlavo.v1.SessionRecordingV1$View;
import com.solraren.proto.norlavo.v1.SessionRecordingV1$ViewStyle;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

import java.util.Collections;
import java.util.List;

public final class ViewBuilder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public final void addChildView(SessionRecordingV1$View sessionRecordingV1$View) {
        // Each call appends one child after those already added, so the order of calls is the
        // order of the children.
        copyOnWrite();
        SessionRecordingV1$View.addChildView((SessionRecordingV1$View) this.instance, sessionRecordingV1$View);
    }

    public final List getChildViewsList() {
        return Collections.unmodifiableList(((SessionRecordingV1$View) this.instance).getChildViewsList());
    }

    public final void setViewType(ViewType viewType) {
        copyOnWrite();
        SessionRecordingV1$View.setViewType((SessionRecordingV1$View) this.instance, viewType);
    }

    public final void setGraphMetadata(SessionRecordingV1$GraphMetadata sessionRecordingV1$GraphMetadata) {
        copyOnWrite();
        SessionRecordingV1$View.setGraphMetadata((SessionRecordingV1$View) this.instance, sessionRecordingV1$GraphMetadata);
    }

    public final void setViewId(long j) {
        copyOnWrite();
        // The id is a long written as given; this builder does not check it.
        SessionRecordingV1$View.setViewId((SessionRecordingV1$View) this.instance, j);
    }

    public final void setViewStyle(SessionRecordingV1$ViewStyle sessionRecordingV1$ViewStyle) {
        copyOnWrite();
        SessionRecordingV1$View.setViewStyle((SessionRecordingV1$View) this.instance, sessionRecordingV1$ViewStyle);
    }

    public ViewBuilder(GeneratedMessageLite generatedMessageLite) {
        super(generatedMessageLite);
    }
}
