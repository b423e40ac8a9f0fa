/*
 * Base for replay events: a mutable timestamp plus conversion to a SessionRecordingV1.Event
 * message.
 */
package app.replay3;

import com.solraren.proto.norlavo.v1.SessionRecordingV1;

public abstract class ReplayEvent {
    public long timestamp;

    public abstract SessionRecordingV1.Event toProto();
}
