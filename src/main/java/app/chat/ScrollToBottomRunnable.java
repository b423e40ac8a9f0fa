/*
 * Scrolls the chat screen's message list to its last row by selecting index size - 1 of the
 * adapter's items. Both modes do the same thing, and items must be an ArrayList.
 */
package app.chat;

import com.TelleTor.TelleTor2.ui.chat.activities.ChatScreenActivity;

import java.util.ArrayList;

public final class ScrollToBottomRunnable implements Runnable {
    /**
     * Only picks a branch; every value gives the same scroll.
     */
    public final int i;
    public final ChatScreenActivity activity;

    public ScrollToBottomRunnable(ChatScreenActivity activity, int i) {
        this.i = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.i) {
            case 0:
                ChatScreenActivity activity = this.activity;
                activity.messageListView.setSelection(((ArrayList) activity.messageAdapter.items).size() - 1);
                break;
            default:
                ChatScreenActivity activity2 = this.activity;
                activity2.messageListView.setSelection(((ArrayList) activity2.messageAdapter.items).size() - 1);
                break;
        }
    }
}
