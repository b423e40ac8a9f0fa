/*
 * Builds one explicit Intent for the chat screen picked by kind and starts it from the given
 * activity. Only kind 3 and the fallback branch add extras, so kinds 1 and 2 ignore chatId, title,
 * maintenanceRequestId and names.
 */
package app.navigation;

import android.app.Activity;
import android.content.Intent;

import com.TelleTor.TelleTor2.ui.chat.activities.ChatListActivity;
import com.TelleTor.TelleTor2.ui.chat.activities.ChatScreenActivity;
import com.TelleTor.TelleTor2.ui.chat.activities.NewChatActivity;
import com.TelleTor.TelleTor2.ui.chat.activities.ParticipantListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the chat screens. kind 1 is the chat list, 2 a new chat, 3 one chat (chatId, title and
 * maintenance request), 4 the participant list (names).
 */
public final class ChatLauncher {
    public static void openChatScreen(Activity activity, int kind, String chatId, String title, String maintenanceRequestId, List<String> names) {
        Intent intent;
        switch (kind) {
            case 1:
                intent = new Intent(activity, ChatListActivity.class);
                break;
            case 2:
                intent = new Intent(activity, NewChatActivity.class);
                break;
            case 3:
                intent = new Intent(activity, ChatScreenActivity.class);
                intent.putExtra("chatID", chatId);
                intent.putExtra("chatTitle", title);
                // When the id is null the extra is not added at all, so the chat screen finds no
                // maintenance request key.
                if (maintenanceRequestId != null) {
                    intent.putExtra("maintenanceRequestID", maintenanceRequestId);
                }
                break;
            // Every kind other than 1, 2 or 3 lands here; 0 and 7 both open the participant list.
            // names must not be null, because the ArrayList copy constructor rejects null.
            default:
                intent = new Intent(activity, ParticipantListActivity.class);
                intent.putStringArrayListExtra("participantNames", new ArrayList<>(names));
                break;
        }
        activity.startActivity(intent);
    }
}
