/*
 * Checks a verification code typed into a dialog. A valid code is sent with the stored phone
 * number to PageStoreUtils.verifyCode, together with both callbacks.
 */
package app.callbacks;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import auth.PageStoreUtils;
import listeners.OnVerifiedCallback;
import requests.CodeCredential;
import views.ViewUtils;
import verify.VerifyCallback;

public final class CodeSubmitClickListener implements DialogInterface.OnClickListener {
    public final EditText codeInput;
    public final Activity activity;
    public final String phoneNumber;
    public final VerifyCallback callback;
    public final OnVerifiedCallback onVerified;

    public CodeSubmitClickListener(EditText codeInput, Activity activity, String phoneNumber, VerifyCallback callback, OnVerifiedCallback onVerified) {
        this.codeInput = codeInput;
        this.activity = activity;
        this.phoneNumber = phoneNumber;
        this.callback = callback;
        this.onVerified = onVerified;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        ViewUtils.onDialogClick(dialog, i);
        // Surrounding spaces are trimmed before the checks, so " 123456 " is accepted as "123456".
        String code = codeInput.getText().toString().trim();
        // The length test caps the count and the regex rejects non-digits: "12345" and "1234567"
        // fail on length, and "12a456" fails the regex.
        if (code.length() != 6 || !code.matches("^[0-9]+$")) {
            // On a bad code the error shows on the field and the method returns without building a
            // request.
            codeInput.setError(activity.getString(2131886895));
            return;
        }
        CodeCredential request = new CodeCredential(phoneNumber, code, null, null, true);
        PageStoreUtils.verifyCode(activity, callback, request, onVerified);
    }
}
