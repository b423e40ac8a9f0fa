package app.chatlist;

import android.widget.ImageView;
import android.widget.TextView;

// Class to hold row views for optimized list performance
public final class ChatRowHolder {
    /**
     * Filled once per inflated row_chat view and stored as that view's tag.
     */
    public TextView title;
    public TextView participants;
    public TextView preview;
    public TextView date;
    public ImageView avatar;
    public TextView unread;
}
