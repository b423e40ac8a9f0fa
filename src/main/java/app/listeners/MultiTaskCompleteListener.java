/*
 * Reacts to completed Play Services tasks in several unrelated flows, picking the flow by the type
 * fixed at construction and reading its two inputs from first and second. The flows are saving an
 * FCM token for the signed-in renter, removing a finished TaskCompletionSource from a receiver's
 * pending set, finishing e-mail sign-up, starting phone-number verification once app verification
 * ends, and opening an identity-provider or reCAPTCHA link in a Custom Tab or browser. Each case
 * casts first and second to the types it expects, so a mismatch with type shows up as
 * ClassCastException when the task completes, not at construction.
 */
package app.listeners;

import app.auth.VerificationCallbacks;
import app.auth.VerificationCallbacksWrapper;
import app.callbacks.PhoneAuthCallback;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import app.callbacks.DialogHelper;
import androidx.core.app.BundleCompat;
import androidx.core.content.ContextCompat;
import app.events.AccountCreatedEvent;
import com.google.firebase.FirebaseApp;
import app.messaging.FcmReceiver;
import app.phoneauth.PhoneVerificationOptions;
import app.support.GraphicsUtilsKt;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.Home.HomeScreen;
import com.TelleTor.TelleTor2.LoginSignUp.SignUp;
import com.google.android.gms.internal.firebase_auth_api.zzacj;
import com.google.android.gms.internal.firebase_auth_api.zzacm;
import com.google.android.gms.internal.firebase_auth_api.zzaga;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthException;
import com.google.firebase.auth.FirebaseAuthMissingActivityForRecaptchaException;
import com.google.firebase.auth.FirebaseAuthUserCollisionException;
import com.google.firebase.auth.internal.GenericIdpActivity;
import com.google.firebase.auth.internal.RecaptchaActivity;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.List;
import java.util.concurrent.Executor;

import app.user.AppVerificationResult;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.AuthResult;

public final class MultiTaskCompleteListener implements OnCompleteListener {
    /**
     * Selects the branch in onComplete; values above 4, and negative values, all fall to the
     * reCAPTCHA branch.
     */
    public final int type;

    /**
     * first and second are untyped and mutable; their meaning depends entirely on type, as listed
     * in the constructor's comment.
     */
    public Object first;
    public Object second;

    /**
     * The type and objects must match: 0 takes (AppLogger, HomeScreen), 1 takes
     * (TaskCompletionSource, FcmReceiver), 2 takes (SignUp, String for updateRenterEmail), 3 takes
     * (FirebaseAuth, PhoneVerificationOptions), 4 takes (String, GenericIdpActivity), and any
     * other value takes (String, RecaptchaActivity).
     */
    public MultiTaskCompleteListener(int type, Object obj, Object obj2) {
        this.type = type;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onComplete(Task task) {
        String string = null;
        switch (this.type) {
            case 0: {
                boolean isSuccessful = task.isSuccessful();
                HomeScreen homeScreen = (HomeScreen) this.second;
                // A failed token fetch stops here with a warning and a long toast that includes
                // the exception text; nothing is written.
                if (!isSuccessful) {
                    SentryLogcatAdapter.w("w", "Fetching FCM registration token failed", task.getException());
                    Toast.makeText(homeScreen, homeScreen.getString(R.string.update_fcm_token_failed, task.getException()), Toast.LENGTH_LONG).show();
                    return;
                }
                AppLogger databaseFunctions = (AppLogger) this.first;
                // The user id is checked before the result, so with no signed-in user the app goes
                // to login even when a token arrived.
                if (databaseFunctions.userId == null) {
                    AppLogger.redirectToLogin(homeScreen);
                    return;
                } else if (task.getResult() != null) {
                    String str = (String) task.getResult();
                    GraphicsUtilsKt.logFourPartPath(databaseFunctions.database.child("allUsers").child("renterProfiles"), databaseFunctions.userId, "deviceTokens", str, "android");
                    return;
                } else {
                    // A successful task with a null token gets a short toast instead of a write.
                    Toast.makeText(homeScreen, homeScreen.getString(R.string.unable_of_update_fcm_token), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            case 1: {
                FcmReceiver fCMReceiver = (FcmReceiver) this.second;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.first;
                Object obj = fCMReceiver.lock;
                // The removal holds the receiver's lock, so it cannot interleave with other code
                // that changes pendingTasks while synchronized on the same object.
                synchronized (obj) {
                    fCMReceiver.pendingTasks.remove(taskCompletionSource);
                }
                return;
            }
            case 2: {
                boolean isSuccessful2 = task.isSuccessful();
                SignUp signUp = (SignUp) this.first;
                // On success the completion toast and openUserTypeScreen run whether or not a user
                // came back; a null user only adds an error toast and a logged message before
                // them.
                if (isSuccessful2) {
                    FirebaseUser session = ((AuthResult) task.getResult()).getUser();
                    if (session != null) {
                        android.support.v4.media.session.a_2.F(new AccountCreatedEvent());
                        signUp.getClass();
                        SignUp.updateRenterEmail(session, (String) this.second);
                    } else {
                        Toast.makeText(signUp, signUp.getString(R.string.session_toString_failed), Toast.LENGTH_LONG).show();
                        signUp.databaseFunctions.getClass();
                        AppLogger.logMessage("Unable to get user to send email verification after creating account", null);
                    }
                    Toast.makeText(signUp, signUp.getString(R.string.completed_sign_up_hidden_message), Toast.LENGTH_SHORT).show();
                    signUp.openUserTypeScreen();
                } else if ((task.getException() instanceof FirebaseAuthUserCollisionException)) {
                    signUp.progressDialog.dismiss();
                    DialogHelper.showMessageDialog(signUp.getString(R.string.email_registered_title), signUp.getString(R.string.email_exist_message), signUp, null);
                } else {
                    signUp.progressDialog.dismiss();
                    Toast.makeText(signUp, task.getException().getMessage(), Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 3: {
                boolean isSuccessful3 = task.isSuccessful();
                PhoneVerificationOptions options = (PhoneVerificationOptions) this.second;
                String secondToken;
                // When app verification fails, the flow either hands off and stops, or carries on
                // without any identifier.
                if (!isSuccessful3) {
                    Throwable exception = task.getException();
                    StringBuilder sb9 = new StringBuilder("Error while validating application identity: ");
                    sb9.append(exception != null ? exception.getMessage() : "");
                    SentryLogcatAdapter.e("FirebaseAuth", sb9.toString());
                    // Only a missing-activity reCAPTCHA error, or an auth error whose code ends in
                    // UNAUTHORIZED_DOMAIN, is passed with the options to FirebaseAuth.h and ends
                    // the branch; any other failure, or a null exception, falls through.
                    if (exception != null && ((exception instanceof FirebaseAuthMissingActivityForRecaptchaException) || ((exception instanceof FirebaseAuthException) && ((FirebaseAuthException) exception).getErrorCode().endsWith("UNAUTHORIZED_DOMAIN")))) {
                        FirebaseAuth.h((FirebaseException) exception, options, null);
                        return;
                    }
                    SentryLogcatAdapter.e("FirebaseAuth", "Proceeding without any application identifier.");
                    // string was set to null before the switch, so on this path both identifiers
                    // are null; on success they come from the verification result.
                    secondToken = null;
                } else {
                    string = ((AppVerificationResult) task.getResult()).primaryToken;
                    secondToken = ((AppVerificationResult) task.getResult()).secondaryToken;
                }
                FirebaseAuth firebaseAuth = (FirebaseAuth) this.first;
                long longValue = ((Long) options.timeoutSeconds).longValue();
                // The auto-retrieval timeout must lie in 0 to 120 seconds inclusive: 0 and 120
                // pass, while 121 or -1 throw IllegalArgumentException before any request is
                // built.
                if (longValue < 0L || longValue > 120L) {
                    throw new IllegalArgumentException("We only support 0-120 seconds for sms-auto-retrieval timeout");
                }
                // checkNotEmpty throws if the phone number is null or empty, so verification never
                // starts without one.
                String phoneNumber = com.google.android.gms.common.internal.Preconditions.checkNotEmpty(options.phoneNumber);
                String str4 = firebaseAuth.getTenantId();
                FirebaseApp firebaseAppHelper = firebaseAuth.getApp();
                firebaseAppHelper.getApplicationContext();
                boolean contextFlag = zzacm.zza(firebaseAppHelper.getApplicationContext());
                zzaga verificationRequest = new zzaga(phoneNumber, longValue, false, null, str4, string, secondToken, contextFlag);
                // noIdentifier is true when the primary token is null or empty, which is always so
                // on the failure path above.
                boolean noIdentifier = TextUtils.isEmpty(string);
                PhoneAuthCallback callback = (PhoneAuthCallback) options.callbacks;
                // Without an application identifier the callbacks get wrapped
                VerificationCallbacks verificationCallbacks = (noIdentifier && !options.useOwnCallbacks) ? new VerificationCallbacksWrapper(options, callback) : callback;
                Activity activity = (Activity) options.activity;
                Executor executor = (Executor) options.executor;
                // The request, the chosen callbacks, the activity and the executor are handed on
                // in one call; options.activity and options.executor are cast, so they must hold
                // an Activity and an Executor or be null.
                firebaseAuth.e.zza(firebaseAuth.getApp(), verificationRequest, verificationCallbacks, activity, executor);
                return;
            }
            case 4: {
                Intent intent = new Intent("android.intent.action.VIEW");
                GenericIdpActivity genericIdpActivity = (GenericIdpActivity) this.second;
                // resolveActivity checks whether any app on the device handles a bare VIEW intent;
                // if none does, the link is not opened and zzacj.zzb is called with the activity
                // and the string in first.
                ResolveInfo resolveActivity = genericIdpActivity.getPackageManager().resolveActivity(intent, 0);
                String str5 = (String) this.first;
                if (resolveActivity != null) {
                    // A non-empty list of Custom Tabs services picks the Custom Tab path; a null
                    // or empty list falls back to a plain browser intent.
                    List<ResolveInfo> queryIntentServices = genericIdpActivity.getPackageManager().queryIntentServices(new Intent("android.support.customtabs.action.CustomTabsService"), 0);
                    if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                        Intent intent2 = new Intent("android.intent.action.VIEW");
                        // A new Intent has no extras, so this check always passes and the session
                        // key is always added; the key must be present, even with a null binder,
                        // for the intent to be treated as a Custom Tab.
                        if (!intent2.hasExtra("android.support.customtabs.extra.SESSION")) {
                            Bundle bundle = new Bundle();
                            BundleCompat.putBinder(bundle, "android.support.customtabs.extra.SESSION", null);
                            intent2.putExtras(bundle);
                        }
                        intent2.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                        intent2.putExtras(new Bundle());
                        intent2.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                        SentryLogcatAdapter.i("GenericIdpActivity", "Opening IDP Sign In link in a custom chrome tab.");
                        // The completed task's result must be a Uri; it becomes the page the tab
                        // opens.
                        intent2.setData((Uri) task.getResult());
                        ContextCompat.startActivity(genericIdpActivity, intent2, null);
                    } else {
                        Uri uri = (Uri) task.getResult();
                        Intent intent3 = new Intent("android.intent.action.VIEW", uri);
                        // The browser fallback tags the intent with the string from first as the
                        // browser application id and, with NO_HISTORY and NEW_TASK, opens it in a
                        // new task that is not kept on the back stack.
                        intent3.putExtra("com.android.browser.application_id", str5);
                        SentryLogcatAdapter.i("GenericIdpActivity", "Opening IDP Sign In link in a browser window.");
                        intent3.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        genericIdpActivity.startActivity(intent3);
                    }
                } else {
                    SentryLogcatAdapter.e("GenericIdpActivity", "Device cannot resolve intent for: android.intent.action.VIEW");
                    zzacj.zzb(genericIdpActivity, str5);
                }
                return;
            }
            // The reCAPTCHA branch mirrors case 4 with its inner if reversed: an empty service
            // list takes the browser path first, the Custom Tab intent here also gets NO_HISTORY
            // and NEW_TASK, and only the unresolved case is logged.
            default: {
                RecaptchaActivity recaptchaActivity = (RecaptchaActivity) this.second;
                recaptchaActivity.getClass();
                Intent intent4 = new Intent("android.intent.action.VIEW");
                ResolveInfo resolveActivity2 = recaptchaActivity.getPackageManager().resolveActivity(intent4, 0);
                String str6 = (String) this.first;
                if (resolveActivity2 != null) {
                    List<ResolveInfo> queryIntentServices2 = recaptchaActivity.getPackageManager().queryIntentServices(new Intent("android.support.customtabs.action.CustomTabsService"), 0);
                    if (queryIntentServices2 == null || queryIntentServices2.isEmpty()) {
                        Uri uri2 = (Uri) task.getResult();
                        Intent intent5 = new Intent("android.intent.action.VIEW", uri2);
                        intent5.putExtra("com.android.browser.application_id", str6);
                        intent5.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        recaptchaActivity.startActivity(intent5);
                    } else {
                        Intent intent6 = new Intent("android.intent.action.VIEW");
                        if (!intent6.hasExtra("android.support.customtabs.extra.SESSION")) {
                            Bundle bundle2 = new Bundle();
                            BundleCompat.putBinder(bundle2, "android.support.customtabs.extra.SESSION", null);
                            intent6.putExtras(bundle2);
                        }
                        intent6.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
                        intent6.putExtras(new Bundle());
                        intent6.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);
                        intent6.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent6.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent6.setData((Uri) task.getResult());
                        ContextCompat.startActivity(recaptchaActivity, intent6, null);
                    }
                } else {
                    SentryLogcatAdapter.e("RecaptchaActivity", "Device cannot resolve intent for: android.intent.action.VIEW");
                    zzacj.zzb(recaptchaActivity, str6);
                }
                return;
            }
        }
    }

    /**
     * Sets only the type; first and second start null and must be assigned before the task
     * completes, since every branch reads at least one of them.
     */
    public MultiTaskCompleteListener(int type) {
        this.type = type;
    }


    /**
     * Shortcut for type 1: the receiver goes into second and the source into first, the order in
     * which case 1 reads them.
     */
    public MultiTaskCompleteListener(FcmReceiver receiver, TaskCompletionSource taskCompletionSource) {
        this.type = 1;
        this.second = receiver;
        this.first = taskCompletionSource;
    }
}
