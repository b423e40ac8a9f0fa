package app.callbacks;

import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.chat.activities.ChatScreenActivity;

/**
 * Tells the chat screen's user that the picked file is over the 30 MiB upload limit.
 */
public final class UiErrorRunnable implements Runnable {
    public final ChatScreenActivity activity;
    public final int kind;

    public UiErrorRunnable(ChatScreenActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        Toast.makeText(activity, activity.getString(R.string.file_too_large), Toast.LENGTH_LONG).show();
    }
}
