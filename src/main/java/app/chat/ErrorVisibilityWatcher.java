/*
 * A text watcher for the new-chat screen that shows a label while the watched input is blank after
 * trimming and hides it otherwise; only onTextChanged acts, choosing the label by mode.
 */
package app.chat;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.TelleTor.TelleTor2.ui.chat.activities.NewChatActivity;

public final class ErrorVisibilityWatcher implements TextWatcher {

    /**
     * Selects the label: 0 drives errorLabel, any other value drives hintLabel.
     */
    public final int mode;
    public final NewChatActivity activity;

    public ErrorVisibilityWatcher(NewChatActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

        NewChatActivity activity = this.activity;

        switch (mode) {
            case 0:

                // Whitespace-only text such as "   " trims to empty, so the label shows; any
                // visible character hides it with GONE, which also frees its layout space.
                activity.errorLabel.setVisibility(s.toString().trim().isEmpty() ? View.VISIBLE : View.GONE);
                break;
            default:

                activity.hintLabel.setVisibility(s.toString().trim().isEmpty() ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        int mode = this.mode;
    }

    @Override
    public final void afterTextChanged(Editable s) {

        int mode = this.mode;
    }

    private final void handleEditable(Editable s) {
    }
    private final void handleEditableChange(Editable s) {
    }
    private final void handleTextAfter(int start, int before, int count, CharSequence s) {
    }
    private final void handleTextBefore(int start, int before, int count, CharSequence s) {
    }
}
