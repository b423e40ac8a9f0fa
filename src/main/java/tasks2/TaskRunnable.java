/*
 * Runs one of many small deferred actions, chosen by the integer kind and applied to two untyped
 * objects, payload and target, which each branch casts to the types it expects. A caller builds
 * the runnable with a kind and both objects fixed, and run() performs the matching branch once.
 * The branches complete or forward futures and coroutine continuations, schedule and start
 * background work, copy files and image bytes, react to socket and IPC events, and turn HTTP
 * responses into dialogs, list updates and screen changes for payment and rental-application
 * screens. The class keeps no mutable state of its own, so every effect lands on the objects it
 * was handed. Any kind without its own case falls to the default branch.
 */
package tasks2;

import work.WorkerWrapper;

import androidx.work.impl.Scheduler;

import app.applications.BackgroundTask;
import app.callbacks.DialogHelper;
import app.callbacks.FormatConstants;
import app.callbacks.PdfDocumentHelper;
import app.callbacks.TaggedValueListener;
import app.callbacks2.CallbackDispatcher;
import app.callbacks2.TypedDelegate;
import app.capture2.MessengerIpcClient;
import app.capture2.ViewCaptureSession;
import app.ui.listeners.Clock;
import app.capture2.PaymentActivityHolder;
import capture.ServiceConnectTask;
import app.capture3.NavigationBaseFragment;
import app.clicks.DataListener;
import app.clicks.DispatchHolder;
import app.clicks.FirebaseValueListener;
import app.clicks.PlaidAccessTokenCallback;
import app.clicks.PlaidBalanceCallback;
import app.clicks.ScreenDataListener;
import core.MultiTypeHolder;
import androidx.work.impl.model.WorkSpec;
import core.SocketHolder;
import app.wellador.DeletePaymentMethodListener;
import kotlinx.coroutines.CancellableContinuation;
import app.delegate.ForwardingHandler;
import app.list.CheckBoxClickListener;
import app.listeners.AppLogger;
import app.listeners.RequestSuccessListener;
import app.listeners.TaggedHolder;
import androidx.core.util.Consumer;
import app.submissions.TenantCardSubmission;
import app.ui.BaseActivity;
import app.ui.listeners.MultiTypeHandler;
import app.webview.StringResultCallback;
import locks.ResourceLock;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.Futures;
import diagnostics.ErrorHandlerHolder;
import queries.DatabaseQuery;
import payments.PaymentMethodRequest;
import payments.PaymentConstants;
import payments.PaymentRepository;
import payments.PaymentViewModel;
import payments.PaymentMethodRequest.Spec;
import com.android.volley.Request;
import java.util.concurrent.BlockingQueue;
import sockets.PhoneInputFormatter;
import io.sentry.instrumentation.file.SentryFileOutputStream;
import ipc.IpcMessenger;
import messaging.MessageSender;
import views.ViewUtils;
import app.text.StringUtils;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function1;
import recreation.RecreationCallbacks;
import recreation.RecreationHelper;

import androidx.lifecycle.j0_2;
import androidx.work.Logger;

import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;
import com.TelleTor.TelleTor2.Apply.DocumentScan.UploadTakePhoto;
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningReview;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentManualEntry;
import com.TelleTor.TelleTor2.ui.payments.activities.SuccessfulPaymentActivity;
import com.TelleTor.TelleTor2.ui.payments.activities.ViewPaymentMethods;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentMethod;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentMethod2;
import com.google.android.material.textfield.ClearTextWatcher;
import com.google.firebase.database.tubesock.WebSocketException;
import com.google.firebase.storage.n_2;
import com.github.gcacace.signaturepad.views.SignaturePad;

import io.sentry.android.core.SentryLogcatAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import measurement.MeasurementLogger;
import measurement.TriggerRegistry;
import measurement.TriggerSource;
import com.google.firebase.database.DataSnapshot;

/**
 * Because payload and target are plain Objects, a kind paired with objects of the wrong types
 * fails only when run() reaches its cast, with a ClassCastException.
 */
public final class TaskRunnable implements Runnable {

    /**
     * Selects the branch in run(). Cases 0 to 28 each have their own code; any other value,
     * negative ones included, runs the default branch.
     */
    public final int kind;

    /**
     * The data the action works on, such as a future, a response, a file path or a bitmap; its
     * type depends on kind.
     */
    public final Object payload;

    /**
     * The object the action reports to or changes, such as a holder wrapping an activity, a
     * scheduler or a continuation; its type depends on kind.
     */
    public final Object target;

    /**
     * Takes the arguments in the order kind, payload, target.
     */
    public TaskRunnable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.payload = obj;
        this.target = obj2;
    }

    /**
     * Takes target first and kind last, the reverse of the other constructor. The boolean is not
     * stored and has no effect on behaviour.
     */
    public TaskRunnable(Object obj, boolean z, Object obj2, int i) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    /**
     * Each case ends in a return or a throw, so exactly one branch runs per call.
     */
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // Finishes an asynchronous trigger registration; target holds the source as first and
            // the registry as second.
            case 0:
                TriggerRegistry triggerRegistry = (TriggerRegistry) ((TaggedHolder) this.target).second;
                // Futures.getDone needs a future that is already complete; if it is not, the
                // IllegalStateException it throws is caught by the RuntimeException handler below.
                Future callableClickListener = (Future) this.payload;
                try {
                    Futures.getDone(callableClickListener);
                } catch (ExecutionException e) {
                    // The ExecutionException is unwrapped so the log records the registration's
                    // own failure rather than the wrapper.
                    Throwable cause = e.getCause();
                    // All three outcomes reset the registry in the same order: clear the pending
                    // state, mark it unregistered, then finish the registration, so the registry
                    // is left idle whether registration succeeded or failed.
                    triggerRegistry.clearPendingState();
                    triggerRegistry.registered = false;
                    triggerRegistry.finishRegistration();
                    triggerRegistry.getLogger().errorLog.error("registerTriggerAsync failed with throwable", cause);
                    return;
                } catch (Error | RuntimeException th2) {
                    triggerRegistry.clearPendingState();
                    triggerRegistry.registered = false;
                    triggerRegistry.finishRegistration();
                    triggerRegistry.getLogger().errorLog.error("registerTriggerAsync failed with throwable", th2);
                    return;
                }
                triggerRegistry.clearPendingState();
                triggerRegistry.registered = false;
                triggerRegistry.finishRegistration();
                // Only on success is the source's uri logged, and it goes through the debug log.
                MeasurementLogger logger = triggerRegistry.getLogger();
                TriggerSource triggerSource = (TriggerSource) ((TaggedHolder) this.target).first;
                logger.debugLog.error("registerTriggerAsync ran. uri", triggerSource.uri);
                return;
            // Starts a worker once its precondition future has finished; payload is that future
            // and target is the worker wrapper.
            case 1:
                // If the wrapper's result was cancelled in the meantime, the worker is never
                // started.
                if (((WorkerWrapper) this.target).resultFuture.isCancelled()) {
                    return;
                }
                // get() blocks until the precondition completes; any failure from it, or from
                // startWork, becomes the exception of the wrapper's result future.
                try {
                    ((ListenableFuture) this.payload).get();
                    Logger.get().debug(WorkerWrapper.TAG, "Starting work for " + ((WorkerWrapper) this.target).workSpec.workerClassName);
                    WorkerWrapper workerWrapper = (WorkerWrapper) this.target;
                    // The result future is then tied to the future that startWork returns, so it
                    // completes whenever the worker does.
                    workerWrapper.resultFuture.setFuture(workerWrapper.worker.startWork());
                    return;
                } catch (Throwable th3) {
                    ((WorkerWrapper) this.target).resultFuture.setException(th3);
                    return;
                }
            case 2:
                // The search result is logged by its id before it is handed on.
                WorkSpec searchResult = (WorkSpec) this.payload;
                // The tag comes from tagWithPrefix, so it matches the prefixed form used by the
                // work library's other log tags.
                Logger.get().debug(Logger.tagWithPrefix("DelayedWorkTracker"), "Scheduling work " + searchResult.id);
                ((Scheduler) this.target).schedule(searchResult);
                return;
            // Restores a signature from a temporary bitmap file whose path is the payload.
            case 3:
                String str = (String) this.payload;
                SentryLogcatAdapter.d("SignaturePad", "Will un-bundle bitmap from [" + str + "]");
                Bitmap decodeFile = BitmapFactory.decodeFile(str);
                SignaturePad signaturePad = (SignaturePad) this.target;
                // The saved-state field is set before the null check, so a failed decode stores
                // null there rather than leaving an older bitmap.
                setSavedBitmap(signaturePad, decodeFile);
                if (decodeFile == null) {
                    SentryLogcatAdapter.d("SignaturePad", "Failed to decode bitmap from path ".concat(str));
                } else {
                    signaturePad.setSignatureBitmap(decodeFile);
                    // getByteCount reports the pixel memory, for example 100 by 50 pixels at four
                    // bytes each gives 20000.
                    SentryLogcatAdapter.d("SignaturePad", String.format("Decoded bitmap is %d bytes", Integer.valueOf(decodeFile.getByteCount())));
                }
                // The temporary file is deleted whether or not decoding worked, and the result of
                // delete() is only logged.
                SentryLogcatAdapter.d("SignaturePad", "Was temp file delete successful? " + new File(str).delete());
                return;
            // Renders a downloaded PDF into an ImageView. The BackgroundTask target supplies the
            // helper, the file, the fragment used for strings and dialogs, and the view; payload
            // is a map of details for error logs.
            case 4:
                HashMap map = (HashMap) this.payload;
                PdfDocumentHelper pdfDocumentHelper = (PdfDocumentHelper) ((BackgroundTask) this.target).firstArg;
                File file = (File) ((BackgroundTask) this.target).thirdArg;
                NavigationBaseFragment navigationBaseFragment = (NavigationBaseFragment) ((BackgroundTask) this.target).fourthArg;
                // An invalid file skips rendering and drops through to the validation failure
                // report below.
                if (PdfDocumentHelper.isValidPdf(file)) {
                    try {
                        pdfDocumentHelper.renderPdf((ImageView) ((BackgroundTask) this.target).fifthArg, file);
                        return;
                    } catch (IOException e2) {
                        // A rendering failure records its stage, type, message and stack trace in
                        // the map before logging, then shows an error dialog built from string
                        // resources.
                        SentryLogcatAdapter.e("DocumentUtil", "IOException while rendering PDF", e2);
                        map.put("Stage", "PDF Rendering");
                        map.put("Error Type", e2.getClass().getSimpleName());
                        map.put("Message", e2.getMessage());
                        map.put("Stack Trace", Log.getStackTraceString(e2));
                        AppLogger appLogger = new AppLogger();
                        appLogger.logExceptionWithDetails(e2, map);
                        pdfDocumentHelper.dialogHelper.getClass();
                        DialogHelper.showMessageDialogWithDefaultCallback(navigationBaseFragment.getString(2131887167), navigationBaseFragment.getString(2131886797), navigationBaseFragment, new String[0]);
                        return;
                    }
                }
                // The validation report adds whether the file exists, its length and its path,
                // which shows whether the download was empty or missing.
                SentryLogcatAdapter.e("DocumentUtil", "Invalid or corrupted PDF file detected.");
                map.put("Stage", "PDF Validation");
                map.put("Error Type", "InvalidPDF");
                map.put("Message", "Downloaded file is not a valid PDF.");
                map.put("File Exists", Boolean.valueOf(file.exists()));
                map.put("File Length", Long.valueOf(file.length()));
                map.put("File Path", file.getAbsolutePath());
                AppLogger appLogger2 = new AppLogger();
                appLogger2.logExceptionWithDetails(new IOException("Invalid PDF"), map);
                pdfDocumentHelper.dialogHelper.getClass();
                DialogHelper.showMessageDialogWithDefaultCallback(navigationBaseFragment.getString(2131887165), navigationBaseFragment.getString(2131886899), navigationBaseFragment, new String[0]);
                return;
            // Runs the wrapped runnable and then releases a ResourceLock, the payload.
            case 5:
                try {
                    ((Runnable) this.target).run();
                    return;
                } finally {
                    // The finally block releases the lock even when the runnable throws, and it
                    // does so while holding the lock's monitor.
                    synchronized (((ResourceLock) this.payload).lock) {
                        ((ResourceLock) this.payload).release();
                    }
                }
            // Downloads a PDF from the URL string in target into temp.pdf in the activity's
            // private files directory.
            case 6:
                // The file name is fixed, so each download overwrites the previous one.
                File file2 = new File(((Activity) this.payload).getFilesDir(), "temp.pdf");
                try {
                    URL url = new URL((String) this.target);
                    // getContentLength returns -1 when the server sends no length; that case is
                    // sent to readToEnd.
                    int contentLength = url.openConnection().getContentLength();
                    DataInputStream dataInputStream = new DataInputStream(url.openStream());
                    // The buffer is sized from the reported content length and must be filled
                    // completely by readFully, else an EOFException ends the copy; without a
                    // reported length the stream is read to its end.
                    byte[] bArr;
                    // The input stream is closed in finally, so a short read still releases the
                    // connection's stream.
                    try {
                        if (contentLength >= 0) {
                            bArr = new byte[contentLength];
                            dataInputStream.readFully(bArr);
                        } else {
                            bArr = readToEnd(dataInputStream);
                        }
                    } finally {
                        dataInputStream.close();
                    }
                    // The output goes through Sentry's file stream factory so the write is
                    // instrumented; the bytes are written, flushed and closed before the method
                    // returns.
                    DataOutputStream dataOutputStream = new DataOutputStream(SentryFileOutputStream.Factory.create(new FileOutputStream(file2), file2));
                    try {
                        dataOutputStream.write(bArr);
                        dataOutputStream.flush();
                    } finally {
                        dataOutputStream.close();
                    }
                    return;
                } catch (IOException ioException) {
                    SentryLogcatAdapter.e("DocumentUtil", "IOException while downloading PDF", ioException);
                    AppLogger.logException(ioException);
                    return;
                } catch (Exception e3) {
                    e3.printStackTrace();
                    AppLogger appLogger3 = new AppLogger();
                    appLogger3.logException(e3);
                    return;
                }
            // Shows a short toast for a failed request, reaching the activity through the Clock
            // owner and the listener's holder.
            case 7:
                // For example an IOException with message "timeout" gives the text "Failed:
                // java.io.IOException: timeout".
                String str2 = "Failed: " + ((IOException) this.payload).toString();
                Toast.makeText((BaseActivity) ((RequestSuccessListener) ((Clock) this.target).owner).holder.secondArg, str2, Toast.LENGTH_SHORT).show();
                return;
            // Runs a payment-method query and posts its results to the view model held by the
            // DatabaseQuery target.
            case 8:
                PaymentViewModel paymentViewModel = (PaymentViewModel) ((DatabaseQuery) this.target).viewModel;
                PaymentMethodRequest paymentMethodRequest = (PaymentMethodRequest) this.payload;
                paymentViewModel.getClass();
                Spec paymentRecord = paymentMethodRequest.spec;
                List list;
                // The repository is chosen by the first key of the request path: the reserved key
                // selects the special repository and every other key the default one.
                if (PaymentConstants.RESERVED_KEY.equals(paymentRecord.path.firstKey())) {
                    PaymentRepository paymentRepository = paymentViewModel.specialRepository;
                    paymentRepository.getClass();
                    // Both repositories receive the spec, the request and a null third argument,
                    // and their lists are posted in the same way.
                    list = paymentRepository.process(paymentRecord, paymentMethodRequest, null);
                } else {
                    PaymentRepository paymentRepository2 = paymentViewModel.defaultRepository;
                    paymentRepository2.getClass();
                    list = paymentRepository2.process(paymentRecord, paymentMethodRequest, null);
                }
                paymentViewModel.postResults(list);
                return;
            // Throws a RuntimeException with the payload as its message and the target throwable
            // as its cause, so running this kind always ends in an exception.
            case 9:
                Throwable th4 = (Throwable) this.target;
                throw new RuntimeException((String) this.payload, th4);
            // Handles a socket error and then asks the formatter that owns the socket to
            // reconnect.
            case 10:
                WebSocketException webSocketException = (WebSocketException) this.payload;
                // An EOFException cause is logged as the end of the stream without the exception;
                // any other error is logged with it.
                if (webSocketException.getCause() != null && (webSocketException.getCause() instanceof EOFException)) {
                    ((PhoneInputFormatter) ((SocketHolder) this.target).target).logger.logDebug(null, "WebSocket reached EOF.");
                } else {
                    ((PhoneInputFormatter) ((SocketHolder) this.target).target).logger.logDebug(webSocketException, "WebSocket error.");
                }
                // The reconnect is scheduled in both cases, so a clean end and a failure lead to
                // the same retry.
                PhoneInputFormatter.scheduleReconnect((PhoneInputFormatter) ((SocketHolder) this.target).target);
                return;
            // Adds a Volley request to a blocking queue.
            case 11:
                // put blocks while the queue is full.
                try {
                    ((BlockingQueue<Request<?>>) this.target).put((Request<?>) this.payload);
                    return;
                } catch (InterruptedException unused2) {
                    // If the thread is interrupted while waiting, the interrupt flag is set again
                    // and the request is not queued.
                    Thread.currentThread().interrupt();
                    return;
                }
            // Completes a coroutine continuation from a Java future.
            case 12:
                CancellableContinuation exceptionHandlerHolder = (CancellableContinuation) this.target;
                try {
                    // get() must not block for long here, since the continuation is resumed on
                    // this thread with the value.
                    exceptionHandlerHolder.resumeWith(((Future) this.payload).get());
                    return;
                } catch (Throwable th5) {
                    // An ExecutionException is unwrapped to its cause; a throwable without a cause
                    // is used as it is.
                    Throwable cause2 = th5.getCause();
                    if (cause2 == null) {
                        cause2 = th5;
                    }
                    // Cancellation of the future cancels the continuation; any other failure
                    // resumes it with that failure. For example an ExecutionException wrapping an
                    // IOException resumes the continuation with the IOException.
                    if (th5 instanceof CancellationException) {
                        exceptionHandlerHolder.cancel(cause2);
                        return;
                    } else {
                        exceptionHandlerHolder.resumeWith(ResultKt.createFailure(cause2));
                        return;
                    }
                }
            // Finishes binding an IPC client to a service binder.
            case 13:
                MessengerIpcClient messengerIpcClient = (MessengerIpcClient) this.payload;
                IBinder iBinder = (IBinder) this.target;
                // All state changes happen while holding the client's monitor, so other threads
                // using the client see the binder check, the service and state 2 together.
                synchronized (messengerIpcClient) {
                    if (iBinder == null) {
                        // A null binder fails the client with code 0 and the message shown.
                        messengerIpcClient.fail(0, "Null service connection");
                        return;
                    }
                    try {
                        // Wrapping the binder can throw RemoteException, which fails the client
                        // with the same code 0.
                        messengerIpcClient.service = new IpcMessenger(iBinder);
                        messengerIpcClient.state = 2;
                        ((ScheduledExecutorService) ((ViewCaptureSession) messengerIpcClient.owner).buffer).execute(new ServiceConnectTask(messengerIpcClient, 0));
                        return;
                    } catch (RemoteException e4) {
                        messengerIpcClient.fail(0, e4.getMessage());
                        return;
                    }
                }
            // Detaches the clear-text watcher from the EditText payload and shows the clear icon.
            case 14:
                com.google.android.material.textfield.c_2 textFieldRunnable = (com.google.android.material.textfield.c_2) this.target;
                ClearTextWatcher textWatcher = ((com.google.android.material.textfield.ClearTextIconDelegate) textFieldRunnable.b).textWatcher;
                ((EditText) this.payload).removeTextChangedListener(textWatcher);
                ((com.google.android.material.textfield.ClearTextIconDelegate) textFieldRunnable.b).setIconShown(true);
                return;
            // Detaches the dropdown delegate's text watcher from the AutoCompleteTextView payload.
            case 15:
                com.google.android.material.textfield.EndIconTextWatcher dropdownTextWatcher = ((com.google.android.material.textfield.DropdownIconDelegate) ((com.google.android.material.textfield.c_2) this.target).b).textWatcher;
                ((AutoCompleteTextView) this.payload).removeTextChangedListener(dropdownTextWatcher);
                return;
            // Encodes two values from the storage task and passes them, with the app instance, to
            // the MessageSender payload.
            case 16:
                n_2 storageTask = (n_2) this.target;
                String encodeField = ActivityActionCallable.encodeField(storageTask.o);
                String encodeName = ActivityActionCallable.encodeName(storageTask.p);
                // ensureInitialized runs before appInstance is read, so the sender receives the
                // instance as it is after initialization.
                storageTask.k.b.a.ensureInitialized();
                ((MessageSender) this.payload).send(storageTask.k.b.a.appInstance, encodeField, encodeName);
                return;
            // Opens the screening review screen from the rental packet activity, copying the unit,
            // application, screening, property and owner identifiers into extras.
            case 17:
                Intent intent = new Intent((SendRentalPacket) ((DispatchHolder) this.target).target, (Class<?>) TenantScreeningReview.class);
                intent.putExtra("unitName", ((SendRentalPacket) ((DispatchHolder) this.target).target).unitName);
                intent.putExtra("transUnionApplicationID", ((SendRentalPacket) ((DispatchHolder) this.target).target).applicationId);
                intent.putExtra("transUnionScreeningRequestID", ((SendRentalPacket) ((DispatchHolder) this.target).target).transUnionScreeningRequestId);
                intent.putExtra("transUnionScreeningRequestRenterID", ((SendRentalPacket) ((DispatchHolder) this.target).target).transUnionRenterId);
                intent.putExtra("submissionType", ((SendRentalPacket) ((DispatchHolder) this.target).target).submissionType);
                intent.putExtra("apartmentID", ((SendRentalPacket) ((DispatchHolder) this.target).target).apartmentId);
                intent.putExtra("ownerID", ((SendRentalPacket) ((DispatchHolder) this.target).target).ownerId);
                intent.putExtra("propertyID", ((SendRentalPacket) ((DispatchHolder) this.target).target).propertyId);
                intent.putExtra("unitID", ((SendRentalPacket) ((DispatchHolder) this.target).target).unitId);
                // The submission itself travels in the intent, while its id is sent separately
                // under tenantCardSubmissionID.
                intent.putExtra("submission", (TenantCardSubmission) this.payload);
                intent.putExtra("tenantCardSubmissionID", ((SendRentalPacket) ((DispatchHolder) this.target).target).tenantCardSubmissionId);
                ((SendRentalPacket) ((DispatchHolder) this.target).target).startActivity(intent);
                return;
            // Fills in and locks the desired rent field from a database snapshot.
            case 18:
                DataSnapshot dataSnapshot = (DataSnapshot) this.payload;
                // A missing snapshot or a null value leaves the field editable and unchanged.
                if (dataSnapshot == null || dataSnapshot.getValue() == null) {
                    return;
                }
                // String.valueOf keeps the stored type's form, so a Long 1500 shows as "1500" and
                // a Double 1500 as "1500.0".
                String valueOf = String.valueOf(dataSnapshot.getValue());
                ViewUtils.setText(((SendRentalPacket) ((DataListener) this.target).target).desiredRentInput, valueOf);
                ((SendRentalPacket) ((DataListener) this.target).target).desiredRentInput.setEnabled(false);
                ((SendRentalPacket) ((DataListener) this.target).target).desiredRentInput.setTextColor(((SendRentalPacket) ((DataListener) this.target).target).getResources().getColor(2131099858));
                ((SendRentalPacket) ((DataListener) this.target).target).desiredRentInput.setBackgroundColor(((SendRentalPacket) ((DataListener) this.target).target).getResources().getColor(2131099852));
                ((SendRentalPacket) ((DataListener) this.target).target).clearDesiredRentButton.setVisibility(View.GONE);
                return;
            // Shows the captured page bitmap and hides the empty-state hint.
            case 19:
                ((UploadTakePhoto) ((CheckBoxClickListener) this.target).target).pageImage.setImageBitmap((Bitmap) this.payload);
                int i = UploadTakePhoto.defaultCode;
                View view = ((UploadTakePhoto) ((CheckBoxClickListener) this.target).target).emptyHint;
                // The hint view may be absent, in which case only the image is set.
                if (view != null) {
                    view.setVisibility(View.GONE);
                    return;
                }
                return;
            // Stores the target as the recreating token of the RecreationCallbacks payload.
            case 20:
                ((RecreationCallbacks) this.payload).recreatingToken = this.target;
                return;
            // Stops an activity during recreation through a reflected method; payload and target
            // are passed straight to invoke as its receiver and first argument.
            case 21:
                try {
                    // The variant that takes a reason string is used when it was found, otherwise
                    // the older variant without a reason.
                    if (RecreationHelper.performStopWithReason != null) {
                        RecreationHelper.performStopWithReason.invoke(this.payload, this.target, Boolean.FALSE, "AppCompat recreation");
                    } else {
                        RecreationHelper.performStop.invoke(this.payload, this.target, Boolean.FALSE);
                    }
                    return;
                } catch (RuntimeException e5) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown; subclasses and other messages are dropped without logging.
                    if (e5.getClass() != RuntimeException.class || e5.getMessage() == null || !e5.getMessage().startsWith("Unable to stop")) {
                        return;
                    }
                    throw e5;
                } catch (Throwable th6) {
                    // Any other failure of the reflective call is logged and ignored.
                    SentryLogcatAdapter.e("ActivityRecreator", "Exception while invoking performStopActivity", th6);
                    return;
                }
            // Writes the bytes of an Image's first plane to the target file.
            case 22:
                Image image = (Image) this.payload;
                // Only plane 0 is copied; remaining() sizes the array to the bytes from the
                // current position to the limit.
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                byte[] bArr2 = new byte[buffer.remaining()];
                buffer.get(bArr2);
                FileOutputStream outputStream = null;
                try {
                    try {
                        File file3 = (File) this.target;
                        outputStream = SentryFileOutputStream.Factory.create(new FileOutputStream(file3), file3);
                        // The image is closed right after the write, on the success path as well
                        // as on a write failure, which frees the buffer for reuse.
                        outputStream.write(bArr2);
                        image.close();
                        // outputStream is set by this point, so this check only matters if
                        // creating the stream failed.
                        if (outputStream == null) {
                            return;
                        }
                    } catch (IOException e6) {
                        // A failed write is logged, the image closed, and the stream then closed
                        // below.
                        e6.printStackTrace();
                        new AppLogger();
                        AppLogger.logException(e6);
                        image.close();
                        if (outputStream == null) {
                            return;
                        }
                    }
                    // Closing can itself throw IOException, which the handler after it logs.
                    outputStream.close();
                    return;
                } catch (IOException e7) {
                    e7.printStackTrace();
                    new AppLogger();
                    AppLogger.logException(e7);
                    return;
                } catch (Throwable th7) {
                    // Anything else thrown in the inner block still closes the image and the
                    // stream before it is rethrown.
                    image.close();
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e8) {
                            e8.printStackTrace();
                            new AppLogger();
                            AppLogger.logException(e8);
                        }
                    }
                    throw th7;
                }
            // Registers the target function as the cancellation handler of the continuation
            // payload.
            case 23:
                ((CancellableContinuation) this.payload).invokeOnCancellation((Function1) this.target);
                return;
            // Passes the target to the Consumer payload.
            case 24:
                ((Consumer) this.payload).accept(this.target);
                return;
            // Handles the response to a payment made from the payment screen; target leads to the
            // holder with the activity and a preferences editor.
            case 25:
                Response response = (Response) this.payload;
                // A successful response first records hasMadePayment in preferences, then reads
                // the message shown to the user.
                if (response.isSuccessful()) {
                    ((PaymentActivityHolder) ((CallbackDispatcher) this.target).target).editor.putBoolean("hasMadePayment", true);
                    CallbackDispatcher callbackDispatcher = (CallbackDispatcher) this.target;
                    PaymentActivityHolder paymentActivityHolder = (PaymentActivityHolder) callbackDispatcher.target;
                    paymentActivityHolder.editor.apply();
                    PaymentActivity paymentActivity = (PaymentActivity) paymentActivityHolder.activity;
                    ResponseBody body = response.body();
                    PaymentActivity paymentActivity2 = (PaymentActivity) paymentActivityHolder.activity;
                    // Defaults used when the body is missing or unreadable: a string resource for
                    // the title and, further down, another for the detail.
                    String paymentMethod = paymentActivity.getString(2131888125);
                    String str3 = null;
                    if (body != null) {
                        try {
                            // body().string() reads the body once. getString throws if message is
                            // missing, and the catch then keeps the default title, leaves the
                            // detail null and skips the merge.
                            JSONObject jSONObject = new JSONObject(body.string());
                            paymentMethod = jSONObject.getString("message");
                            // additionalInfo is optional and stays null when absent, which makes
                            // the default detail apply below.
                            str3 = jSONObject.optString("additionalInfo", null);
                            paymentActivity2.formatter.getClass();
                            // The response JSON is merged into the activity's timestamp object
                            // through FormatConstants.mergeJson.
                            paymentActivity2.timestamp = FormatConstants.mergeJson(paymentActivity2.timestamp, jSONObject);
                        } catch (IOException | JSONException e9) {
                            e9.printStackTrace();
                            paymentActivity2.logger.getClass();
                            AppLogger.logException(e9);
                        }
                    }
                    if (str3 == null) {
                        str3 = paymentActivity2.getString(2131888126);
                    }
                    AppLogger appLogger4 = paymentActivity2.logger;
                    // The dialog joins title and detail with a newline; the same two strings go to
                    // the success screen as extras.
                    appLogger4.showDialog(paymentActivity2, false, false, paymentActivity2.getString(2131886844), StringUtils.join(paymentMethod, "\n", str3), null);
                    Intent intent2 = new Intent(paymentActivity2, (Class<?>) SuccessfulPaymentActivity.class);
                    intent2.putExtra("paymentTitle", paymentMethod);
                    intent2.putExtra("paymentDetailTitle", str3);
                    intent2.putExtra("apartment", paymentActivity2.apartment);
                    intent2.putExtra("hasSetUpPaymentMethod", true);
                    paymentActivity2.startActivity(intent2);
                    return;
                }
                // A failed response leads to an error dialog whose text depends on the body.
                CallbackDispatcher callbackDispatcher2 = (CallbackDispatcher) this.target;
                PaymentActivity paymentActivity3 = (PaymentActivity) ((PaymentActivityHolder) callbackDispatcher2.target).activity;
                paymentActivity3.setLoading(Boolean.TRUE);
                PaymentActivityHolder paymentActivityHolder2 = (PaymentActivityHolder) callbackDispatcher2.target;
                ((PaymentActivity) paymentActivityHolder2.activity).getString(2131888067);
                // With no body at all, a fixed error message from resources is shown.
                if (response.body() == null) {
                    paymentActivity3.logger.showDialog(paymentActivity3, true, false, paymentActivity3.getString(2131888044), ((PaymentActivity) paymentActivityHolder2.activity).getString(2131888059), null);
                    return;
                }
                try {
                    // A body with a message field shows that message, after the JSON is merged
                    // into the timestamp in the same way as on success.
                    JSONObject jSONObject2 = new JSONObject(response.body().string());
                    paymentActivity3.formatter.getClass();
                    paymentActivity3.timestamp = FormatConstants.mergeJson(paymentActivity3.timestamp, jSONObject2);
                    String string2 = jSONObject2.getString("message");
                    paymentActivity3.logger.showDialog(paymentActivity3, true, false, paymentActivity3.getString(2131888044), string2, null);
                    return;
                } catch (IOException | JSONException e10) {
                    // If the body cannot be read or has no message, the response code and the
                    // exception are logged along with a generic error text.
                    String string3 = ((PaymentActivity) paymentActivityHolder2.activity).getString(2131888068);
                    HashMap hashMap = new HashMap();
                    hashMap.put("Response Code", Integer.valueOf(response.code()));
                    hashMap.put("Response Body", response.body() != null ? response.body().toString() : "null");
                    hashMap.put("Exception", e10.getMessage());
                    paymentActivity3.logger.getClass();
                    AppLogger.logExceptionWithDetails(e10, hashMap);
                    paymentActivity3.logger.showDialog(paymentActivity3, true, false, paymentActivity3.getString(2131888044), string3, null);
                    return;
                }
            // Handles the access-token response for a linked bank account. The loading view is
            // hidden first, so every path below ends with it hidden.
            case 26:
                ((PlaidAccessTokenCallback) ((MultiTypeHandler) this.target).target).activity.loadingView.setVisibility(View.INVISIBLE);
                if (((Response) this.payload).isSuccessful()) {
                    if (((Response) this.payload).body() != null) {
                        try {
                            JSONObject jSONObject3 = new JSONObject(((Response) this.payload).body().string());
                            // A body without item_id is ignored.
                            if (jSONObject3.has("item_id")) {
                                PlaidAccessTokenCallback plaidAccessTokenCallback = (PlaidAccessTokenCallback) ((MultiTypeHandler) this.target).target;
                                plaidAccessTokenCallback.activity.itemID = jSONObject3.getString("item_id");
                                try {
                                    PlaidAccessTokenCallback plaidAccessTokenCallback2 = (PlaidAccessTokenCallback) ((MultiTypeHandler) this.target).target;
                                    // account_id and the first account's verification status come
                                    // from metadata; if metadata, accounts or account_id is
                                    // missing, the JSONException sets the status to an empty
                                    // string.
                                    plaidAccessTokenCallback2.activity.accountID = jSONObject3.getJSONObject("metadata").getString("account_id");
                                    // get(0) on an empty accounts array also throws JSONException,
                                    // with the same result, but account_id is kept if it was read
                                    // first.
                                    JSONObject jSONObject4 = (JSONObject) jSONObject3.getJSONObject("metadata").getJSONArray("accounts").get(0);
                                    if (jSONObject4.has("verification_status")) {
                                        PlaidAccessTokenCallback plaidAccessTokenCallback3 = (PlaidAccessTokenCallback) ((MultiTypeHandler) this.target).target;
                                        plaidAccessTokenCallback3.activity.chargeDueDate = jSONObject4.getString("verification_status");
                                    }
                                } catch (JSONException unused3) {
                                    PlaidAccessTokenCallback plaidAccessTokenCallback4 = (PlaidAccessTokenCallback) ((MultiTypeHandler) this.target).target;
                                    plaidAccessTokenCallback4.activity.logger.getClass();
                                    AppLogger.log("run: no metadata");
                                    ((PlaidAccessTokenCallback) ((MultiTypeHandler) this.target).target).activity.chargeDueDate = "";
                                }
                                PlaidAccessTokenCallback plaidAccessTokenCallback5 = (PlaidAccessTokenCallback) ((MultiTypeHandler) this.target).target;
                                // A manually verified account is removed again: its row is found
                                // and the selected payment method deleted once a fresh ID token
                                // arrives.
                                if (plaidAccessTokenCallback5.activity.chargeDueDate.equals("manually_verified")) {
                                    PlaidAccessTokenCallback plaidAccessTokenCallback6 = (PlaidAccessTokenCallback) ((MultiTypeHandler) this.target).target;
                                    // Back from Link, onResume reloads the list and selects row 0: the verified account's row is selected again, so that the row deleted is the one verified.
                                    for (int row = 0; row < plaidAccessTokenCallback6.activity.paymentMethods.size(); row++) {
                                        PaymentMethod2 method = (PaymentMethod2) plaidAccessTokenCallback6.activity.paymentMethods.get(row);
                                        // The loop does not stop at a match, so if several rows
                                        // carry the same account id the last one becomes selected.
                                        if (method.getPlaidAccount() != null && String.valueOf(plaidAccessTokenCallback6.activity.accountID).equals(method.getPlaidAccount().getAccountID())) plaidAccessTokenCallback6.activity.selectedIndex = row;
                                    }
                                    // If no payment method ends up selected, nothing is deleted.
                                    if (plaidAccessTokenCallback6.activity.getSelectedPaymentMethod() != null) {
                                        PaymentActivity paymentActivity4 = ((PlaidAccessTokenCallback) ((MultiTypeHandler) this.target).target).activity;
                                        PaymentActivity paymentActivity5 = ((PlaidAccessTokenCallback) ((MultiTypeHandler) this.target).target).activity;
                                        String id = paymentActivity5.getSelectedPaymentMethod().getID();
                                        // This delegate's onFailure is called when the selected
                                        // method has no id; with an id, it is passed to the
                                        // deletion listener.
                                        TypedDelegate typedDelegate = new TypedDelegate(this, 14);
                                        if (id == null) {
                                            typedDelegate.onFailure();
                                        } else {
                                            paymentActivity4.firebaseUser.getIdToken(true).addOnSuccessListener(new DeletePaymentMethodListener(id, typedDelegate));
                                        }
                                    }
                                }
                                PlaidAccessTokenCallback plaidAccessTokenCallback7 = (PlaidAccessTokenCallback) ((MultiTypeHandler) this.target).target;
                                // Accounts still pending automatic or manual verification are not
                                // submitted yet.
                                if (plaidAccessTokenCallback7.activity.chargeDueDate.equals("pending_automatic_verification")) {
                                    return;
                                }
                                PlaidAccessTokenCallback plaidAccessTokenCallback8 = (PlaidAccessTokenCallback) ((MultiTypeHandler) this.target).target;
                                if (plaidAccessTokenCallback8.activity.chargeDueDate.equals("pending_manual_verification")) {
                                    return;
                                }
                                // Every other status, the empty one included, is submitted with
                                // the stored item and account ids; a manually verified account
                                // reaches this too, after its deletion was started.
                                PlaidAccessTokenCallback plaidAccessTokenCallback9 = (PlaidAccessTokenCallback) ((MultiTypeHandler) this.target).target;
                                PaymentActivity paymentActivity6 = plaidAccessTokenCallback9.activity;
                                String str4 = paymentActivity6.itemID;
                                String str5 = paymentActivity6.accountID;
                                paymentActivity6.submitPlaidAccount(str4, str5);
                                return;
                            }
                            return;
                        } catch (IOException | JSONException e11) {
                            // A body that cannot be read or parsed is logged, and the loading view
                            // is hidden again.
                            PlaidAccessTokenCallback plaidAccessTokenCallback10 = (PlaidAccessTokenCallback) ((MultiTypeHandler) this.target).target;
                            plaidAccessTokenCallback10.activity.loadingView.setVisibility(View.INVISIBLE);
                            PlaidAccessTokenCallback plaidAccessTokenCallback11 = (PlaidAccessTokenCallback) ((MultiTypeHandler) this.target).target;
                            AppLogger appLogger5 = plaidAccessTokenCallback11.activity.logger;
                            String str6 = "run: getPlaidAccessToken: Response Successful: e = " + e11.getMessage();
                            appLogger5.getClass();
                            AppLogger.log(str6);
                            ((PlaidAccessTokenCallback) ((MultiTypeHandler) this.target).target).activity.logger.getClass();
                            AppLogger.logException(e11);
                            e11.printStackTrace();
                            return;
                        }
                    }
                    return;
                }
                // For a failed response the message is parsed but not shown; only a parse failure
                // is logged.
                PlaidAccessTokenCallback plaidAccessTokenCallback12 = (PlaidAccessTokenCallback) ((MultiTypeHandler) this.target).target;
                plaidAccessTokenCallback12.activity.loadingView.setVisibility(View.INVISIBLE);
                if (((Response) this.payload).body() != null) {
                    try {
                        new JSONObject(((Response) this.payload).body().string()).getString("message");
                        return;
                    } catch (IOException | JSONException e12) {
                        PlaidAccessTokenCallback plaidAccessTokenCallback13 = (PlaidAccessTokenCallback) ((MultiTypeHandler) this.target).target;
                        AppLogger appLogger6 = plaidAccessTokenCallback13.activity.logger;
                        String str7 = "run: getPlaidAccessToken: Response Failed: e = " + e12.getMessage();
                        appLogger6.getClass();
                        AppLogger.log(str7);
                        ((PlaidAccessTokenCallback) ((MultiTypeHandler) this.target).target).activity.logger.getClass();
                        AppLogger.logException(e12);
                        e12.printStackTrace();
                        return;
                    }
                }
                return;
            // Handles the account-balance response for the selected bank account; the loading view
            // is hidden first.
            case 27:
                ((PlaidBalanceCallback) ((ForwardingHandler) this.target).target).activity.loadingView.setVisibility(View.INVISIBLE);
                if (((Response) this.payload).isSuccessful()) {
                    if (((Response) this.payload).body() != null) {
                        try {
                            JSONObject jSONObject5 = new JSONObject(((Response) this.payload).body().string());
                            // allowPaymentWithoutBalance is false unless the body sets it.
                            Boolean bool = Boolean.FALSE;
                            if (jSONObject5.has("allowPaymentWithoutBalance")) {
                                bool = Boolean.valueOf(jSONObject5.getBoolean("allowPaymentWithoutBalance"));
                            }
                            // An error field is checked before the balances. A string error resets
                            // the pending balance.
                            if (jSONObject5.has("error")) {
                                Object obj = jSONObject5.get("error");
                                if (obj instanceof String) {
                                    ((PlaidBalanceCallback) ((ForwardingHandler) this.target).target).activity.resetPendingBalance();
                                    return;
                                } else if (obj instanceof JSONObject) {
                                    JSONObject jSONObject6 = (JSONObject) obj;
                                    // An error object with a message is sorted by its code:
                                    // PRODUCTS_NOT_SUPPORTED and unknown codes reset the balance,
                                    // and ITEM_LOGIN_REQUIRED asks the user to log in again.
                                    if (jSONObject6.has("error_message")) {
                                        String string4 = jSONObject6.getString("error_message");
                                        if (jSONObject6.has("error_code")) {
                                            String string5 = jSONObject6.getString("error_code");
                                            if (string5.equals("PRODUCTS_NOT_SUPPORTED")) {
                                                ((PlaidBalanceCallback) ((ForwardingHandler) this.target).target).activity.resetPendingBalance();
                                                return;
                                            }
                                            if (string5.equals("ITEM_LOGIN_REQUIRED")) {
                                                // With a link_token present, the error dialog gets
                                                // that token; without one, a flag in the database
                                                // decides what the listener does next, with the
                                                // error message passed along.
                                                if (jSONObject5.has("link_token")) {
                                                    try {
                                                        String string6 = jSONObject5.getString("link_token");
                                                        PlaidBalanceCallback plaidBalanceCallback = (PlaidBalanceCallback) ((ForwardingHandler) this.target).target;
                                                        plaidBalanceCallback.activity.showPlaidErrorDialog(plaidBalanceCallback.activity.getString(2131888071), string6);
                                                        return;
                                                    } catch (JSONException e13) {
                                                        e13.printStackTrace();
                                                        PlaidBalanceCallback plaidBalanceCallback2 = (PlaidBalanceCallback) ((ForwardingHandler) this.target).target;
                                                        plaidBalanceCallback2.activity.showPlaidErrorDialog(string4, plaidBalanceCallback2.activity.chargeDescription);
                                                        return;
                                                    }
                                                } else {
                                                    ((PlaidBalanceCallback) ((ForwardingHandler) this.target).target).activity.database.C("globalData").C("plaid").C("errorSkipItemLoginRequired").addListenerForSingleValueEvent(new TaggedValueListener(9, this, string4));
                                                    return;
                                                }
                                            } else {
                                                ((PlaidBalanceCallback) ((ForwardingHandler) this.target).target).activity.resetPendingBalance();
                                                return;
                                            }
                                        }
                                        // An error object with a message but no code shows that
                                        // message with the charge description.
                                        PlaidBalanceCallback plaidBalanceCallback3 = (PlaidBalanceCallback) ((ForwardingHandler) this.target).target;
                                        plaidBalanceCallback3.activity.showPlaidErrorDialog(string4, plaidBalanceCallback3.activity.chargeDescription);
                                        return;
                                    }
                                }
                                ((PlaidBalanceCallback) ((ForwardingHandler) this.target).target).activity.resetPendingBalance();
                                return;
                            } else if (bool.booleanValue()) {
                                ((PlaidBalanceCallback) ((ForwardingHandler) this.target).target).activity.resetPendingBalance();
                                return;
                            } else {
                                // With no error and payment without balance not allowed, the
                                // accounts are searched for the one whose id matches the
                                // callback's account.
                                JSONArray jSONArray = jSONObject5.getJSONArray("accounts");
                                for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                                    JSONObject jSONObject7 = jSONArray.getJSONObject(i2);
                                    jSONObject7.has("account_id");
                                    // getString throws when account_id is missing, and the catch
                                    // below then shows the read-failure dialog.
                                    String string7 = jSONObject7.getString("account_id");
                                    if (string7 != null && ((PlaidBalanceCallback) ((ForwardingHandler) this.target).target).plaidAccount.getAccountID() != null && ((PlaidBalanceCallback) ((ForwardingHandler) this.target).target).plaidAccount.getAccountID().equals(string7)) {
                                        Double balance = null;
                                        // The available balance wins; current is used only when
                                        // available is absent or null. For example available null
                                        // and current 120.5 gives 120.5, and both null leave the
                                        // balance null.
                                        if (jSONObject7.getJSONObject("balances").has("available") && !jSONObject7.getJSONObject("balances").isNull("available")) {
                                            balance = Double.valueOf(jSONObject7.getJSONObject("balances").getDouble("available"));
                                        } else if (jSONObject7.getJSONObject("balances").has("current") && !jSONObject7.getJSONObject("balances").isNull("current")) {
                                            balance = Double.valueOf(jSONObject7.getJSONObject("balances").getDouble("current"));
                                        }
                                        PlaidBalanceCallback plaidBalanceCallback4 = (PlaidBalanceCallback) ((ForwardingHandler) this.target).target;
                                        plaidBalanceCallback4.activity.pendingBalance = balance;
                                        // If the callback's index is no longer the selected row,
                                        // the balance goes to the first method with the same
                                        // account id; otherwise it goes to the selected method.
                                        if (plaidBalanceCallback4.index != plaidBalanceCallback4.activity.selectedIndex.intValue()) {
                                            for (int i3 = 0; i3 < plaidBalanceCallback4.activity.paymentMethods.size(); i3++) {
                                                PaymentActivity paymentActivity7 = plaidBalanceCallback4.activity;
                                                if (((PaymentMethod2) paymentActivity7.paymentMethods.get(i3)).getPlaidAccount() != null && ((PaymentMethod2) paymentActivity7.paymentMethods.get(i3)).getPlaidAccount().getAccountID() != null && ((PaymentMethod2) paymentActivity7.paymentMethods.get(i3)).getPlaidAccount().getAccountID().equals(string7)) {
                                                    ((PaymentMethod2) paymentActivity7.paymentMethods.get(i3)).getPlaidAccount().setAccountBalance(paymentActivity7.pendingBalance);
                                                    break;
                                                }
                                            }
                                        } else {
                                            PaymentActivity paymentActivity10 = plaidBalanceCallback4.activity;
                                            PaymentMethod2 paymentMethod2 = (PaymentMethod2) paymentActivity10.paymentMethods.get(paymentActivity10.selectedIndex);
                                            PaymentActivity paymentActivity11 = plaidBalanceCallback4.activity;
                                            paymentMethod2.getPlaidAccount().setAccountBalance(paymentActivity11.pendingBalance);
                                        }
                                        ((PlaidBalanceCallback) ((ForwardingHandler) this.target).target).activity.setLoading(Boolean.TRUE);
                                        // After setLoading(TRUE), the list is redrawn from the
                                        // updated payment methods.
                                        PlaidBalanceCallback plaidBalanceCallback5 = (PlaidBalanceCallback) ((ForwardingHandler) this.target).target;
                                        plaidBalanceCallback5.activity.updatePaymentMethodList(plaidBalanceCallback5.activity.paymentMethods);
                                        return;
                                    }
                                }
                                // If no account in the response matches, an error dialog with the
                                // charge description is shown.
                                PlaidBalanceCallback plaidBalanceCallback6 = (PlaidBalanceCallback) ((ForwardingHandler) this.target).target;
                                plaidBalanceCallback6.activity.showPlaidErrorDialog(plaidBalanceCallback6.activity.getString(2131888071), ((PlaidBalanceCallback) ((ForwardingHandler) this.target).target).activity.chargeDescription);
                                return;
                            }
                        } catch (IOException | JSONException e14) {
                            // A body that cannot be read or parsed shows a different error string
                            // and is logged.
                            PlaidBalanceCallback plaidBalanceCallback7 = (PlaidBalanceCallback) ((ForwardingHandler) this.target).target;
                            plaidBalanceCallback7.activity.showPlaidErrorDialog(plaidBalanceCallback7.activity.getString(2131888070), ((PlaidBalanceCallback) ((ForwardingHandler) this.target).target).activity.chargeDescription);
                            e14.printStackTrace();
                            ((PlaidBalanceCallback) ((ForwardingHandler) this.target).target).activity.logger.getClass();
                            AppLogger.logException(e14);
                            return;
                        }
                    }
                    return;
                }
                // A non-successful response shows a fixed message dialog and changes no balance.
                PlaidBalanceCallback plaidBalanceCallback8 = (PlaidBalanceCallback) ((ForwardingHandler) this.target).target;
                DialogHelper dialogHelper = plaidBalanceCallback8.activity.dialogHelper;
                String string8 = plaidBalanceCallback8.activity.getString(2131888075);
                PlaidBalanceCallback plaidBalanceCallback9 = (PlaidBalanceCallback) ((ForwardingHandler) this.target).target;
                DialogHelper.showMessageDialog(string8, plaidBalanceCallback9.activity.getString(2131888076), plaidBalanceCallback9.activity, null);
                return;
            // Handles the response to a manually entered payment; target is the dispatcher holding
            // the PaymentManualEntry screen.
            case 28:
                Response response2 = (Response) this.payload;
                CallbackDispatcher callbackDispatcher3 = (CallbackDispatcher) this.target;
                if (response2.isSuccessful()) {
                    // hasMadePayment is written to the MyPref preferences of the application
                    // context, not to an editor kept by the screen.
                    SharedPreferences.Editor editor = ((PaymentManualEntry) callbackDispatcher3.target).getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("hasMadePayment", true);
                    editor.apply();
                    PaymentManualEntry paymentManualEntry = (PaymentManualEntry) callbackDispatcher3.target;
                    // The default success text is replaced by the body's message when one can be
                    // parsed; a parse failure keeps it and is logged.
                    String string9 = paymentManualEntry.getString(2131887990);
                    if (response2.body() != null) {
                        try {
                            JSONObject jSONObject8 = new JSONObject(response2.body().string());
                            string9 = jSONObject8.getString("message");
                            paymentManualEntry.formatter.getClass();
                            paymentManualEntry.timestamp = FormatConstants.mergeJson(paymentManualEntry.timestamp, jSONObject8);
                        } catch (IOException | JSONException e15) {
                            SentryLogcatAdapter.e("PaymentManualEntry", "[makePayment] onResponse: failed to parse success message from response", e15);
                            paymentManualEntry.logger.getClass();
                            AppLogger.logException(e15);
                        }
                    }
                    paymentManualEntry.logger.showDialog(paymentManualEntry, true, false, paymentManualEntry.getString(2131886844), string9, null);
                    return;
                }
                ((PaymentManualEntry) callbackDispatcher3.target).runOnUiThread(new j0_2(this, 26));
                // The failure path first posts a j0_2 task to the UI thread, then builds the error
                // dialog.
                PaymentManualEntry paymentManualEntry2 = (PaymentManualEntry) callbackDispatcher3.target;
                String string10 = paymentManualEntry2.getString(2131887970);
                // As on success, a message in the body replaces the default error text and the
                // JSON is merged into the timestamp.
                if (response2.body() != null) {
                    try {
                        JSONObject jSONObject9 = new JSONObject(response2.body().string());
                        string10 = jSONObject9.getString("message");
                        paymentManualEntry2.formatter.getClass();
                        paymentManualEntry2.timestamp = FormatConstants.mergeJson(paymentManualEntry2.timestamp, jSONObject9);
                    } catch (IOException | JSONException e16) {
                        SentryLogcatAdapter.e("PaymentManualEntry", "[makePayment] onResponse: failed to parse error message from response", e16);
                        paymentManualEntry2.logger.getClass();
                        AppLogger.logException(e16);
                    }
                }
                paymentManualEntry2.logger.showDialog(paymentManualEntry2, true, false, paymentManualEntry2.getString(2131886858), string10, null);
                return;
            // Adds the payment method payload to the list adapter and asks for a redraw.
            default:
                // notifyDataSetChanged follows the add, since the add alone does not refresh the
                // list.
                ScreenDataListener screenDataListener = (ScreenDataListener) ((FirebaseValueListener) this.target).target;
                ((ViewPaymentMethods) screenDataListener.target).mAdapter.add((PaymentMethod) this.payload);
                ((ViewPaymentMethods) ((ScreenDataListener) ((FirebaseValueListener) this.target).target).target).mAdapter.notifyDataSetChanged();
                return;
        }
    }

    /**
     * Only kind 0 has its own text; other kinds use Object.toString.
     */
    @Override // java.lang.Object
    public final String toString() {
        switch (this.kind) {
            case 0:
                // The holder is named with this class's simple name.
                ErrorHandlerHolder errorHandlerHolder = new ErrorHandlerHolder(TaskRunnable.class.getSimpleName());
                // The new holder is attached as secondary of the current delegate and only then
                // made the delegate; swapping these two lines would link the new holder to itself.
                MultiTypeHolder multiTypeHolder = new MultiTypeHolder(15, false);
                ((MultiTypeHolder) errorHandlerHolder.delegate).secondary = multiTypeHolder;
                errorHandlerHolder.delegate = multiTypeHolder;
                // The TaggedHolder target is stored last, so it is the value carried in the text.
                multiTypeHolder.primary = (TaggedHolder) this.target;
                return errorHandlerHolder.toString();
            default:
                return super.toString();
        }
    }

    /** SignaturePad keeps the restored bitmap in a private field (h in the app's build of the library). */
    private static void setSavedBitmap(SignaturePad signaturePad, Bitmap bitmap) {
        // The field is looked up by name at run time; if the library has no such field, the
        // signature is still drawn by the caller.
        try {
            java.lang.reflect.Field field = SignaturePad.class.getDeclaredField("mBitmapSavedState");
            // setAccessible is needed because the field is private.
            field.setAccessible(true);
            field.set(signaturePad, bitmap);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible field is logged and ignored, so restoring the signature
            // continues.
            SentryLogcatAdapter.d("SignaturePad", "No saved-bitmap field: " + e);
        }
    }

    /** Reads the stream until its end and returns all bytes read. */
    public static byte[] readToEnd(DataInputStream in) throws IOException {
        // Bytes gather in memory, so the whole stream must fit on the heap.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // 8192 bytes are read per call; read may return fewer. A 20000-byte stream that fills each
        // read takes chunks of 8192, 8192 and 3616.
        byte[] chunk = new byte[8192];
        int n;
        // read returns -1 only at the end of the stream. The stream is not closed here; the caller
        // closes it.
        while ((n = in.read(chunk)) != -1) {
            out.write(chunk, 0, n);
        }
        // An empty stream gives an empty array.
        return out.toByteArray();
    }
}
