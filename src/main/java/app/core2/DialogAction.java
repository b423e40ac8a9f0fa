package app.core2;

/** An action whose kind picks what it does with its target and payload; logger logs what it raises. */
public class DialogAction implements java.util.concurrent.Callable<Object>, app.interfaces.Callback<Object>, app.applications.EnrollmentCallback {
    public final int kind;
    public final Object target;
    public final Object payload;
    public Object logger;

    public DialogAction(Object target) {
        this(0, target, null);
    }

    public DialogAction(Object target, int kind) {
        this(kind, target, null);
    }

    public DialogAction(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /** Kind 29: a document the app has no viewer for opens in the one the phone has for its address. */
    @Override
    public Object call() {
        if (kind == 29) {
            android.app.Activity activity = (android.app.Activity) target;
            activity.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                    android.net.Uri.parse(((app.capture3.UploadedFile) payload).url)));
        }
        return null;
    }

    /** Kind 24: ApplyHomeScreen's income-verification flag was written; a failed write is shown. */
    @Override
    public void call(Object value) {
        if (kind == 24 && !Boolean.TRUE.equals(value)) {
            android.app.Activity screen = (android.app.Activity) target;
            new android.app.AlertDialog.Builder(screen).setTitle(screen.getString(2131886822)).setMessage(screen.getString(2131886811))
                    .setPositiveButton(screen.getString(2131886858), null).show();
        }
    }

    /** Kind 2: ReportRentPayment's enrollment set-up answered; the submit button comes back. */
    @Override
    public void onSuccess(app.applications.EnrollmentFlow flow, app.applications.WellaDorEnrollment details) {
        com.TelleTor.TelleTor2.ui.payments.activities.ReportRentPayment screen =
                (com.TelleTor.TelleTor2.ui.payments.activities.ReportRentPayment) ((app.core3.DispatchHolder) payload).value;
        screen.runOnUiThread(() -> screen.submitButton.setEnabled(true));
    }

    /** Kind 2: the enrollment set-up failed; the message is shown and the submit button comes back. */
    @Override
    public void onFailure(app.applications.EnrollmentFlow flow, String message) {
        com.TelleTor.TelleTor2.ui.payments.activities.ReportRentPayment screen =
                (com.TelleTor.TelleTor2.ui.payments.activities.ReportRentPayment) ((app.core3.DispatchHolder) payload).value;
        screen.runOnUiThread(() -> {
            screen.submitButton.setEnabled(true);
            screen.reportHelper.showDialog(screen, true, false, screen.getString(com.TelleTor.TelleTor2.R.string.error_title), message, null);
        });
    }
}
