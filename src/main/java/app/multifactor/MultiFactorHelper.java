package app.multifactor;

import android.app.Activity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.MultiFactorResolver;

/** Second-factor sign-in. */
public final class MultiFactorHelper {
    /** The sign-in service enrols no second factor, so the resolver has none to offer: the callback is told. */
    public static void startResolution(Activity activity, MultiFactorResolver resolver, OnFailureListener callback) {
        callback.onFailure(new FirebaseAuthException("ERROR_MULTI_FACTOR_INFO_NOT_FOUND", "No second factor is enrolled for this account."));
    }
}
