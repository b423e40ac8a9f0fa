/*
 * One dialog click listener shared by several screens: type picks the action, and context and
 * payload are cast to what that action needs. Type 0 reopens the input dialog, and 1 and 2 start
 * UploadTakePhoto from Documents. Type 3 sends a Firebase password-reset email, and 4 and 5 hand
 * Plaid Link data to PaymentActivity. Any other type uploads an insurance document. The casts are
 * unchecked, so a wrong context or payload fails with ClassCastException when clicked.
 */
package app.callbacks;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.TelleTor.TelleTor2.Apply.DocumentScan.Documents;
import com.TelleTor.TelleTor2.Apply.DocumentScan.UploadTakePhoto;
import com.TelleTor.TelleTor2.LoginSignUp.Login;
import com.TelleTor.TelleTor2.RentersInsurance.SureInsurance;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.plaid.link.result.LinkSuccess;

import java.util.Calendar;

import cache.CacheWrapper;
import app.clicks.TaskCompleteListener;
import com.google.firebase.database.FirebaseDatabase;
import app.capture3.UploadedFile;
import app.replay3.InsuranceUploadHandler;
import app.list.ListItemClickHandler;
import app.listeners.AppLogger;
import auth.AccountRequest;
import requests.AuthRequest;
import views.ViewUtils;

public final class MultiActionClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object context;
    public final Object payload;

    public MultiActionClickListener(int type, Object context, Object payload) {
        this.type = type;
        this.context = context;
        this.payload = payload;
    }

    /**
     * Sets up type 0: the context is the activity and the payload is the message that
     * showInputDialog shows again.
     */
    public MultiActionClickListener(Activity context, String message) {
        this.type = 0;
        this.payload = message;
        this.context = context;
    }

    /**
     * Sets up type 5 for a Plaid success result; the third argument is not stored.
     */
    public MultiActionClickListener(PaymentActivity context, LinkSuccess payload, String x) {
        this.type = 5;
        this.context = context;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Object pay = payload;
        Object ctx = context;
        int t = type;
        ViewUtils.onDialogClick(dialog, which);
        switch (t) {
            case 0: {
                dialog.dismiss();
                // The current dialog is dismissed first, then a new input dialog is built with the
                // stored message.
                DialogHelper.showInputDialog((Activity) ctx, (String) pay);
                break;
            }
            case 1: {
                Documents d = (Documents) ctx;
                Intent intent = new Intent(d, UploadTakePhoto.class);
                // The payload is an array of document types indexed by the clicked list item. With
                // {"A","B"} and which 1, the extra is "B". A button constant such as -1 would make
                // the array access throw.
                intent.putExtra("documentType", ((String[]) pay)[which]);
                d.startActivity(intent);
                break;
            }
            case 2: {
                ListItemClickHandler handler = (ListItemClickHandler) ctx;
                // Here the context is a ListItemClickHandler whose target is the Documents screen,
                // which starts the activity.
                Intent intent = new Intent((Documents) handler.target, UploadTakePhoto.class);
                intent.putExtra("document", (UploadedFile) pay);
                ((Documents) handler.target).startActivity(intent);
                break;
            }
            case 3: {
                EditText editText = (EditText) pay;
                String enteredEmail = editText.getText().toString();
                new AppLogger().log("forgotPW: passwordToReset = " + enteredEmail);
                // An empty field shows a long toast and sends nothing; TextUtils.isEmpty also
                // treats null as empty.
                if (TextUtils.isEmpty(enteredEmail)) {
                    Login loginCtx = (Login) ctx;
                    Toast.makeText(loginCtx, loginCtx.getResources().getString(2131886161), Toast.LENGTH_LONG).show();
                } else {
                    Login loginCtx = (Login) ctx;
                    FirebaseAuth auth = loginCtx.firebaseAuth;
                    com.google.android.gms.common.internal.Preconditions.checkNotEmpty(enteredEmail);
                    com.google.android.gms.common.internal.Preconditions.checkNotEmpty(enteredEmail);
                    AccountRequest request = new AccountRequest(new CacheWrapper(29));
                    request.requestType = 1;
                    // The reset runs asynchronously, and its result arrives in a
                    // TaskCompleteListener in mode 2 that receives this listener.
                    auth.sendPasswordResetEmail(enteredEmail)
                            .addOnCompleteListener(new TaskCompleteListener(this, 2));
                }
                break;
            }
            case 4: {
                // Type 4 closes the dialog before opening Plaid Link with the link token held as
                // payload.
                dialog.dismiss();
                PaymentActivity a = (PaymentActivity) ctx;
                String tokenJson = (String) pay;
                int reqCode = PaymentActivity.REQUEST_CODE;
                a.openPlaidLink(tokenJson);
                break;
            }
            case 5: {
                // Type 5 leaves the dialog alone and passes the stored LinkSuccess to
                // onPlaidSuccess.
                int reqCode = PaymentActivity.REQUEST_CODE;
                ((PaymentActivity) ctx).onPlaidSuccess((LinkSuccess) pay);
                break;
            }
            default: {
                dialog.dismiss();
                SureInsurance ins = (SureInsurance) ctx;
                // The loading indicator shows while the upload runs.
                ins.loadingGif.setVisibility(View.VISIBLE);
                // The time is taken once so that the same timestamp reaches
                // InsuranceUploadHandler.
                long timestamp = Calendar.getInstance().getTimeInMillis();
                // push() only generates a new unique child key under insurance/userId/apartmentID
                // and writes nothing. The same key is reused in the upload path and given to the
                // handler.
                String key = FirebaseDatabase.getInstance()
                        .getReference()
                        .child("insurance")
                        .child(ins.userId)
                        .child(ins.apartment.getApartmentID())
                        .push()
                        .getKey();
                // The storage path follows insurance/userId/apartmentID/key: user u1, apartment a7
                // and key k give insurance/u1/a7/k.
                ins.photoState.uploadDocument(
                        ins,
                        null,
                        (Uri) pay,
                        "insurance",
                        "insurance/" + ins.userId + "/" + ins.apartment.getApartmentID() + "/" + key,
                        new InsuranceUploadHandler(ins, timestamp, key)
                );
                break;
            }
        }
    }
}
