/*
 * Tracks scrolling of the message list. readyFlag records whether the last row is visible, and
 * starting a finger drag clears isActive, so later fetches scroll to the bottom only if the user
 * is there.
 */
package app.chat;

import android.widget.AbsListView;

import com.TelleTor.TelleTor2.ui.chat.activities.ChatScreenActivity;

public final class ChatScrollListener implements AbsListView.OnScrollListener {
    public final ChatScreenActivity activity;

    public ChatScrollListener(ChatScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // For example, first 10, 5 visible, 15 total counts as at the bottom; an empty list never
        // does.
        boolean isAtBottom = (firstVisibleItem + visibleItemCount >= totalItemCount) && totalItemCount > 0;
        activity.readyFlag = isAtBottom;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            activity.chatViewModel.isActive = Boolean.FALSE;
        }
    }
}
