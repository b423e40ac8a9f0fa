/*
 * Routes clicks on the chat list screen to one of two actions, chosen by the int passed at
 * construction. Mode 0 records the click and closes the activity. Any other value records the
 * click and asks ChatLauncher to open the chat screen with mode 2 and no further arguments.
 */
package app.chat;

import android.view.View;

import views.ViewUtils;

import app.navigation.ChatLauncher;

import com.TelleTor.TelleTor2.ui.chat.activities.ChatListActivity;

public final class ChatListClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values other than 0 and 1 behave exactly like 1.
     */
    public final int i;
    public final ChatListActivity activity;

    public ChatListClickListener(ChatListActivity activity, int i) {
        this.i = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.i) {
            case 0:
                ChatListActivity chatListActivity = this.activity;
                int i = ChatListActivity.DEFAULT_ZERO;
                chatListActivity.getClass();
                ViewUtils.trackClick(view);
                chatListActivity.finish();
                break;
            case 1:
                ChatListActivity chatListActivity2 = this.activity;
                int i2 = ChatListActivity.DEFAULT_ZERO;
                chatListActivity2.getClass();
                ViewUtils.trackClick(view);
                ChatLauncher.openChatScreen(chatListActivity2, 2, null, null, null, null);
                break;
            default:
                ChatListActivity chatListActivity3 = this.activity;
                int i3 = ChatListActivity.DEFAULT_ZERO;
                chatListActivity3.getClass();
                ViewUtils.trackClick(view);
                ChatLauncher.openChatScreen(chatListActivity3, 2, null, null, null, null);
                break;
        }
    }
}
