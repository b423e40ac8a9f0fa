// Stand-in for appcompat's alert dialog button handler state (not public in the served appcompat): the three buttons, the message each sends, and the handler that closes the dialog.
package alerts;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

public final class MessageDispatcher {
    public Button firstButton;
    public Message firstButtonMessage;
    public Button secondButton;
    public Message secondButtonMessage;
    public Button thirdButton;
    public Message thirdButtonMessage;
    public Handler handler;
    public DialogInterface dialog;
}
