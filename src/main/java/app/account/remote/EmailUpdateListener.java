/*
 * Completion callback in which the int type picks one of three flows, and each branch reads the
 * Object slots through its own casts. Type 0, started by AccountRepository.updateEmail2, sends the
 * refreshed ID token and the new email to the updateEmail endpoint. Type 1 hands the token task to
 * ApartmentService. Any other type chains the Task returned by a Continuation into a
 * TaskCompletionSource, forwarding success, failure and cancellation.
 */
package app.account.remote;

import app.callbacks.BaseApplication;

import app.listeners.AppLogger;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import taskforwarders.TaskFailureForwarder;
import taskforwarders.TaskResultForwarder;

import com.TelleTor.TelleTor2.Home.ApartmentService;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import firebase.database.FirebaseDatabaseUtils;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.auth.GetTokenResult;

import results.ApartmentResult;

/**
 * An {@link OnCompleteListener} whose {@link #type} field selects one of three behaviours:
 *
 * - updating the signed-in user's email address once the ID token has been fetched;
 * - handing the ID token result to {@link ApartmentService};
 * - forwarding the task returned by a {@link Continuation} onto a {@link TaskCompletionSource}.
 */
    public final class EmailUpdateListener implements OnCompleteListener
    {
        public final int type;
        /**
         * Holds the repository for type 0, an ApartmentService for type 1, and the source Task for
         * any other type.
         */
        public final Object owner;
        /**
         * Holds a MutableLiveData for types 0 and 1, and a Continuation otherwise.
         */
        public final Object data;
        /**
         * Holds a Context for types 0 and 1, and a TaskCompletionSource otherwise.
         */
        public final Object context;
        /**
         * Holds the new email for type 0, a String for type 1, and a CancellationTokenSource
         * otherwise.
         */
        public final Object extra;

        public EmailUpdateListener(Object owner, Object data, Object context, Object extra, int type)
        {
            this.type = type;
            this.owner = owner;
            this.data = data;
            this.context = context;
            this.extra = extra;
        }

        @Override
        public final void onComplete(Task authTask)
        {
            switch (this.type)
            {
            case 0:
                String email = (String) this.extra;
                // When the auth task fails, this branch posts the generic error string.
                if (authTask.isSuccessful())
                {
                    String idToken = ((GetTokenResult) authTask.getResult()).getToken();
                    // A null or empty token posts the same string-resource failure as a failed
                    // token task.
                    if (!FirebaseDatabaseUtils.isNotEmpty(idToken))
                    {
                        SentryLogcatAdapter.i("d", "[updateEmail()] \u26a0\ufe0f Error fetching ID Token");
                        ((MutableLiveData) this.data).postValue(new ApartmentResult(false, null, ((Context) this.context).getString(2131886094)));
                        break;
                    }
                    JSONObject jsonBody = new JSONObject();
                    try
                    {
                        jsonBody.put("idToken", idToken);
                        // The email is sent as given. If it is null, Android's JSONObject.put
                        // drops the key.
                        jsonBody.put("email", email);
                    }
                        catch (JSONException e)
                    {
                        new AppLogger();
                        AppLogger.logException(e);
                        SentryLogcatAdapter.i("d", "[updateEmail()] ❌ JSONException: " + e.getMessage());
                        ((MutableLiveData) this.data).postValue(new ApartmentResult(false, null, "JSONException: " + e.getMessage()));
                        break;
                    }
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
                    OkHttpClient client = new OkHttpClient.Builder().readTimeout(60L, TimeUnit.SECONDS).build();
                    Request request = new Request.Builder().url(BaseApplication.API_URL + "/updateEmail").post(body).build();
                    // The call runs asynchronously on OkHttp's dispatcher. Its callback is built
                    // from code 7, the live data and the context.
                    client.newCall(request).enqueue(new io.sentry.internal.debugmeta.c_2(7, (MutableLiveData) this.data, (Context) this.context));
                }
                else
                {
                    SentryLogcatAdapter.i("d", "[updateEmail()] \u26a0\ufe0f Error fetching ID Token");
                    ((MutableLiveData) this.data).postValue(new ApartmentResult(false, null, ((Context) this.context).getString(2131886094)));
                }
                break;

            case 1:
                // The slot values are passed through unchanged, with extra cast to String.
                ApartmentService.onUnitCodeIdToken((ApartmentService) this.owner, (MutableLiveData) this.data, (Context) this.context, (String) this.extra, authTask);
                break;
            
            default:
                Continuation continuation = (Continuation) this.data;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.context;
                Task task;
                try
                {
                    // Here the continuation must return a Task. That task's outcome is forwarded
                    // to the completion source later instead of being set at once.
                    task = (Task) continuation.then((Task) this.owner);
                }
                   catch (RuntimeExecutionException e2)
                {
                    if (e2.getCause() instanceof Exception) taskCompletionSource.setException((Exception) e2.getCause());
                    else taskCompletionSource.setException(e2);
                    break;
                }
                   catch (Exception e2)
                {
                    taskCompletionSource.setException(e2);
                    break;
                }
                // Skipped when the continuation has already completed the source, because
                // completing it again would throw.
                if (!taskCompletionSource.getTask().isComplete())
                {
                    if (task == null)
                        taskCompletionSource.setException(new NullPointerException("Continuation returned null"));
                    else
                    {
                        task.addOnSuccessListener(new TaskResultForwarder(taskCompletionSource, 3));
                        task.addOnFailureListener(new TaskFailureForwarder(taskCompletionSource, 1));
                        // Cancelling the returned task cancels the CancellationTokenSource in
                        // extra, not the completion source itself.
                        task.addOnCanceledListener(() -> ((CancellationTokenSource) this.extra).cancel());
                    }
                }
                break; 
            }
        }
    }
