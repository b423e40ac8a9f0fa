package dialogs;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

/**
 * A dialog whose outside-touch click (ClickListener type 1) cancels it only while it is cancelable
 * and canceledOnTouchOutside holds; that flag is read from the theme on the first click unless set.
 */
public class TouchDismissDialog extends AppCompatDialog {
    public boolean cancelable = true;
    public boolean canceledOnTouchOutside = true;
    public boolean canceledOnTouchOutsideSet;

    public TouchDismissDialog(Context context) {
        super(context);
    }

    @Override
    public void setCancelable(boolean cancelable) {
        super.setCancelable(cancelable);
        this.cancelable = cancelable;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);
        if (cancel && !cancelable) {
            cancelable = true;
        }
        canceledOnTouchOutside = cancel;
        canceledOnTouchOutsideSet = true;
    }
}
