/*
 * Runs one of many small deferred actions, chosen by an integer code, as a single Runnable so that
 * any of them can be posted to an executor, handler or looper. Each instance holds the code, a
 * target object and a payload, and run() casts both objects to the types that code expects. The
 * actions include finishing HTTP responses for invite, payment, link-token and autopay screens,
 * completing WorkManager worker results and foreground notifications, timing out IPC requests,
 * updating text-field and button state, and draining a coroutine event loop. The target is fixed
 * at construction, but the payload can change: the default branch reuses it to carry the next
 * queued task.
 */
package app.tasks;

import com.google.firebase.auth.FirebaseUser;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.work.ForegroundInfo;
import androidx.work.Logger;
import androidx.work.Worker;
import androidx.work.ListenableWorker;

import app.quarara.ActivityTracker;

import callbacks.CallableTask;
import callbacks.RentalPacketSender;

import com.TelleTor.TelleTor2.Apply.Application.ApplicationPDF;
import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;
import com.TelleTor.TelleTor2.Apply.Application.SignatureActivity;
import com.TelleTor.TelleTor2.AutoPay.AutoPaySetup;
import com.TelleTor.TelleTor2.Home.HomeScreen;
import com.TelleTor.TelleTor2.LoginSignUp.LandlordInvite;
import com.TelleTor.TelleTor2.LoginSignUp.LaunchPage;
import com.TelleTor.TelleTor2.LoginSignUp.LoginSignUp;
import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningReview;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentsDue;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentAccount;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentAccountType;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentFlowAction;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentMethod2;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentMethodType;
import com.TelleTor.TelleTor2.ui.payments.models.VerificationStatus;
import com.google.android.gms.cloudmessaging.zzs;
import com.google.firebase.auth.FirebaseAuth;

import app.listeners.AppLogger;
import app.listeners.ScreeningRequestListener;

import connection.DispatchedTask;
import connection.PaymentCardTextInputLayout;

import coroutines.CoroutineExceptionHandlerHolder;
import app.coroutines.ThrowableWrapper;

import app.callbacks2.ApplicationStatusSuccessListener;
import app.callbacks2.CallbackDispatcher;
import app.callbacks2.TypedDelegate;

import dispatch.CoroutineEventLoop;

import events.RaisableEvent;

import fonts.TypefaceCallback;

import foreground.ForegroundWorkerTask;
import foreground.WorkerHandle;

import androidx.work.impl.utils.futures.SettableFuture;

import app.ui.listeners.MultiTypeHandler;

import app.callbacks.DialogHelper;
import app.callbacks.MultiPurposeHandler;
import app.callbacks.RecaptchaState;

import io.sentry.HubAdapter;
import io.sentry.SentryOptions;
import io.sentry.android.core.NetworkBreadcrumbsIntegration;
import io.sentry.android.core.SentryLogcatAdapter;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import keys.PathKey;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

import launchers.SignatureLauncher;

import logging.DebugLogger;

import messaging.ActivityReference;
import app.capture2.MessengerIpcClient;
import app.capture2.MessengerRequest;

import androidx.lifecycle.Observer;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import payments.PaymentConstants;
import payments.PaymentMethodRequest;
import payments.PaymentRepository;
import payments.PaymentViewModel;

import app.clicks.DispatchHolder;
import app.clicks.PlaidAuthCallback;
import app.clicks.PlaidLinkTokenCallback;

import queries.DatabaseQuery;

import app.core5.RecaptchaHandler;

import app.applications.BackgroundTask;

import scheduler.SearchSchedulerService;

import androidx.work.impl.model.WorkSpecKt;

import app.submissions.TenantCardSubmission;

import support.PhoneNumberFormatter;
import support.TaskScheduler;

import app.core2.DialogAction;
import tracking.ReferenceHolder;
import androidx.work.impl.model.WorkSpec;

import ui.ButtonStyler;


import work.ActivityHolder;
import work.WorkSpecHolder;
import work.WorkerWrapper;

public final class TaskDispatcher implements Runnable {
    /**
     * Selects the branch of run(); codes 0 to 28 each have their own action, and any other value
     * falls into the event-loop draining branch.
     */
    public final int $type;
    /**
     * Not final, because the event-loop branch overwrites it with each next Runnable it pulls from
     * the loop.
     */
    public Object $taskPayload;
    /**
     * The object the action is performed on or reports to; its actual type depends on $type.
     */
    public final Object $target;

    /**
     * Takes the code first, then the target, then the payload.
     */
    public TaskDispatcher(int i, Object obj, Object obj1) {
        this.$type = i;
        this.$target = obj;
        this.$taskPayload = obj1;
    }

    /**
     * Takes the payload first and the target third, with the code last; the boolean argument is
     * not stored, so callers must match this order, not the other constructor's.
     */
    public TaskDispatcher(Object obj, boolean z, Object obj1, int i) {
        this.$type = i;
        this.$taskPayload = obj;
        this.$target = obj1;
    }

    @Override
    public void run() {
        // $type selects which deferred action this runnable performs
        switch (this.$type) {
            // Handles the server response to linking the signed-in user with a landlord invite;
            // the target holder's value is the listener that owns the LandlordInvite screen.
            case 0: {
                Response response;
                app.core3.DispatchHolder task = (app.core3.DispatchHolder) this.$target;
                response = (Response) this.$taskPayload;
                // On success the body is only logged and the response closed; the screen then
                // moves on and is finished.
                if (response.isSuccessful()) {
                    new AppLogger();
                    AppLogger.debugLog("onResponse: request was successful");
                    new AppLogger();
                    StringBuilder stringBuilder = new StringBuilder("onResponse: response.body().toString() ");
                    stringBuilder.append(response.body() != null ? response.body().toString() : null);
                    AppLogger.debugLog(stringBuilder.toString());
                    response.close();
                    // openNextScreen is taken whenever the code field is
                    // hidden or gone.
                    if (((FetchIdTokenSuccessListener) task.value).invite.codeField.getVisibility() != View.VISIBLE) {
                        // With the code field not visible, navigation is left to the logger's
                        // openNextScreen, which decides the next screen for this invite.
                        LandlordInvite landlordInvite = ((FetchIdTokenSuccessListener) task.value).invite;
                        AppLogger appLogger = landlordInvite.databaseHelpers;
                        AppLogger.openNextScreen(landlordInvite);
                    } else {
                        // With the code field visible, the user is sent straight to HomeScreen.
                        LandlordInvite landlordInvite2 = ((FetchIdTokenSuccessListener) task.value).invite;
                        landlordInvite2.databaseHelpers.getClass();
                        Intent homeIntent = new Intent(landlordInvite2, HomeScreen.class);
                        // An existing HomeScreen is reused and the activities above it are cleared.
                        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        landlordInvite2.startActivity(homeIntent);
                    }
                    ((FetchIdTokenSuccessListener) task.value).invite.finish();
                } else {
                    // On failure the dialog text is taken from the "message" field of the JSON
                    // body, for example {"message":"Invite expired"} shows "Invite expired".
                    new AppLogger();
                    AppLogger.debugLog("onResponse: request failed in ".concat(TaskDispatcher.class.getSimpleName()));
                    String str;
                    // Reading the body or parsing it can fail; both cases log the exception and
                    // fall back to the generic something_went_wrong string, so str is always set
                    // before the dialog.
                    try {
                        String string = response.body().string();
                        str = new JSONObject(string).getString("message");
                    } catch (IOException e) {
                        e.printStackTrace();
                        new AppLogger();
                        AppLogger.logException(e);
                        str = ((FetchIdTokenSuccessListener) task.value).invite.getString(R.string.something_went_wrong);
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                        new AppLogger();
                        AppLogger.logException(e2);
                        str = ((FetchIdTokenSuccessListener) task.value).invite.getString(R.string.something_went_wrong);
                    }
                    com.stripe.android.a_2.z("fetchFirebaseIDAndLinkToOwner: no data found");
                    // The error dialog uses the oops title and the message chosen above.
                    LandlordInvite landlordInvite3 = ((FetchIdTokenSuccessListener) task.value).invite;
                    landlordInvite3.databaseHelpers.showDialog(landlordInvite3, true, false, landlordInvite3.getString(R.string.oops), str, null);
                }
                return;
            }
            // Completes a WorkManager worker run: the payload is the work name used in log lines
            // and the target is the wrapper whose result future has finished.
            case 1: {
                String str2 = (String) this.$taskPayload;
                WorkerWrapper workerWrapper = (WorkerWrapper) this.$target;
                try {
                    Exception exception;
                    try {
                        // get() returns the worker's Result; a failure inside the worker surfaces
                        // here as an ExecutionException.
                        ListenableWorker.Result result = workerWrapper.resultFuture.get();
                        // A null result is logged as an error and wrapper.result is left unset;
                        // the finally block still finishes the work.
                        if (result == null) {
                            Logger d = Logger.get();
                            String str3 = WorkerWrapper.TAG;
                            d.error(str3, workerWrapper.workSpec.workerClassName + " returned a null result. Treating it as a failure.");
                            return;
                        }
                        Logger logger = Logger.get();
                        String str4 = WorkerWrapper.TAG;
                        logger.info(str4, workerWrapper.workSpec.workerClassName + " returned a " + result + ".");
                        // Only a non-null result is stored on the wrapper, and finishWork reads it
                        // after this block.
                        workerWrapper.result = result;
                        return;
                    } catch (CancellationException cancellation) {
                        Logger cancelLogger = Logger.get();
                        String tag = WorkerWrapper.TAG;
                        String message = str2 + " was cancelled";
                        // A cancellation is logged at info level and not reported as a failure.
                        cancelLogger.info(tag, message, cancellation);
                        return;
                    } catch (InterruptedException interrupted) {
                        exception = interrupted;
                    } catch (ExecutionException execution) {
                        exception = execution;
                    }
                    // Reached only for interruption or execution failure; both are logged as
                    // errors with the name and the cause.
                    Logger d2 = Logger.get();
                    String str5 = WorkerWrapper.TAG;
                    StringBuilder stringBuilder4 = new StringBuilder();
                    stringBuilder4.append(str2);
                    stringBuilder4.append(" failed because it threw an exception/error");
                    d2.error(str5, stringBuilder4.toString(), exception);
                } finally {
                    // Runs on every path, including the early returns and the cancellation case,
                    // so the wrapper always finishes its work once this branch starts.
                    workerWrapper.finishWork();
                }
                return;
            }
            // Detaches the observer in the target from the LiveData in the payload, so it stops
            // receiving updates.
            case 2:
                ((LiveData) this.$taskPayload).removeObserver((Observer) this.$target);
                return;
            // Passes the target and the WorkSpecHolder payload to RentalPacketSender.process,
            // which does the work.
            case 3:
                RentalPacketSender.process((RentalPacketSender) this.$target, (WorkSpecHolder) this.$taskPayload);
                return;
            // Looks up a work spec by the id in the payload and starts tracking it for constraint
            // changes.
            case 4: {
                SearchSchedulerService searchSchedulerService = (SearchSchedulerService) this.$target;
                // The lookup returns null when no spec has that id, and then nothing is tracked.
                WorkSpec searchResult = searchSchedulerService.environment.getWorkDatabase().workSpecDao().getWorkSpec((String) this.$taskPayload);
                // Specs without constraints are skipped, since there is nothing for the tracker to
                // watch.
                if (searchResult != null && searchResult.hasConstraints()) {
                    // The map, the list and the tracker update are changed together under one
                    // lock, so another thread never sees the spec in one collection and not the
                    // other.
                    synchronized (searchSchedulerService.lock) {
                        searchSchedulerService.trackedById.put(WorkSpecKt.generationalId(searchResult), searchResult);
                        searchSchedulerService.trackedSpecs.add(searchResult);
                        // The tracker gets the whole current list of specs each time, not only the
                        // new spec.
                        searchSchedulerService.tracker.replace(searchSchedulerService.trackedSpecs);
                    }
                }
                return;
            }
            // Applies the ForegroundInfo that a worker produced; nothing happens if the worker's
            // own future was already cancelled.
            case 5:
                if (!((ForegroundWorkerTask) this.$target).future.isCancelled()) {
                    try {
                        // The payload future is expected to be done at this point, so get()
                        // returns the info or throws what the worker failed with.
                        ForegroundInfo foregroundInfo = (ForegroundInfo) ((SettableFuture) this.$taskPayload).get();
                        // A worker marked important must supply ForegroundInfo; a null result
                        // becomes an IllegalStateException, which the catch below puts into the
                        // future.
                        if (foregroundInfo == null) {
                            String message = "Worker was marked important (" + ((ForegroundWorkerTask) this.$target).workSpec.workerClassName
                                    + ") but did not provide ForegroundInfo";
                            throw new IllegalStateException(message);
                        }
                        Logger d3 = Logger.get();
                        d3.debug(ForegroundWorkerTask.TAG, "Updating notification for " + ((ForegroundWorkerTask) this.$target).workSpec.workerClassName);
                        ForegroundWorkerTask foregroundWorkerTask = (ForegroundWorkerTask) this.$target;
                        SettableFuture completer = foregroundWorkerTask.future;
                        WorkerHandle workerHandle = foregroundWorkerTask.workerHandle;
                        Context context = foregroundWorkerTask.context;
                        UUID id = foregroundWorkerTask.worker.getId();
                        workerHandle.getClass();
                        // A second future tracks the notification update itself, run on the
                        // handle's executor by a BackgroundTask with code 4.
                        SettableFuture updateCompleter = SettableFuture.create();
                        BackgroundTask backgroundTask = new BackgroundTask(workerHandle, updateCompleter, id, foregroundInfo, context, 4);
                        workerHandle.executor.execute(backgroundTask);
                        // The worker's future now follows the update future, so it completes only
                        // when the notification update finishes or fails.
                        completer.setFuture(updateCompleter);
                    } catch (Throwable th3) {
                        ((ForegroundWorkerTask) this.$target).future.setException(th3);
                    }
                }
                return;
            // Forwards the status string in the payload to the TenantScreeningReview screen
            // reached through the handler's target and its tenantService.
            case 6:
                ((TenantScreeningReview) ((ScreeningRequestListener) ((MultiPurposeHandler) this.$target).target).tenantService).navigateForStatus((String) this.$taskPayload);
                return;
            // Routes the app's launch screen by sign-in state: signed-in users go to HomeScreen,
            // everyone else to LoginSignUp.
            case 7: {
                Uri uri;
                Activity launchPage = (LaunchPage) this.$taskPayload;
                // The intent may be null, and so may its data, so uri is null in either case.
                Intent intent = launchPage.getIntent();
                if (intent == null) {
                    uri = null;
                } else {
                    uri = intent.getData();
                }
                if (uri != null && uri.getPath() != null) {
                    String path = uri.getPath().split("\\?")[0].split("#")[0];
                }
                // The current FirebaseAuth user, which may be null, is stored on the target before
                // it is checked.
                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                ((AppLogger) this.$target).currentUser = user;
                // A signed-in user is sent to HomeScreen with forceFetchTenantInvite set, and the
                // flags reuse an existing HomeScreen; if this activity is already HomeScreen,
                // nothing is started or finished.
                if (((AppLogger) this.$target).currentUser != null) {
                    if (launchPage.getClass() != HomeScreen.class) {
                        Intent intent2 = new Intent(launchPage, HomeScreen.class);
                        intent2.putExtra("forceFetchTenantInvite", true);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        launchPage.startActivity(intent2);
                        launchPage.finish();
                    }
                } else if (launchPage.getClass() != LoginSignUp.class) {
                    // Without a user, LoginSignUp is opened unless this activity is already
                    // LoginSignUp, and the current screen is finished so Back does not return to
                    // it.
                    launchPage.startActivity(new Intent(launchPage, LoginSignUp.class));
                    launchPage.finish();
                }
                return;
            }
            // Loads the payment methods for a request and posts them to the view model.
            case 8: {
                List list;
                PaymentViewModel paymentViewModel = (PaymentViewModel) ((DatabaseQuery) this.$target).viewModel;
                paymentViewModel.getClass();
                PaymentMethodRequest paymentMethodRequest = (PaymentMethodRequest) this.$taskPayload;
                // The request's path picks the repository: a first key equal to RESERVED_KEY goes
                // to specialRepository, and any other key or a null key goes to defaultRepository.
                PathKey firstKey = paymentMethodRequest.spec.path.firstKey();
                if (firstKey != null && firstKey.equals(PaymentConstants.RESERVED_KEY)) {
                    PaymentRepository paymentRepository = paymentViewModel.specialRepository;
                    paymentRepository.getClass();
                    // Both branches build the same CallableTask with code 3 and run it through the
                    // repository's runner; the cast List result is what gets posted.
                    CallableTask callableTask = new CallableTask(3, paymentRepository, paymentMethodRequest);
                    list = (List) ((RecaptchaState) paymentRepository.runner).execute(callableTask);
                } else {
                    PaymentRepository paymentRepository2 = paymentViewModel.defaultRepository;
                    paymentRepository2.getClass();
                    CallableTask callableTask2 = new CallableTask(3, paymentRepository2, paymentMethodRequest);
                    list = (List) ((RecaptchaState) paymentRepository2.runner).execute(callableTask2);
                }
                // The list from whichever repository ran is posted, so observers get one result
                // per request.
                paymentViewModel.postResults(list);
                return;
            }
            // Handles one text message for the payment-card input layout in the target reference;
            // once the layout is closed, messages are ignored.
            case 9: {
                PaymentCardTextInputLayout paymentCardTextInputLayout = (PaymentCardTextInputLayout) ((ReferenceHolder) this.$target).reference;
                if (!paymentCardTextInputLayout.closed) {
                    // Each message that arrives resets the layout's timeout, whatever its content.
                    paymentCardTextInputLayout.resetTimeout();
                    PhoneNumberFormatter phoneNumberFormatter = paymentCardTextInputLayout.formatter;
                    String str7 = (String) this.$taskPayload;
                    // With a formatter present, every message is appended as text and never read
                    // as a count.
                    if (phoneNumberFormatter != null) {
                        paymentCardTextInputLayout.appendText(str7);
                    } else {
                        // a message of up to six characters may be a positive count instead of text
                        String remainder = str7;
                        // Only strings of at most six characters are tried as numbers; "1234567"
                        // skips parsing and is handled as text.
                        if (str7.length() <= 6) {
                            try {
                                // For "12" the count is 12 and expectCount(12) is called; for "0"
                                // or "-5" the parse works but nothing is expected; a numeric
                                // string is never appended.
                                int count = Integer.parseInt(str7);
                                if (count > 0) {
                                    paymentCardTextInputLayout.expectCount(count);
                                }
                                // Clearing remainder marks the message as a count, even when the
                                // count was zero or negative.
                                remainder = null;
                            } catch (NumberFormatException ignored) {
                            }
                        }
                        // Text that did not parse, such as "abc", counts as one expected item and
                        // is appended.
                        if (remainder != null) {
                            paymentCardTextInputLayout.expectCount(1);
                            paymentCardTextInputLayout.appendText(remainder);
                        }
                    }
                }
                return;
            }
            // Runs the scheduler's pending task.
            case 10: {
                ((TaskScheduler) this.$target).pendingTask = null;
                // pendingTask is cleared before the task runs, so the scheduler's slot is already
                // empty while the task executes.
                DispatchedTask dispatchedTask = (DispatchedTask) this.$taskPayload;
                dispatchedTask.run();
                return;
            }
            // Fires every event in the payload list, in list order, on the thread running this.
            case 11:
                for (RaisableEvent event : (ArrayList<RaisableEvent>) this.$taskPayload) {
                    DialogAction dialogAction = (DialogAction) this.$target;
                    // The debug line is built only when debug logging is on, so no string is built
                    // otherwise.
                    if (((DebugLogger) dialogAction.logger).isDebugEnabled()) {
                        ((DebugLogger) dialogAction.logger).logDebug(null, "Raising " + event.toString());
                    }
                    event.fire();
                }
                return;
            // Fails the payload future for a Worker that was given no foreground information for
            // an expedited request.
            case 12:
                try {
                    Worker worker = (Worker) this.$target;
                    // getClass throws NullPointerException for a null worker; that, or the
                    // IllegalStateException below, is caught and set on the future, so the future
                    // always fails here.
                    worker.getClass();
                    throw new IllegalStateException("Expedited WorkRequests require a Worker to provide an implementation for \n `getForegroundInfo()`");
                } catch (Throwable th4) {
                    ((SettableFuture) this.$taskPayload).setException(th4);
                    return;
                }
            // Timeout for one IPC request: the target request's id is looked up in the client's
            // pending requests.
            case 13: {
                MessengerIpcClient messengerIpcClient = (MessengerIpcClient) this.$taskPayload;
                int i = ((MessengerRequest) this.$target).requestId;
                // Held on the client itself, so the check, removal and idle check cannot overlap
                // with a response arriving for the same id.
                synchronized (messengerIpcClient) {
                    MessengerRequest request = messengerIpcClient.pendingRequests.get(i);
                    // A null entry means the response or another failure already removed the
                    // request, so the timeout does nothing.
                    if (request != null) {
                        SentryLogcatAdapter.w("MessengerIpcClient", "Timing out request: " + i);
                        messengerIpcClient.pendingRequests.remove(i);
                        // The request is removed before it is failed, so a late response for this
                        // id finds no entry.
                        request.fail(new zzs("Timed out waiting for response", null));
                        // After the removal the client checks whether it is idle with this request
                        // gone.
                        messengerIpcClient.checkIdle();
                    }
                }
                return;
            }
            case 14: {
                // Keeps the end icon state and the flag popupShowing in step with whether the dropdown is
                // actually showing.
                boolean isPopupShowing = ((AutoCompleteTextView) this.$taskPayload).isPopupShowing();
                // The watcher's delegate receives the current popup state from the
                // AutoCompleteTextView in the payload.
                com.google.android.material.textfield.EndIconTextWatcher watcher = (com.google.android.material.textfield.EndIconTextWatcher) this.$target;
                ((com.google.android.material.textfield.DropdownIconDelegate) watcher.b).setEndIconChecked(isPopupShowing);
                ((com.google.android.material.textfield.DropdownIconDelegate) watcher.b).popupShowing = isPopupShowing;
                return;
            }
            // Detaches the end-icon text watcher, reached through the target's nested fields, from
            // the EditText in the payload.
            case 15: {
                com.google.android.material.textfield.EndIconTextWatcher watcher = ((com.google.android.material.textfield.u_2) ((com.google.android.material.textfield.c_2) this.$target).b).e;
                EditText editText = (EditText) this.$taskPayload;
                editText.removeTextChangedListener(watcher);
                return;
            }
            // Shows the HTML string in the payload in the PDF screen's view.
            case 16: {
                ApplicationPDF applicationPDF = (ApplicationPDF) ((ActivityHolder) this.$target).activity;
                // No base URL and no history URL are passed; the string is loaded as UTF-8
                // text/html.
                applicationPDF.pdfView.loadDataWithBaseURL(null, (String) this.$taskPayload, "text/html", "UTF-8", null);
                return;
            }
            // Reports the result of sending the rental packet: a null payload means success, any
            // string is the error message.
            case 17: {
                DispatchHolder dispatchHolder = (DispatchHolder) this.$target;
                String str8 = (String) this.$taskPayload;
                // On success the dialog helper's success handler runs on the SendRentalPacket
                // screen.
                if (str8 == null) {
                    SendRentalPacket sendRentalPacket = (SendRentalPacket) dispatchHolder.target;
                    sendRentalPacket.dialogs.getClass();
                    DialogHelper.handleSuccess(sendRentalPacket);
                } else {
                    // On failure the error is shown under the rental_packet_not_sent title.
                    SendRentalPacket sendRentalPacket2 = (SendRentalPacket) dispatchHolder.target;
                    sendRentalPacket2.appUtils.showDialog(sendRentalPacket2, true, false, sendRentalPacket2.getString(R.string.rental_packet_not_sent), (String) this.$taskPayload, null);
                    sendRentalPacket2 = (SendRentalPacket) dispatchHolder.target;
                    // The submit button is enabled again with its normal label, so the user can
                    // retry.
                    sendRentalPacket2.submitButton.setEnabled(true);
                    ButtonStyler.setButtonText(sendRentalPacket2.submitButton, sendRentalPacket2.getString(R.string.submit));
                }
                return;
            }
            // Acts on the tenant-screening status string in the payload once it arrives for
            // SendRentalPacket.
            case 18: {
                ApplicationStatusSuccessListener applicationStatusSuccessListener = (ApplicationStatusSuccessListener) ((TypedDelegate) this.$target).target;
                MultiTypeHandler multiTypeHandler = applicationStatusSuccessListener.screeningHandler;
                TypedDelegate typedDelegate = (TypedDelegate) multiTypeHandler.target;
                ((SendRentalPacket) typedDelegate.target).appUtils.dismissLoading();
                // The loading indicator is dismissed before the status is checked, so every status
                // branch starts with it hidden.
                String str = (String) this.$taskPayload;
                String str9 = "ReportsRequested";
                SendRentalPacket sendRentalPacket3 = (SendRentalPacket) typedDelegate.target;
                // ReportsRequested and ReportsAvailable both count as a finished screening.
                if (str.equals(str9) || str.equals("ReportsAvailable")) {
                    // The submission is marked complete, the screen as submitted, and the
                    // submission is posted to Firebase before the signature step.
                    TenantCardSubmission submission = sendRentalPacket3.submission;
                    submission.screeningComplete = Boolean.TRUE;
                    sendRentalPacket3.isSubmitted = true;
                    sendRentalPacket3.submitter.postTenantCardSubmissionToFirebase(submission.tenantCardSubmissionId, submission, sendRentalPacket3);
                    // The signature screen gets the submission type, the viewing flag and the
                    // submission.
                    Intent signatureIntent = new Intent(sendRentalPacket3, SignatureActivity.class);
                    signatureIntent.putExtra("prequalificationOrApplication", sendRentalPacket3.submissionType);
                    signatureIntent.putExtra("viewingMyApartments", sendRentalPacket3.viewingMyApartments);
                    signatureIntent.putExtra("submission", sendRentalPacket3.submission);
                    // A prequalification opens the signature screen at once; any other type shows
                    // a callback dialog whose SignatureLauncher (code 4) opens it.
                    if (sendRentalPacket3.submissionType.equals("prequalification")) {
                        sendRentalPacket3.startActivity(signatureIntent);
                    } else {
                        DialogHelper.showCallbackDialog(sendRentalPacket3, new SignatureLauncher(4, multiTypeHandler, signatureIntent));
                    }
                } else if (str.equals("RequestDeclined")) {
                    // On RequestDeclined the stored screening application id for this submission
                    // is cleared, then the ID token is fetched and the packet submitted again.
                    sendRentalPacket3.firestore.child("allUsers").child("renterProfiles").child(sendRentalPacket3.renterId).child("tenantCardSubmissions").child(sendRentalPacket3.tenantCardSubmissionId).child("transUnionApplicationID").setValue(null);
                    sendRentalPacket3.fetchIdTokenAndSubmit();
                } else {
                    // Any other status opens the screening review screen with that status.
                    SendRentalPacket.openTenantScreeningReview(sendRentalPacket3, str);
                }
                return;
            }
            case 19:
                // Registers the network callback that records network changes as breadcrumbs.
                ((NetworkBreadcrumbsIntegration) this.$target).register(HubAdapter.getInstance(), (SentryOptions) this.$taskPayload);
                return;
            // Removes the ActivityTracker in the target from the application's activity lifecycle
            // callbacks.
            case 20:
                ((Application) this.$taskPayload).unregisterActivityLifecycleCallbacks((ActivityTracker) this.$target);
                return;
            // Shows the target string as a short toast on the activity in the payload.
            case 21:
                Toast.makeText((Activity) this.$taskPayload, (String) this.$target, Toast.LENGTH_SHORT).show();
                return;
            // Passes the wrapped throwable in the payload to the target exception handler.
            case 22:
                ((CoroutineExceptionHandlerHolder) this.$target).handle((ThrowableWrapper) this.$taskPayload);
                return;
            // Delivers the retrieved Typeface in the target to the callback held in the payload.
            case 23: {
                TypefaceCallback bufferListener = (TypefaceCallback) ((app.core3.DispatchHolder) this.$taskPayload).value;
                // The callback may be null, and then the typeface is dropped.
                if (bufferListener != null) {
                    bufferListener.onTypefaceRetrieved((Typeface) this.$target);
                }
                return;
            }
            // Handles an IOException from a payment request on PaymentActivity.
            case 24: {
                CallbackDispatcher callbackDispatcher = (CallbackDispatcher) this.$target;
                PaymentActivity paymentActivity = (PaymentActivity) ((ActivityReference) callbackDispatcher.target).activity;
                Boolean valueOf = Boolean.TRUE;
                int i2 = PaymentActivity.DEFAULT_INDEX;
                // setLoading(TRUE) is called before either dialog is shown.
                paymentActivity.setLoading(valueOf);
                // A SocketTimeoutException gets the timeout message, any other IOException the
                // generic one; both dialogs use the payment_failed title.
                if (((IOException) this.$taskPayload) instanceof SocketTimeoutException) {
                    PaymentActivity paymentActivity2 = (PaymentActivity) ((ActivityReference) callbackDispatcher.target).activity;
                    paymentActivity2.logger.showDialog(paymentActivity2, true, false, paymentActivity2.getString(R.string.payment_failed), ((PaymentActivity) ((ActivityReference) callbackDispatcher.target).activity).getString(R.string.payment_error_timeout_string), null);
                } else {
                    paymentActivity = (PaymentActivity) ((ActivityReference) callbackDispatcher.target).activity;
                    paymentActivity.logger.showDialog(paymentActivity, true, false, paymentActivity.getString(R.string.payment_failed), ((PaymentActivity) ((ActivityReference) callbackDispatcher.target).activity).getString(R.string.payment_error_generic_string), null);
                }
                return;
            }
            // Handles the response that should carry a link token for the payment flow.
            case 25: {
                DispatchHolder dispatchHolder2 = (DispatchHolder) this.$target;
                ((PlaidLinkTokenCallback) dispatchHolder2.target).activity.loadingView.setVisibility(View.INVISIBLE);
                // The loading view is hidden first, so it is gone whichever way the response goes.
                Response response2 = (Response) this.$taskPayload;
                if (response2.isSuccessful()) {
                    // A successful response with a null body only hides the loading view.
                    if (response2.body() != null) {
                        try {
                            String str = response2.body().string();
                            // The link_token field is stored in the activity's chargeDescription
                            // field.
                            JSONObject jSONObject = new JSONObject(str);
                            ((PlaidLinkTokenCallback) dispatchHolder2.target).activity.chargeDescription = jSONObject.getString("link_token");
                            // The link is opened at once only when the callback has a plaidItemId;
                            // otherwise the token is just kept.
                            if (((PlaidLinkTokenCallback) dispatchHolder2.target).plaidItemId != null) {
                                PaymentActivity paymentActivity3 = ((PlaidLinkTokenCallback) dispatchHolder2.target).activity;
                                paymentActivity3.openPlaidLink(paymentActivity3.chargeDescription);
                            }
                        } catch (IOException e3) {
                            e3.printStackTrace();
                            ((PlaidLinkTokenCallback) dispatchHolder2.target).activity.logger.getClass();
                            AppLogger.logException(e3);
                        } catch (JSONException e22) {
                            e22.printStackTrace();
                            ((PlaidLinkTokenCallback) dispatchHolder2.target).activity.logger.getClass();
                            AppLogger.logException(e22);
                        }
                    }
                } else if (response2.body() != null) {
                    // A failed response shows the "message" field of its body; if reading or
                    // parsing fails, the error is logged and the generic
                    // payment_review_something_went_wrong text is shown instead.
                    try {
                        String str = response2.body().string();
                        str = new JSONObject(str).getString("message");
                        ((PlaidLinkTokenCallback) dispatchHolder2.target).activity.showErrorMessage(str);
                    } catch (IOException e32) {
                        e32.printStackTrace();
                        ((PlaidLinkTokenCallback) dispatchHolder2.target).activity.logger.getClass();
                        AppLogger.logException(e32);
                        ((PlaidLinkTokenCallback) dispatchHolder2.target).activity.showErrorMessage(((PlaidLinkTokenCallback) dispatchHolder2.target).activity.getString(R.string.payment_review_something_went_wrong));
                    } catch (JSONException e222) {
                        e222.printStackTrace();
                        ((PlaidLinkTokenCallback) dispatchHolder2.target).activity.logger.getClass();
                        AppLogger.logException(e222);
                        ((PlaidLinkTokenCallback) dispatchHolder2.target).activity.showErrorMessage(((PlaidLinkTokenCallback) dispatchHolder2.target).activity.getString(R.string.payment_review_something_went_wrong));
                    }
                }
                return;
            }
            // Handles the token-exchange response and turns the matching bank account into a
            // payment method.
            case 26: {
                RecaptchaHandler recaptchaHandler = (RecaptchaHandler) this.$target;
                PaymentActivity paymentActivity4 = ((PlaidAuthCallback) recaptchaHandler.getData()).activity;
                // A non-cancellable waiting dialog is shown first and stays up until a later
                // dialog or screen change.
                paymentActivity4.logger.showDialog(paymentActivity4, false, false, "", paymentActivity4.getString(R.string.waiting_for_plaid_token), null);
                Response response3 = (Response) this.$taskPayload;
                // The owner map is attached to each exception logged in this branch.
                HashMap errorData = (HashMap) recaptchaHandler.getOwner();
                PlaidAuthCallback plaidAuthCallback = (PlaidAuthCallback) recaptchaHandler.getData();
                // A successful response with a null body only leaves the waiting dialog showing.
                if (response3.isSuccessful()) {
                    if (response3.body() != null) {
                        try {
                            JSONObject jSONObject2 = new JSONObject(response3.body().string());
                            // Each entry in digitzACHToken has a tokenId, an accountId and
                            // sometimes a plaidAccessToken.
                            JSONArray jSONArray = jSONObject2.getJSONArray("digitzACHToken");
                            String institutionId = null;
                            boolean matched = false;
                            // institution_id is optional and stays null unless both the item
                            // object and the field are present.
                            if (jSONObject2.has("item")) {
                                JSONObject jSONObject3 = jSONObject2.getJSONObject("item");
                                if (jSONObject3.has("institution_id")) {
                                    institutionId = jSONObject3.getString("institution_id");
                                }
                            }
                            // Only token entries whose accountId equals the activity's accountID
                            // are used; a null accountID matches none.
                            for (int i3 = 0; i3 < jSONArray.length(); i3++) {
                                JSONObject jSONObject4 = jSONArray.getJSONObject(i3);
                                String string2 = jSONObject4.getString("tokenId");
                                String string3 = jSONObject4.getString("accountId");
                                JSONArray jSONArray2 = jSONObject2.getJSONArray("accounts");
                                String accessToken = jSONObject4.has("plaidAccessToken") ? jSONObject4.getString("plaidAccessToken") : null;
                                String str13 = plaidAuthCallback.activity.accountID;
                                if (str13 != null && str13.equals(string3)) {
                                    // The accounts array is searched for that account_id to get
                                    // its mask, for example "0000", which also goes into the
                                    // method's display name.
                                    for (int i4 = 0; i4 < jSONArray2.length(); i4++) {
                                        JSONObject jSONObject5 = jSONArray2.getJSONObject(i4);
                                        if (string3.equals(jSONObject5.getString("account_id"))) {
                                            String mask = jSONObject5.getString("mask");
                                            // The account combines the ids, the mask, the
                                            // callback's item id, the institution and the access
                                            // token.
                                            PaymentAccount paymentAccount = new PaymentAccount(string3, string2, mask, plaidAuthCallback.plaidItemId, institutionId, accessToken);
                                            PaymentMethod2 paymentMethod2 = new PaymentMethod2(plaidAuthCallback.activity.getString(R.string.payment_account_name, new Object[]{paymentAccount.getMask()}), PaymentMethodType.ACH, paymentAccount.getPaymentMethodID(), null, Boolean.TRUE, VerificationStatus.none, paymentAccount, paymentAccount.getMask(), null, PaymentAccountType.none);
                                            // Each match is inserted at index 0 and selected, so
                                            // with several matches the last one found ends up
                                            // first.
                                            plaidAuthCallback.activity.addPaymentMethod(0, paymentMethod2);
                                            matched = true;
                                            plaidAuthCallback.activity.setSelectedPaymentMethod(0);
                                        }
                                    }
                                }
                            }
                            // The match flag is checked first. If nothing was inserted, the
                            // error is shown.
                            if (!matched || ((PaymentMethod2) plaidAuthCallback.activity.paymentMethods.get(0)).getPlaidAccount() == null) {
                                // Without a match, or when the first method has no linked account,
                                // the loading-account error is shown.
                                PaymentActivity paymentActivity = plaidAuthCallback.activity;
                                paymentActivity.showErrorMessage(paymentActivity.getString(R.string.payment_error_loading_account_string));
                            } else {
                                // The new method at index 0 is selected and its balance checked
                                // against the selected index.
                                plaidAuthCallback.activity.setSelectedPaymentMethod(0);
                                PaymentActivity paymentActivity = plaidAuthCallback.activity;
                                paymentActivity.checkPlaidBalance(((PaymentMethod2) paymentActivity.paymentMethods.get(0)).getPlaidAccount(), plaidAuthCallback.activity.selectedIndex);
                                // Only the savePaymentAndSetUpAutoPay flow goes straight on to
                                // AutoPaySetup; other flows stay on this screen.
                                if (plaidAuthCallback.activity.paymentViewOption == PaymentFlowAction.savePaymentAndSetUpAutoPay) {
                                    Intent intent3 = new Intent(plaidAuthCallback.activity, AutoPaySetup.class);
                                    intent3.putExtra("apartment", plaidAuthCallback.activity.apartment);
                                    intent3.putExtra("earliestRentDueDate", plaidAuthCallback.activity.earliestRentDueDate);
                                    intent3.putExtra("autoPayDay", plaidAuthCallback.activity.autoPayDay);
                                    intent3.putExtra("hasSetUpPaymentMethod", true);
                                    intent3.putExtra("paymentViewOption", plaidAuthCallback.activity.paymentViewOption);
                                    // The amount is added only when set, so AutoPaySetup sees no
                                    // autoPayAmount extra when paymentAmount is null.
                                    Double amount = plaidAuthCallback.activity.paymentAmount;
                                    if (amount != null) {
                                        intent3.putExtra("autoPayAmount", amount);
                                    }
                                    intent3.putExtra("autoPayStatus", plaidAuthCallback.activity.autoPayStatus);
                                    // The loading dialog is dismissed before AutoPaySetup starts,
                                    // and this activity is finished behind it.
                                    plaidAuthCallback.activity.logger.dismissLoading();
                                    plaidAuthCallback.activity.startActivity(intent3);
                                    plaidAuthCallback.activity.finish();
                                }
                            }
                            return;
                        } catch (IOException | JSONException e4) {
                            e4.printStackTrace();
                            plaidAuthCallback.activity.logger.getClass();
                            AppLogger.logExceptionWithData(e4, errorData);
                            plaidAuthCallback.activity.logger.showDialog(plaidAuthCallback.activity, true, false, plaidAuthCallback.activity.getString(R.string.payment_failed), plaidAuthCallback.activity.getString(R.string.payment_review_something_went_wrong), null);
                        }
                    }
                } else {
                    // A failed response defaults to the generic message; a body with a "message"
                    // field replaces it, and optString keeps the default when the field is absent.
                    String str = plaidAuthCallback.activity.getString(R.string.payment_review_something_went_wrong);
                    if (response3.body() != null) {
                        try {
                            String string4 = response3.body().string();
                            str = new JSONObject(string4).optString("message", str);
                        } catch (IOException | JSONException e5) {
                            e5.printStackTrace();
                            plaidAuthCallback.activity.logger.getClass();
                            AppLogger.logExceptionWithData(e5, errorData);
                        }
                    }
                    // The failure dialog is cancellable and uses the payment_failed title with the
                    // chosen message.
                    PaymentActivity paymentActivity6 = plaidAuthCallback.activity;
                    paymentActivity6.logger.showDialog(paymentActivity6, true, false, paymentActivity6.getString(R.string.payment_failed), str, null);
                }
                return;
            }
            // Updates the submit button for whether the payment form is complete, given as a
            // Boolean in the payload.
            case 27: {
                boolean booleanValue = ((Boolean) this.$taskPayload).booleanValue();
                PaymentActivity paymentActivity7 = (PaymentActivity) this.$target;
                // A complete form enables the button with the enabled background.
                if (booleanValue) {
                    paymentActivity7.submitButton.setEnabled(true);
                    paymentActivity7.submitButton.setBackground(paymentActivity7.getDrawable(R.drawable.endful_button_enabled));
                    AppLogger logger = paymentActivity7.logger;
                    PaymentFlowAction paymentFlowAction = paymentActivity7.paymentViewOption;
                    logger.getClass();
                    // Flows matching matchesPaymentOption get the plain submit label; other flows
                    // get their label from updateFees.
                    if (AppLogger.matchesPaymentOption(paymentFlowAction)) {
                        ButtonStyler.setButtonText(paymentActivity7.submitButton, paymentActivity7.getString(R.string.submit_button));
                    } else {
                        paymentActivity7.updateFees();
                    }
                } else {
                    // An incomplete form disables the button; save flows say add_payment, every
                    // other flow says fill_out_form.
                    paymentActivity7.submitButton.setEnabled(false);
                    paymentActivity7.submitButton.setBackground(paymentActivity7.getDrawable(R.drawable.endful_button_disabled));
                    PaymentFlowAction paymentFlowAction2 = paymentActivity7.paymentViewOption;
                    if (paymentFlowAction2 == PaymentFlowAction.savePaymentMethod || paymentFlowAction2 == PaymentFlowAction.savePaymentAndSetUpAutoPay) {
                        ButtonStyler.setButtonText(paymentActivity7.submitButton, paymentActivity7.getString(R.string.add_payment));
                    } else {
                        ButtonStyler.setButtonText(paymentActivity7.submitButton, paymentActivity7.getString(R.string.fill_out_form));
                    }
                }
                return;
            }
            // Reports the result of scheduling autopay on PaymentsDue.
            case 28: {
                Response response4 = (Response) this.$taskPayload;
                PaymentsDue screen = (PaymentsDue) this.$target;
                // On success a non-cancellable confirmation is shown, the background view is made
                // visible but not enabled, and the bottom bar is shown.
                if (response4.isSuccessful()) {
                    PaymentsDue paymentsDue = (PaymentsDue) this.$target;
                    paymentsDue.logger.showDialog(paymentsDue, false, false, paymentsDue.getString(R.string.rental_packet_not_sent), screen.getString(R.string.scheduled_autopay), null);
                    screen.backgroundView.setVisibility(View.VISIBLE);
                    screen.backgroundView.setEnabled(false);
                    screen.bottomBarLayout.setVisibility(View.VISIBLE);
                } else {
                    // On failure a cancellable dialog shows the scheduled_autopay_error text.
                    PaymentsDue paymentsDue2 = (PaymentsDue) this.$target;
                    paymentsDue2.logger.showDialog(paymentsDue2, true, false, paymentsDue2.getString(R.string.rental_packet_not_sent), screen.getString(R.string.scheduled_autopay_error), null);
                }
                // The response is closed after either branch, once its status has been read.
                response4.close();
                return;
            }
            // Drains the coroutine event loop in the target, starting with the Runnable in the
            // payload.
            default: {
                // Counts tasks run so far; it is never reset, so once it reaches 16 the check
                // below runs after every later task.
                int i5 = 0;
                while (true) {
                    // A task that throws is passed to the coroutine exception handler and the loop
                    // keeps going.
                    try {
                        ((Runnable) this.$taskPayload).run();
                    } catch (Throwable th5) {
                        CoroutineExceptionHandlerKt.handleCoroutineException(EmptyCoroutineContext.INSTANCE, th5);
                    }
                    CoroutineEventLoop eventLoop = (CoroutineEventLoop) this.$target;
                    // nextTask returning null means the queue is empty and this runnable ends.
                    Runnable next = eventLoop.nextTask();
                    if (next == null) {
                        return;
                    }
                    // The next task is kept in the payload, so a re-dispatched runnable resumes
                    // with it.
                    this.$taskPayload = next;
                    i5++;
                    // after 16 tasks in a row, hand this runnable back to the dispatcher when it asks for it
                    if (i5 >= 16) {
                        CoroutineDispatcher coroutineDispatcher = eventLoop.dispatcher;
                        if (coroutineDispatcher.isDispatchNeeded(eventLoop)) {
                            coroutineDispatcher.dispatch(eventLoop, this);
                            return;
                        }
                    }
                }
            }
        }
    }
}
