/*
 * Success callback whose kind picks one of four jobs, with first, second and third reinterpreted
 * per kind. It publishes fetched rollouts to a subscriber, turns a callable function's response
 * into an ApartmentResult on LiveData, chains a SuccessContinuation into a TaskCompletionSource,
 * or uses an ID token to queue an authorized Volley request for payments due. Each branch casts
 * the stored objects and the success value without checks, so constructor arguments must match the
 * kind.
 */
package tasks;

import rollouts.RolloutSubscriber;
import rolloutstates.RolloutsState;
import rolloutupdates.ProcessedRollouts;

import app.callbacks.BaseApplication;
import app.listeners.AppLogger;
import app.listeners.MultiTaskHandler;
import app.account.remote.AccountRepository;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import payments.PaymentsDueListener;
import com.TelleTor.TelleTor2.Home.ApartmentInfo;
import results.ApartmentResult;
import profile.ContactPreferences;
import com.google.firebase.auth.GetTokenResult;
import app.clicks.ResultHandler;
import com.google.firebase.functions.HttpsCallableResult;
import app.queue.ReminderHelper;
import taskforwarders.TaskFailureForwarder;
import taskforwarders.TaskResultForwarder;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.q_2;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.Serializable;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Executor;

public final class TaskSuccessListener implements OnSuccessListener {
  // Selects the callback: 0 rollouts, 1 contact info, 2 continuation, otherwise payments due.
  public final int kind;
  public final Object first;
  public final Object second;
  public final Object third;

  @Override
  public final void onSuccess(Object object) {
    // Kind 0 uses a q_2 handler, a Task and a RolloutSubscriber; kind 1 a LiveData and an error
    // message; kind 2 a continuation, a completion source and a cancellation source; other kinds
    // an ApartmentInfo, a LiveData and a Context.
    Object third = this.third;
    Object second = this.second;
    Object first = this.first;
    switch (this.kind) {
      case 0: {
        Task task = (Task) second;
        RolloutSubscriber subscriber = (RolloutSubscriber) third;
        RolloutsState state = (RolloutsState) object;
        q_2 handler = (q_2) first;
        try {
          // The published state is read from the stored task, not from the success value; a null
          // result publishes nothing.
          RolloutsState result = (RolloutsState) task.getResult();
          if (result != null) {
            // The result passes through the ResultHandler held in b, then the subscriber is called
            // through the Executor held in c.
            ProcessedRollouts processedRollouts = ((ResultHandler) handler.b).handleResult(result);
            ((Executor) handler.c).execute(new CallbackRunnable(subscriber, processedRollouts, 1));
          }
        } catch (FirebaseRemoteConfigException firebaseRemoteConfigException) {
          SentryLogcatAdapter.w("FirebaseRemoteConfig",
              "Exception publishing RolloutsState to subscriber. Continuing to listen for changes.",
              firebaseRemoteConfigException);
        }
        return;
      }
      case 1: {
        MutableLiveData liveData = (MutableLiveData) second;
        String errorMessage = (String) third;
        HttpsCallableResult callResult = (HttpsCallableResult) object;
        try {
          // Each path below ends by posting an ApartmentResult, success with parsed preferences
          // and no message, failure with the stored errorMessage; postValue allows this from any
          // thread.
          Serializable data = (Serializable) callResult.getData();
          if (data == null) {
            SentryLogcatAdapter.e("d", "[fetchContactInfo()] ❌ Response data is null");
            new AppLogger();
            AppLogger.log("[fetchContactInfo()] ❌ Response data is null", null);
            liveData.postValue(new ApartmentResult(false, null, errorMessage));
          } else if (!(data instanceof Map)) {
            SentryLogcatAdapter.e("d",
                "[fetchContactInfo()] ❌ Response data is not a Map, got: "
                    .concat(data.getClass().getName()));
            new AppLogger();
            AppLogger.log("[fetchContactInfo()] ❌ Response data is not a Map", null);
            liveData.postValue(new ApartmentResult(false, null, errorMessage));
          } else {
            ContactPreferences contactPreferences = AccountRepository.parseContactInfo((Map) data);
            SentryLogcatAdapter.i("d", "[fetchContactInfo()] ✅ Contact info fetched successfully");
            liveData.postValue(new ApartmentResult(true, contactPreferences, null));
          }
        } catch (ClassCastException classCastException) {
          SentryLogcatAdapter.e("d", "[fetchContactInfo()] ❌ ClassCastException: " + classCastException.getMessage(),
              classCastException);
          new AppLogger();
          AppLogger.log("[fetchContactInfo()] ❌ ClassCastException: " + classCastException.getMessage(), null);
          liveData.postValue(new ApartmentResult(false, null, errorMessage));
        } catch (Exception exception) {
          SentryLogcatAdapter.e("d", "[fetchContactInfo()] ❌ Error parsing response: " + exception.getMessage(), exception);
          new AppLogger();
          AppLogger.log("[fetchContactInfo()] ❌ Error parsing response: " + exception.getMessage(), null);
          liveData.postValue(new ApartmentResult(false, null, errorMessage));
        }
        return;
      }
      case 2: {
        SuccessContinuation continuation = (SuccessContinuation) first;
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) second;
        Object snapshot = object;
        Task task;
        try {
          // If then throws, the completion source fails at once and no listeners are attached.
          task = continuation.then(snapshot);
        } catch (RuntimeExecutionException runtimeExecutionException) {
          // A RuntimeExecutionException is unwrapped to its cause when that cause is an Exception;
          // otherwise the wrapper itself is set.
          if (runtimeExecutionException.getCause() instanceof Exception) {
            taskCompletionSource.setException((Exception) runtimeExecutionException.getCause());
            return;
          }
          taskCompletionSource.setException(runtimeExecutionException);
          return;
        } catch (Exception exception) {
          taskCompletionSource.setException(exception);
          return;
        }
        // The returned task's success and failure are hooked into the same completion source
        // through the forwarder classes, and its cancellation cancels the stored token source.
        task.addOnSuccessListener(new TaskResultForwarder(taskCompletionSource, 3));
        task.addOnFailureListener(new TaskFailureForwarder(taskCompletionSource, 1));
        CancellationTokenSource cancellationTokenSource = (CancellationTokenSource) third;
        task.addOnCanceledListener(() -> cancellationTokenSource.cancel());
        return;
      }
      default: {
        // The success value is a Firebase ID token result; its token is captured by the header
        // override below.
        String token = ((GetTokenResult) object).getToken();
        Boolean debug = BaseApplication.DEBUG;
        ApartmentInfo apartment = (ApartmentInfo) first;
        // The ID token is sent in the Authorization header, so the URL holds no credential.
        String url = BaseApplication.API_URL + "/fetchPaymentsDue?ownerID=" + apartment.getOwnerID()
            + "&myPropertyID=" + apartment.getPropertyID()
            + "&myUnitID=" + apartment.getUnitID();
        MutableLiveData liveData;
        Context context;
        // A null body makes this a GET request; PaymentsDueListener receives the response and
        // MultiTaskHandler the error, both given the same LiveData and Context.
        Request request = new JsonObjectRequest(url, null,
            new PaymentsDueListener(url, liveData = (MutableLiveData) second, context = (Context) third, 11),
            new MultiTaskHandler(context, url, apartment, liveData)) {
          @Override
          public Map<String, String> getHeaders() {
            return Collections.singletonMap("Authorization", "Bearer " + token);
          }
        };
        // The retry policy uses Volley's default timeout, retry count and backoff multiplier.
        request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Adding the request to the queue from ReminderHelper starts the call; results arrive only
        // through the two listeners.
        ReminderHelper.getQueue(context).add(request);
        return;
      }
    }
  }

  /**
   * The kind is the last argument; the three objects are stored in order as first, second and
   * third.
   */
  public TaskSuccessListener(Object object, Object object2, Object object3, int n) {
    this.kind = n;
    this.first = object;
    this.second = object2;
    this.third = object3;
  }
}
