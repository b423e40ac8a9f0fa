package app.chatlist;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

// Class to hold row views for optimized list performance
public final class MessageRowHolder {
    /**
     * Shared by date headers and message rows; a header only sets timestamp, and views missing
     * from a layout stay null.
     */
    public TextView senderName;
    public TextView messageText;
    public TextView timestamp;
    public TextView attachmentLabel;
    public ImageView thumbnail;
    public Button actionButton;

}
