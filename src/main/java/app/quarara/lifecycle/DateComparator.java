package app.quarara.lifecycle;

import app.model.ApplicationGroup;
import app.model.ApplicationItem;
import app.model.ChatMessage;
import app.model.ChatSummary;
import app.submissions.TenantCardSubmission;

import java.util.Comparator;

/**
 * Orders lists by date; kind picks the list. 9 and 10: chats, the latest message first. 11: the
 * messages of a chat, oldest first. 15: submissions, the newest first.
 * Orders lists by date; kind picks the list. 1: template sections, in template order. 2: the items of an application form, by their order.
 * 9 and 10: chats, the latest message first. 11: the messages of a chat, oldest first.
 */
public final class DateComparator implements Comparator<Object> {
    public final int kind;

    public DateComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        switch (kind) {
            case 1:
                return Integer.compare(((ApplicationGroup) first).order, ((ApplicationGroup) second).order);
            case 15:
                return Long.compare(((TenantCardSubmission) second).timestamp, ((TenantCardSubmission) first).timestamp);
            case 2:
                return Integer.compare(((ApplicationItem) first).order, ((ApplicationItem) second).order);
            case 9:
            case 10:
                return Long.compare(((ChatSummary) second).getMostRecentMessageAt(), ((ChatSummary) first).getMostRecentMessageAt());
            default:
                return Long.compare(((ChatMessage) first).getCreatedAt(), ((ChatMessage) second).getCreatedAt());
        }
    }
}
