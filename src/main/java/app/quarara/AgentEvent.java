package app.quarara;

import android.graphics.PointF;

import app.quarara.messages.ControlMessage;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Agent event carrying an agent ID, state, coordinates and a timestamp.
 */
public final class AgentEvent extends ControlMessage {
    /** ID of the agent. */
    public final String agentId;

    /** State of the agent. */
    public final String state;

    /** X-Y coordinates of this event. */
    public PointF position;

    /** Time that this event occurred. */
    public final Date timestamp;

    /**
     * Default constructor to copy properties from an existing message.
     * @param message Item to copy
     */
    public AgentEvent(final AgentEvent message) {
        // The copy shares the same PointF instance, so a change to one event's position shows in
        // the other.
        super((String) message.kind);

        this.agentId = message.agentId;
        this.state = message.state;
        this.position = message.position;
        this.timestamp = message.timestamp;
    }

    /**
     * Unpack an agent event.
     * @param data Associative array from a singular event
     */
    public AgentEvent(final HashMap data) throws SelectorException {
        super(data);

        // Marshal out the essential metadata about the agent.
        this.agentId = (String) ViewUtils.coerceRequired(String.class, data.get("id"));
        // The id, state, coordinates and timestamp all go through coerceRequired, unlike the
        // optional fields of an image annotation.
        this.state = (String) ViewUtils.coerceRequired(String.class, data.get("state"));

        // Unpack the coordinates.
        final Double x = (Double) ViewUtils.coerceRequired(Double.class, data.get("x"));
        final Double y = (Double) ViewUtils.coerceRequired(Double.class, data.get("y"));

        // The coordinates are used without a null check.
        this.position = new PointF(x.floatValue(), y.floatValue());

        // Parse the timestamp as UTC with the shared date format.
        try {
            final String rawTimestamp = (String) ViewUtils.coerceRequired(String.class, data.get("timestamp"));
            final DateFormat format = DateFormatHolder.format;
            // This mutates the shared formatter, so its time zone stays UTC for every other user
            // of it.
            format.setTimeZone(TimeZone.getTimeZone("UTC"));

            final Date date = format.parse(rawTimestamp);

            // A null result is turned into a ParseException, so it takes the same failure path as
            // malformed text.
            if (date == null) {
                throw new ParseException("result was null", 0);
            }

            this.timestamp = date;
        } catch (ParseException e) {
            // Any parse failure surfaces as a SelectorException, and the original cause is not
            // attached.
            throw new SelectorException("Invalid date format in agent event");
        }
    }
}
