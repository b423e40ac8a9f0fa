/*
 * Records each click through ViewUtils.trackClick and then dismisses the stored dialog. Every kind
 * does the same two steps, including any value that falls to default. The branches differ only in
 * which activity constant, if any, they read first.
 */
package app.dialog;

import views.ViewUtils;

import android.app.Dialog;
import android.view.View;

import com.TelleTor.TelleTor2.ui.chat.activities.NewChatActivity;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentManualEntry;
import com.TelleTor.TelleTor2.ui.reminders.activities.SetRemindersActivity;

// Closes the dialog it was created for.
public final class DismissClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Any int is accepted, and values other than 0 through 6 reach
     * default, which behaves the same.
     */
    public final int kind;
    /**
     * Dismissed on every click. If this is null, onClick records the click and then throws
     * NullPointerException at dismiss.
     */
    public final Dialog dialog;

    public DismissClickListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        switch (this.kind) {
            case 0:
                {
                    int noFlag = SetRemindersActivity.NO_FLAG;
                    // Tracking runs before dismissal, so the click is recorded even if dismiss
                    // throws.
                    ViewUtils.trackClick(view);
                    dialog.dismiss();
                    return;
                }
            case 1:
                {
                    int noFlag = SetRemindersActivity.NO_FLAG;
                    ViewUtils.trackClick(view);
                    dialog.dismiss();
                    return;
                }
            case 2:
                {
                    int noFlag = SetRemindersActivity.NO_FLAG;
                    ViewUtils.trackClick(view);
                    dialog.dismiss();
                    return;
                }
            case 3:
                {
                    int noFlag = SetRemindersActivity.NO_FLAG;
                    ViewUtils.trackClick(view);
                    dialog.dismiss();
                    return;
                }
            case 4:
                {
                    int defaultZero = NewChatActivity.DEFAULT_ZERO;
                    ViewUtils.trackClick(view);
                    dialog.dismiss();
                    return;
                }
            // Kind 5 reads no constant but otherwise matches the other branches.
            case 5:
                ViewUtils.trackClick(view);
                dialog.dismiss();
                return;
            case 6:
                {
                    int defaultState = PaymentManualEntry.DEFAULT_STATE;
                    ViewUtils.trackClick(view);
                    dialog.dismiss();
                    return;
                }
            default:
                {
                    int defaultState = PaymentManualEntry.DEFAULT_STATE;
                    ViewUtils.trackClick(view);
                    dialog.dismiss();
                    return;
                }
        }
    }
}
