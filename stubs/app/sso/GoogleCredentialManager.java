// Stand-in for the Google account credential service that androidx CredentialManager asks for a Google ID token (Google
// Play services' credential provider; no credential service runs here): it answers with the account and ID token a
// test's own call handed it (GoogleCredentialManager.hand), else that there is no credential. As on a phone, a request
// for accounts that signed in before (filterByAuthorizedAccounts) offers only an account already given to this app.
package app.sso;

import android.app.PendingIntent;
import android.content.Context;
import android.os.CancellationSignal;

import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.CreateCredentialRequest;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.PrepareGetCredentialResponse;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.NoCredentialException;

import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public final class GoogleCredentialManager implements CredentialManager {
    private static String account, idToken;
    // ID tokens already given to this app
    private static final Set<String> authorized = new HashSet<>();

    /** A test's own call: the Google account (its e-mail) on the phone and its ID token; null takes it away. */
    public static synchronized void hand(String accountEmail, String token) {
        account = accountEmail;
        idToken = token;
    }

    @Override
    public void getCredentialAsync(Context context, GetCredentialRequest request, CancellationSignal signal, Executor executor,
                                   CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        GetCredentialResponse response = null;
        synchronized (GoogleCredentialManager.class) {
            GetGoogleIdOption option = (GetGoogleIdOption) request.getCredentialOptions().get(0);
            if (idToken != null && (!option.getFilterByAuthorizedAccounts() || authorized.contains(idToken))) {
                authorized.add(idToken);
                response = new GetCredentialResponse(new GoogleIdTokenCredential.Builder().setId(account).setIdToken(idToken).build());
            }
        }
        GetCredentialResponse answer = response;
        executor.execute(() -> {
            if (answer != null) {
                callback.onResult(answer);
            } else {
                callback.onError(new NoCredentialException("No credentials available"));
            }
        });
    }

    @Override
    public void getCredentialAsync(Context context, PrepareGetCredentialResponse.PendingGetCredentialHandle handle, CancellationSignal signal,
                                   Executor executor, CredentialManagerCallback<GetCredentialResponse, GetCredentialException> callback) {
        throw new UnsupportedOperationException("the app does not prepare credential requests");
    }

    @Override
    public void prepareGetCredentialAsync(GetCredentialRequest request, CancellationSignal signal, Executor executor,
                                          CredentialManagerCallback<PrepareGetCredentialResponse, GetCredentialException> callback) {
        throw new UnsupportedOperationException("the app does not prepare credential requests");
    }

    @Override
    public void createCredentialAsync(Context context, CreateCredentialRequest request, CancellationSignal signal, Executor executor,
                                      CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException> callback) {
        throw new UnsupportedOperationException("the app does not save credentials");
    }

    @Override
    public void clearCredentialStateAsync(ClearCredentialStateRequest request, CancellationSignal signal, Executor executor,
                                          CredentialManagerCallback<Void, ClearCredentialException> callback) {
        throw new UnsupportedOperationException("the app does not clear credential state");
    }

    @Override
    public PendingIntent createSettingsPendingIntent() {
        throw new UnsupportedOperationException("the app does not open credential settings");
    }
}
