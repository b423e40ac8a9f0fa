/*
 * Static entry points that show the app's alert dialogs. Most methods return early when
 * ActivityUtils.isActivityGone reports the activity gone, read texts and colours from resources,
 * and post a dialog task with runOnUiThread, so they can be called from any thread. Many fixed
 * dialogs are thin wrappers over showMessageDialog: each pairs resource strings with an
 * ActivityActionCallable whose integer picks what runs when the dialog is dismissed.
 * showInputDialog and showFinishableDialog build their dialogs directly on the calling thread.
 */
package app.callbacks;

import android.app.Activity;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import java.util.concurrent.Callable;

import app.listeners.AppLogger;
import app.applications.BackgroundTask;
import util.ActivityUtils;

public final class DialogHelper {

    /**
     * Created once when the class loads and shared by every call to the instance method
     * showDialog.
     */
    public static final AppLogger logger = new AppLogger();

    public static void showConfirmDialog(String message, Activity activity,
                                         Runnable onConfirm, Runnable onCancel) {
        // This check comes before any getString call, so a gone activity returns without touching
        // its resources.
        if (ActivityUtils.isActivityGone(activity)) return;

        final String title = activity.getString(2131886798);
        final String positiveText = activity.getString(2131886861);
        final String negativeText = activity.getString(2131886847);

        // onConfirm runs from the positive button through DialogButtonListener. onCancel runs from
        // the negative button and may be null, in which case the click runs nothing.
        activity.runOnUiThread(new TwoButtonDialogTask(
                activity, title, message, positiveText, onConfirm, negativeText, onCancel
        ));
    }

    public static void showAccentDialog(String title, String message, Activity activity,
                                        Callable onPositive, String positiveText, Callable onNegative, String negativeText) {

        final int positiveColor = activity.getResources().getColor(2131099789);
        final int negativeColor = activity.getResources().getColor(2131099789);

        if (ActivityUtils.isActivityGone(activity)) return;

        activity.runOnUiThread(new ColoredDialogTask(
                activity, title, message, positiveText, onPositive, negativeText, onNegative,
                positiveColor, negativeColor
        ));
    }

    public static void showWarningDialog(String title, String message, Activity activity,
                                         Callable onPositive, String positiveText, Callable onNegative, String negativeText) {

        final int positiveColor = activity.getResources().getColor(2131099789);
        // Same as showAccentDialog except that the negative button takes its colour from a second
        // resource.
        final int negativeColor = activity.getResources().getColor(2131100585);

        if (ActivityUtils.isActivityGone(activity)) return;

        activity.runOnUiThread(new ColoredDialogTask(
                activity, title, message, positiveText, onPositive, negativeText, onNegative,
                positiveColor, negativeColor
        ));
    }

    /**
     * Builds and shows the dialog without runOnUiThread, so it expects the UI thread, as when
     * MultiActionClickListener calls it from a click.
     */
    public static void showInputDialog(final Activity activity, String message) {
        if (ActivityUtils.isActivityGone(activity)) {
            return;
        }

        final EditText inputField = new EditText(activity);
        // A text field with the email-address variation, so the keyboard offers email input.
        inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(2131886803));
        builder.setMessage(message);
        builder.setView(inputField);
        // No click listener is set on the positive button at build time; the field and dialog are
        // handed to InputValidationShowListener when the dialog shows.
        builder.setPositiveButton(activity.getString(2131886857), null);
        // The negative button uses ActivityExitClickListener action 1: it cancels the dialog,
        // notifies AppLogger and finishes the activity.
        builder.setNegativeButton(activity.getString(2131886852), new ActivityExitClickListener(activity, 1));

        final AlertDialog passwordDialog = builder.create();
        passwordDialog.setOnShowListener(new InputValidationShowListener(inputField, passwordDialog, activity));
        passwordDialog.show();
    }

    /**
     * Uses the same title and message as showRetryDialog, but with no dismiss callable and the
     * default button label.
     */
    public static void showNotice(Activity activity) {
        showMessageDialog(
                activity.getString(2131886822),
                activity.getString(2131886811),
                activity,
                null
        );
    }

    public static void showMessageDialog(String title, String message, Activity activity,
                                         Callable onDismiss, String... buttonText) {
        if (ActivityUtils.isActivityGone(activity)) return;

        // Only the first extra string is used, and with none a resource label is used. For
        // example, showNotice passes none and showRetryDialog passes one.
        final String positiveButton = buttonText.length > 0
                ? buttonText[0]
                : activity.getString(2131886858);

        // BackgroundTask gets the activity, both texts, the chosen label and onDismiss, which is
        // null for showNotice and showNoCredentialMessage.
        activity.runOnUiThread(new BackgroundTask(
                activity, title, message, positiveButton, onDismiss
        ));
    }

    public static void showMessageDialogWithDefaultCallback(String title, String message,
                                                            Activity activity, String... buttonText) {
        // Supplies ActivityActionCallable action 3 as the dismiss callable and forwards any button
        // label unchanged.
        showMessageDialog(title, message, activity,
                new ActivityActionCallable(activity, 3), buttonText);
    }

    /**
     * The parameter order mirrors ThreeButtonDialogTask's constructor: three colours, the dismiss
     * callable, the activity, the texts, then the three click callables.
     */
    public static void showThreeButtonDialog(int positiveColor, int negativeColor, int neutralColor,
                                             Callable onDismiss, Activity activity,
                                             String title, String message,
                                             String positiveText, String negativeText, String neutralText,
                                             Callable onPositive, Callable onNegative, Callable onNeutral) {
        if (ActivityUtils.isActivityGone(activity)) return;

        activity.runOnUiThread(new ThreeButtonDialogTask(
                positiveColor, negativeColor, neutralColor, onDismiss,
                activity, title, message,
                positiveText, negativeText, neutralText,
                onPositive, onNegative, onNeutral
        ));
    }

    public static void showCallbackDialog(Activity activity, Callable onCall) {
        showMessageDialog(
                activity.getString(2131886814),
                activity.getString(2131886813),
                activity,
                onCall
        );
    }

    public static void showRetryDialog(Activity activity) {
        showMessageDialog(
                activity.getString(2131886822),
                activity.getString(2131886811),
                activity,
                new ActivityActionCallable(activity, 5),
                activity.getString(2131886858)
        );
    }

    public static void showGenericErrorDialog(Activity activity) {
        // The positive button runs ActivityActionCallable action 1, and the negative one runs an
        // AlertCallback with action 0.
        showWarningDialog(
                activity.getString(2131886795),
                activity.getString(2131886794),
                activity,
                new ActivityActionCallable(activity, 1),
                activity.getString(2131886837),
                new AlertCallback(0),
                activity.getString(2131886838)
        );
    }

    public static void showPermissionDialog(Activity activity) {
        // This duplicates the check inside showMessageDialog, but here it runs before the strings
        // are read from the activity.
        if (ActivityUtils.isActivityGone(activity)) return;

        showMessageDialog(
                activity.getString(2131886819),
                activity.getString(2131886818),
                activity,
                new ActivityActionCallable(activity, 0),
                activity.getString(2131886870)
        );
    }

    /**
     * The int named message is not dialog text; it goes to three ColorActionClickListener
     * instances with modes 0, 1 and 2, and the body stays an empty string.
     */
    public static void showThreeOptionDialog(final int message, final Activity context, final Callable completeAction) {
        final String title = context.getString(2131886825);
        final String msg = "";
        final String posButton = context.getString(2131886850);
        final int posTextColor = context.getResources().getColor(2131099789);
        final ColorActionClickListener onPositiveAction = new ColorActionClickListener(message, context, 0);
        final ColorActionClickListener onNegativeAction = new ColorActionClickListener(message, context, 1);
        final String negButton = context.getString(2131886869);
        final int negTextColor = context.getResources().getColor(2131099789);

        final ColorActionClickListener onNetrualAction = new ColorActionClickListener(message, context, 2);
        final String neutralButton = context.getString(2131886853);
        // The positive and negative buttons share one colour resource, and the neutral button uses
        // the other one.
        final int neutralTextColor = context.getResources().getColor(2131100585);

        showThreeButtonDialog(posTextColor, negTextColor, neutralTextColor, completeAction, context, title, msg,
                posButton, negButton, neutralButton, onPositiveAction, onNegativeAction,
                onNetrualAction);

    }

    public static void showFinishableDialog(Activity activity, String title, String message) {
        // Does its own null, finishing and destroyed checks and shows at once; the single button
        // has no listener, so a click only closes the dialog.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;

        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(activity.getString(2131886857), null)
                .create()
                .show();
    }

    public static void showSaveErrorDialog(Activity activity) {
        showMessageDialog(activity.getString(2131886817),
                activity.getString(2131886816),
                activity,
                new ActivityActionCallable(activity, 4)
        );
    }

    /**
     * A shared instance, since showDialog is the only non-static member.
     */
    public static final DialogHelper INSTANCE = new DialogHelper();

    /** Shows that sign-in found no saved credential to offer. */
    public static void showNoCredentialMessage(Activity activity) {
        showMessageDialog(activity.getString(com.TelleTor.TelleTor2.R.string.no_saved_credentials_title),
                activity.getString(com.TelleTor.TelleTor2.R.string.no_saved_credentials_message),
                activity,
                null
        );
    }

    /**
     * The packet went out: the completion notice, and the screen closes when it is dismissed, as
     * after a drafted submission.
     */
    public static void handleSuccess(Activity activity) {
        // The completion text is passed as the title, and the message is empty.
        showMessageDialog(activity.getString(com.TelleTor.TelleTor2.R.string.application_completion_message), "", activity,
                new ActivityActionCallable(activity, 1));
    }

    public void showDialog(Activity activity, boolean visible, boolean useGif, String buttonTitle, String message, Runnable onButton) {
        // All arguments are passed unchanged to the shared static logger.
        logger.showDialog(activity, visible, useGif, buttonTitle, message, onButton);
    }
}
