package app.callbacks;

import app.core4.ServiceHelper;
import app.listeners.AppLogger;
import app.listeners.ScreeningRequestListener;
import app.tasks.TaskDispatcher;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/** A callback whose kind picks what it does with its target when called. */
public class MultiPurposeHandler implements Callback, com.google.android.gms.tasks.OnSuccessListener, com.google.android.gms.tasks.OnFailureListener {
    public final Object target;
    public final int kind;

    public MultiPurposeHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** The Plaid public-token exchange failed (kind 26): the link manager's caller is told. */
    public void onFailure() {
        ((app.network.callbacks.PlaidLinkManager) this.target).callback.onFailure();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        switch (kind) {
            // Kind 4: the application PDF request; its screen shows the failure.
            case 4:
                new ServiceHelper(((CreatePdfSuccessListener) target).pdfCallback, 4).onFailure(call, e);
                return;
            // Kind 5: the screening status request; the screen keeps waiting.
            case 5:
                AppLogger.logException(e);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        switch (kind) {
            case 4:
                new ServiceHelper(((CreatePdfSuccessListener) target).pdfCallback, 4).onResponse(call, response);
                return;
            // Kind 5: the status is handed to the review screen on the UI thread (TaskDispatcher 6).
            case 5: {
                ScreeningRequestListener listener = (ScreeningRequestListener) target;
                if (response.isSuccessful()) {
                    try {
                        String status = new JSONObject(response.body().string()).getString("ApplicationStatus");
                        listener.activity.runOnUiThread(new TaskDispatcher(6, this, status));
                    } catch (IOException | JSONException e) {
                        AppLogger.logException(e);
                    }
                }
            }
        }
    }

    /** The Plaid public-token exchange succeeded (kind 26): the link manager's caller is told. */
    @Override
    public void onSuccess(Object result) {
        ((app.network.callbacks.PlaidLinkManager) this.target).callback.onSuccess();
    }

    /** Second-factor sign-in failed (kind 20, from TaskCompleteListener2): the login screen shows why. */
    @Override
    public void onFailure(Exception e) {
        android.widget.Toast.makeText((com.TelleTor.TelleTor2.LoginSignUp.Login) ((app.tasks.TaskCompleteListener2) this.target).target, e.getMessage(), 1).show();
    }
}
