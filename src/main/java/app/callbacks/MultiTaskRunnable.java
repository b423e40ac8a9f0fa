/*
 * Bundles twelve unrelated deferred jobs behind one Runnable: four Object slots carry the inputs,
 * and taskKind picks which job run() performs, with each job casting the slots to the types it
 * expects. The jobs fill a slider pager and link it to tabs, queue a file download with a fallback
 * location, save a WorkManager progress update in a transaction, apply a multi-path database
 * update, poll chat messages through a callable function, open a menu item's submenu, and make
 * several analytics measurement calls. Cases 7 and 10 form a chain: case 7 checks service
 * availability and then posts a new instance of kind 10 on the host's queue. Case 4 reposts itself
 * on the view model's handler every two seconds. Case 8 wakes waiting threads through its
 * AtomicReference.
 */
package app.callbacks;

import com.google.firebase.auth.FirebaseUser;

import com.google.firebase.auth.FirebaseUser;

import analytics.AnalyticsEvent;
import app.measurement.MeasurementRuntime;
import analytics.ConditionalPropertyFilter;
import analytics.ConditionalPropertyHost;
import analytics.ConditionalPropertyService;
import analytics.ConditionalPropertyUtils;
import analytics.EventRecorder;
import measurement.TriggerRegistry;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.util.Log;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import androidx.work.Data;
import androidx.work.Logger;
import androidx.work.impl.WorkDatabase;

import app.applications.BackgroundTask;
import app.bridge.VariantHolder;
import app.callbacks2.CallbackDispatcher;
import app.capture3.NavigationBaseFragment;
import app.chat2.ChatService;
import app.chat2.FetchMessagesFailureListener;
import app.chat2.MessagesSuccessListener;
import app.chat3.ChatViewModel;
import app.chat3.ResultObserver;
import androidx.work.impl.model.WorkProgress;
import androidx.work.impl.model.WorkSpec;
import app.listeners.AppLogger;

import com.google.android.gms.common.GoogleApiAvailabilityLight;


import com.TelleTor.TelleTor2.Home.SliderAdapter;
import com.TelleTor.TelleTor2.Home.SliderItem;
import com.google.android.gms.internal.measurement.zzcv;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.material.tabs.TabLayout;

import control.ControlMessage;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.DatabaseReference;

import com.google.firebase.functions.FirebaseFunctions;

import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.WorkInfo;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import logging.DebugLogger;

import mediator.AdapterObserver;
import mediator.PageChangeCallback;
import mediator.TabSelectedListener;

import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuBuilder;
import menu.HandlerQueue;
import menu.QueuedEntry;

import progress.ProgressUpdater;

import query.DatabaseQuery;

import remap.ListRemapKt;

import repo.MergeTask;
import repo.NodePath;
import payments.PaymentRepository;
import payments.PaymentViewModel;
import repo.ResultDispatcher;
import repo.WriteSet;

import results.ApartmentResult;

import tabs.TabConfigurator;

import utilities.ChangeTree;
import android.util.Pair;

public final class MultiTaskRunnable implements Runnable {
    /**
     * Selects the branch in run(): values 0 to 10 pick a numbered case, and any other value falls
     * to the default, which records an analytics event.
     */
    public final int taskKind;

    /**
     * The four slots hold different types for each taskKind, so every branch casts them; slots
     * that don't match the kind fail with ClassCastException when run() executes, not at
     * construction.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The four slot values come first and the kind comes last, the reverse of the field order.
     */
    public MultiTaskRunnable(Object obj, Object obj2, Object obj3, Object obj4, int kind) {
        this.taskKind = kind;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override
    public final void run() {
        switch (this.taskKind) {
            case 0: {
                // Appends the bitmap as a new slide, then replaces the pager's adapter with a
                // fresh SliderAdapter over the whole list, so every run rebuilds all pages.
                PdfDocumentHelper util = (PdfDocumentHelper) this.first;
                util.items.add(new SliderItem((Bitmap) this.second));
                ViewPager2 viewPager2 = (ViewPager2) this.third;
                viewPager2.setAdapter(new SliderAdapter(util.items));
                TabConfigurator tabConfigurator = new TabConfigurator(10);
                TabLayout tabLayout = (TabLayout) this.fourth;
                // A new mediator is built on each run, so each run also registers another page
                // callback, tab listener and adapter observer on the same views.
                DatabaseQuery dataQue = new DatabaseQuery(tabLayout, viewPager2, tabConfigurator);
                // The attached check throws if this mediator is wired twice; the adapter check
                // must stay after setAdapter above, or it reaches the second exception.
                if (dataQue.attached) {
                    throw new IllegalStateException("TabLayoutMediator is already attached");
                } else if ((dataQue.adapter = viewPager2.getAdapter()) != null) {
                    dataQue.attached = true;
                    PageChangeCallback pageChangeCallback = new PageChangeCallback(tabLayout);
                    viewPager2.registerOnPageChangeCallback(pageChangeCallback);
                    TabSelectedListener tabSelectedListener = new TabSelectedListener(viewPager2, 1);
                    tabLayout.addOnTabSelectedListener(tabSelectedListener);
                    AdapterObserver adapterObserver = new AdapterObserver(dataQue);
                    RecyclerView.Adapter pagerAdapter = dataQue.adapter;
                    pagerAdapter.registerAdapterDataObserver(adapterObserver);
                    // refresh() runs after all three listeners are registered; the tab strip is
                    // then moved to the pager's current page with offset 0, updating both the
                    // selected tab view and the indicator.
                    dataQue.refresh();
                    tabLayout.setScrollPosition(viewPager2.getCurrentItem(), 0.0f, true, true);
                } else {
                    throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
                }
                return;
            }
            case 1: {
                PdfDocumentHelper util2 = (PdfDocumentHelper) this.first;
                String str = (String) this.fourth;
                NavigationBaseFragment navigationBaseFragment = (NavigationBaseFragment) this.second;
                // "download" is the DownloadManager service name; a null service is reported to
                // the user through DownloadFailureNotifier kind 0, and nothing is queued.
                DownloadManager downloadManager = (DownloadManager) navigationBaseFragment.getSystemService("download");
                if (downloadManager == null) {
                    SentryLogcatAdapter.e("DocumentUtil", "downloadFile: DownloadManager service is null");
                    navigationBaseFragment.runOnUiThread(new DownloadFailureNotifier(navigationBaseFragment, 0));
                    return;
                }
                String url2 = (String) this.third;
                Uri parse = Uri.parse(url2);
                SentryLogcatAdapter.d("DocumentUtil", "downloadFile: attempting public Downloads directory");
                try {
                    // getClass() serves only as a null check on the helper, so it throws
                    // NullPointerException before any request is built.
                    util2.getClass();
                    DownloadManager.Request request = new DownloadManager.Request(parse);
                    request.setTitle(str);
                    request.setDescription(navigationBaseFragment.getString(2131887170));
                    // Visibility 1 keeps the notification shown during the download and after it
                    // completes; the file is also kept out of the Downloads app list.
                    request.setNotificationVisibility(1);
                    request.setVisibleInDownloadsUi(false);
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, str);
                    // enqueue() is called inside this log argument, so this line is what starts
                    // the download; removing or guarding the log would drop the request.
                    SentryLogcatAdapter.d("DocumentUtil", "downloadFile: enqueue success (public Downloads) | downloadId=" + downloadManager.enqueue(request));
                } catch (SecurityException | IllegalArgumentException | IllegalStateException e) {
                    SentryLogcatAdapter.w("DocumentUtil", "downloadFile: public Downloads failed, will try fallback", e);
                    // The report map passes the URL through redactUrl, while the file name, SDK
                    // level, exception class, message and stack trace go in as they are.
                    HashMap hashMap = new HashMap();
                    hashMap.put("Stage", "DownloadManager.enqueue (public Downloads)");
                    hashMap.put("fileName", str);
                    util2.getClass();
                    hashMap.put("url", PdfDocumentHelper.redactUrl(url2));
                    hashMap.put("SDK", Integer.valueOf(Build.VERSION.SDK_INT));
                    hashMap.put("Error Type", e.getClass().getSimpleName());
                    hashMap.put("Message", e.getMessage());
                    hashMap.put("Stack Trace", Log.getStackTraceString(e));
                    new AppLogger().reportError(e, hashMap);
                    SentryLogcatAdapter.d("DocumentUtil", "downloadFile: falling back to app-specific external directory");
                    try {
                        // The retry builds a fresh request with the same title, description and
                        // notification settings, changing only the destination to the app's own
                        // external files directory.
                        DownloadManager.Request request2 = new DownloadManager.Request(parse);
                        request2.setTitle(str);
                        request2.setDescription(navigationBaseFragment.getString(2131887170));
                        request2.setNotificationVisibility(1);
                        request2.setVisibleInDownloadsUi(false);
                        request2.setDestinationInExternalFilesDir(navigationBaseFragment, Environment.DIRECTORY_DOWNLOADS, str);
                        SentryLogcatAdapter.d("DocumentUtil", "downloadFile: enqueue success (app-specific) | downloadId=" + downloadManager.enqueue(request2));
                    } catch (SecurityException | IllegalArgumentException | IllegalStateException e2) {
                        SentryLogcatAdapter.e("DocumentUtil", "downloadFile: app-specific fallback also failed", e2);
                        HashMap hashMap2 = new HashMap();
                        hashMap2.put("Stage", "DownloadManager.enqueue (app-specific fallback)");
                        hashMap2.put("fileName", str);
                        hashMap2.put("url", PdfDocumentHelper.redactUrl(url2));
                        hashMap2.put("SDK", Integer.valueOf(Build.VERSION.SDK_INT));
                        hashMap2.put("Error Type", e2.getClass().getSimpleName());
                        hashMap2.put("Message", e2.getMessage());
                        hashMap2.put("Stack Trace", Log.getStackTraceString(e2));
                        new AppLogger().reportError(e2, hashMap2);
                        // The user sees DownloadFailureNotifier kind 1 only when both destinations
                        // fail, and it is run through runOnUiThread.
                        navigationBaseFragment.runOnUiThread(new DownloadFailureNotifier(navigationBaseFragment, 1));
                    }
                }
                return;
            }
            case 2: {
                SettableFuture workCompleter = (SettableFuture) this.fourth;
                UUID uuid = (UUID) this.second;
                String uuid2 = uuid.toString();
                Logger workLogger = Logger.get();
                String tag = ProgressUpdater.TAG;
                Data progressData = (Data) this.third;
                workLogger.debug(tag, "Updating progress for " + uuid + " (" + progressData + ")");
                ProgressUpdater tracker = (ProgressUpdater) this.first;
                // All reads and writes below share one database transaction, which commits only if
                // setTransactionSuccessful() is reached before endTransaction().
                WorkDatabase workManagerDatabaseBuilder = tracker.workDatabase;
                workManagerDatabaseBuilder.beginTransaction();
                try {
                    WorkSpec workSpec = workManagerDatabaseBuilder.workSpecDao().getWorkSpec(uuid2);
                    // A null WorkSpec is thrown inside the try, so it lands in the catch below:
                    // the future fails with that exception and the transaction ends without being
                    // marked successful.
                    if (workSpec == null) {
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    }
                    // Only a running work item stores progress. In any other state the update is dropped, but the future still
                    // completes normally.
                    if (workSpec.state == WorkInfo.State.RUNNING) {
                        workManagerDatabaseBuilder.workProgressDao().insert(new WorkProgress(uuid2, progressData));
                    } else {
                        Logger.get().warning(tag, "Ignoring setProgressAsync(...). WorkSpec (" + uuid2 + ") is not in a RUNNING state.");
                    }
                    // The future completes before the transaction is marked successful, so a
                    // waiting caller can see success before endTransaction() commits.
                    workCompleter.set(null);
                    workManagerDatabaseBuilder.setTransactionSuccessful();
                } catch (Throwable th) {
                    // If logging or setException itself throws, the transaction is ended here
                    // before rethrowing, because the endTransaction() after the try is then
                    // skipped.
                    try {
                        Logger.get().error(ProgressUpdater.TAG, "Error updating Worker progress", th);
                        workCompleter.setException(th);
                    } catch (Throwable th2) {
                        workManagerDatabaseBuilder.endTransaction();
                        throw th2;
                    }
                }
                // Reached after success or after a handled failure; without
                // setTransactionSuccessful(), ending the transaction rolls back the progress
                // insert.
                workManagerDatabaseBuilder.endTransaction();
                return;
            }
            case 3: {
                // first is a database reference whose repo and path drive the update; third is a
                // Pair whose second element is the completion listener, and its first element is
                // not read here.
                com.google.firebase.database.Query dataQue2 = (DatabaseReference) this.first;
                PaymentViewModel viewModel = dataQue2.getRepo();
                DatabaseReference.CompletionListener complListener = (DatabaseReference.CompletionListener) ((Pair) this.third).second;
                DebugLogger holder = viewModel.logger;
                // Two loggers are checked separately: logger gets only the path, while dataLogger
                // also gets the full update map, so map contents appear only when dataLogger has
                // debug enabled.
                boolean writeable = holder.isDebugEnabled();
                NodePath path = dataQue2.getPath();
                if (writeable) {
                    holder.logDebug((Throwable) null, "update: " + path);
                }
                DebugLogger holder_2 = viewModel.dataLogger;
                boolean writeable_2 = holder_2.isDebugEnabled();
                Map sugUpData = (Map) this.fourth;
                if (writeable_2) {
                    holder_2.logDebug((Throwable) null, "update: " + path + " " + sugUpData);
                }
                WriteSet writeSet = (WriteSet) this.second;
                ChangeTree changes = writeSet.changes;
                // An update with no changes still calls the completion listener, with a null
                // error, and sends nothing to the connection.
                if (changes.isEmpty()) {
                    if (holder.isDebugEnabled()) {
                        holder.logDebug((Throwable) null, "update called with no changes. No-op");
                    }
                    viewModel.notifyComplete(complListener, (String) null, path);
                } else {
                    // resolveWrites turns the write set into its resolved form using the values
                    // gathered from valueSource, before anything is applied or sent.
                    HashMap reader = ListRemapKt.collectValues(viewModel.valueSource);
                    WriteSet resolvedWrites = ListRemapKt.resolveWrites(writeSet, viewModel.defaultRepository, path, reader);
                    // Each update takes the current writeCounter as its write id and then
                    // increments it: with the counter at 5, this write is id 5 and the next one
                    // gets 6. The same id goes to MergeTask and ResultDispatcher, so both refer to
                    // this write.
                    long time = viewModel.writeCounter;
                    viewModel.writeCounter = 1 + time;
                    PaymentRepository repository = viewModel.defaultRepository;
                    repository.getClass();
                    MergeTask request = new MergeTask(repository, true, path, writeSet, time, resolvedWrites, 1);
                    // The merge is applied through the repository's runner and its results are
                    // posted before the "m" message goes to the connection.
                    RecaptchaState dispatcher = (RecaptchaState) repository.runner;
                    viewModel.postResults((List) dispatcher.execute(request));
                    viewModel.connection.send("m", path.asString(), sugUpData, null, new ResultDispatcher(viewModel, path, time, complListener, 0));
                    // After sending, each changed child path under the update path is resolved and
                    // refreshed, once for each entry in changes.
                    Iterator changesIt = changes.iterator();
                    while (changesIt.hasNext()) {
                        Map.Entry entry = (Map.Entry) changesIt.next();
                        viewModel.refreshPath(viewModel.resolvePath(path.child((NodePath) entry.getKey())));
                    }
                }
                return;
            }
            case 4: {
                // Builds a fresh LiveData for this poll; it gets a value either directly in the
                // branches below or later from the callable's listeners.
                ChatViewModel viewModel2 = (ChatViewModel) this.first;
                ChatService chatService = viewModel2.chatService;
                chatService.getClass();
                MutableLiveData liveData = new MutableLiveData();
                HashMap requestParams = new HashMap();
                String chatID = (String) this.second;
                requestParams.put("chatID", chatID);
                FirebaseUser currentUser = chatService.auth.getCurrentUser();
                Context context = (Context) this.third;
                // With no signed-in user, or with a null or blank chatID, a failure result is
                // posted at once with the same message string, and no call is made.
                if (currentUser == null) {
                    SentryLogcatAdapter.i("ChatService", "[fetchMessagesForChat()] \u26a0\ufe0f No current user logged in");
                    liveData.postValue(new ApartmentResult(false, null, context.getString(2131886094)));
                } else {
                    String userID = currentUser.getUid();
                    if (chatID == null || chatID.trim().isEmpty()) {
                        SentryLogcatAdapter.w("ChatService", "[fetchMessagesForChat()] \u26a0\ufe0f Invalid chatID: null or empty");
                        liveData.postValue(new ApartmentResult(false, null, context.getString(2131886094)));
                    } else {
                        // The callable is invoked with map from a_2.t, while requestParams is
                        // handed to both the success and the failure listener.
                        HashMap map = com.stripe.android.a_2.t("chatID", chatID);
                        FirebaseFunctions.getInstance().getHttpsCallable("chat-fetchMessagesForChat").call(map)
                                .addOnSuccessListener(new MessagesSuccessListener(requestParams, userID, liveData, context, 1))
                                .addOnFailureListener(new FetchMessagesFailureListener(requestParams, chatID, userID, liveData, context));
                    }
                }
                // Every run adds a new LiveData and observer; the observer removes itself once the
                // result arrives.
                Observer resultObserver = new ResultObserver(viewModel2, 1);
                // fourth is the LifecycleOwner, so LiveData also drops this observer when that
                // owner is destroyed, even if no result arrived.
                liveData.observe((LifecycleOwner) this.fourth, new Observer() {
                    @Override
                    public void onChanged(Object value) {
                        liveData.removeObserver(this);
                        resultObserver.onChanged(value);
                    }
                });
                // Poll again in two seconds
                viewModel2.handler.postDelayed(this, 2000L);
                return;
            }
            case 5: {
                // When a queued entry is present, its menu is closed with suppressClose set on the
                // HandlerQueue for that call only; the flag is reset immediately after.
                QueuedEntry queuedEntry = (QueuedEntry) this.second;
                if (queuedEntry != null) {
                    VariantHolder holder5 = (VariantHolder) this.first;
                    ((HandlerQueue) holder5.getValue()).suppressClose = true;
                    queuedEntry.menu.close(false);
                    ((HandlerQueue) holder5.getValue()).suppressClose = false;
                }
                // Only an enabled item that has a submenu is passed to performItemAction with flag
                // 4; any other item gets nothing beyond the close above.
                MenuItemImpl actionRequest = (MenuItemImpl) this.third;
                if (actionRequest.isEnabled() && actionRequest.hasSubMenu()) {
                    ((MenuBuilder) this.fourth).performItemAction(actionRequest, null, 4);
                    return;
                }
                return;
            }
            case 6: {
                // Calls ensureWorkerThread and ensureInitialized before building the filter, then
                // posts a kind 6 BackgroundTask with the AtomicReference and both strings, so the
                // fetch itself runs later on the host's queue.
                TriggerRegistry triggerRegistry = (TriggerRegistry) this.first;
                ConditionalPropertyHost measurementService = ((MeasurementRuntime) triggerRegistry.owner).host();
                measurementService.ensureWorkerThread();
                measurementService.ensureInitialized();
                ConditionalPropertyFilter propertyFilter = measurementService.createFilter(false);
                measurementService.post(new BackgroundTask(measurementService, (AtomicReference) this.second, (String) this.third, (String) this.fourth, propertyFilter, 6));
                return;
            }
            case 7: {
                ConditionalPropertyHost bundleHost = ((AppMeasurementDynamiteService) this.first).a.host();
                bundleHost.ensureWorkerThread();
                bundleHost.ensureInitialized();
                ControlMessage controlMessage = bundleHost.controlMessage();
                // The availability status is checked against the version number passed here; any
                // result other than 0 (success) means the data is not bundled.
                int status = GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(((ConditionalPropertyHost) controlMessage.owner).context, 12451000);
                zzcv bundleReceiver = (zzcv) this.second;
                if (status != 0) {
                    bundleHost.logs().warnings.log("Not bundling data. Service unavailable or out of date");
                    // The receiver always gets an answer: an empty array here, or whatever the
                    // kind 10 task posted below sends.
                    bundleHost.controlMessage().sendBytes(bundleReceiver, new byte[0]);
                    return;
                }
                // Reposts this class as kind 10 with the slots rearranged: host first, event
                // second, string third and receiver fourth, matching what case 10 reads.
                bundleHost.post(new MultiTaskRunnable(bundleHost, (AnalyticsEvent) this.third, (String) this.fourth, bundleReceiver, 10));
                return;
            }
            case 8: {
                // The AtomicReference is both the result holder and the monitor; the notify in
                // finally wakes a thread waiting on it whether the result was set, no service was
                // connected, or the remote call failed.
                AtomicReference lock = (AtomicReference) this.second;
                synchronized (lock) {
                    try {
                        ConditionalPropertyService conditionalPropertyService = ((ConditionalPropertyHost) this.first).service;
                        // fetchTriggerUris takes fourth as the Bundle and third as the filter;
                        // afterServiceCall runs only after a successful fetch.
                        if (conditionalPropertyService != null) {
                            ((AtomicReference) this.second).set(conditionalPropertyService.fetchTriggerUris((Bundle) this.fourth, (ConditionalPropertyFilter) this.third));
                            ((ConditionalPropertyHost) this.first).afterServiceCall();
                            return;
                        }
                        ((ConditionalPropertyHost) this.first).logs().errors.log("Failed to get trigger URIs; not connected to service");
                        return;
                    } catch (RemoteException e3) {
                        ((ConditionalPropertyHost) this.first).logs().errors.log("Failed to get trigger URIs; remote exception", e3);
                    } finally {
                        ((AtomicReference) this.second).notify();
                    }
                }
                return;
            }
            case 9: {
                // Same steps as case 6, but it posts a kind 7 BackgroundTask carrying both
                // strings, the filter and the receiver from second.
                ConditionalPropertyHost measurementService2 = ((AppMeasurementDynamiteService) this.first).a.host();
                measurementService2.ensureWorkerThread();
                measurementService2.ensureInitialized();
                ConditionalPropertyFilter propertyFilter2 = measurementService2.createFilter(false);
                measurementService2.post(new BackgroundTask(measurementService2, (String) this.third, (String) this.fourth, propertyFilter2, (zzcv) this.second, 7));
                return;
            }
            case 10: {
                // bundledData stays null when there is no service or the remote call fails, and
                // finally sends it to the receiver in every case, so case 7's caller always gets a
                // reply, possibly null.
                zzcv resultReceiver = (zzcv) this.fourth;
                ConditionalPropertyHost service3 = (ConditionalPropertyHost) this.first;
                byte[] bundledData = null;
                try {
                    ConditionalPropertyService conditionalPropertyService3 = service3.service;
                    if (conditionalPropertyService3 != null) {
                        bundledData = conditionalPropertyService3.bundleEvent((AnalyticsEvent) this.second, (String) this.third);
                        service3.afterServiceCall();
                    } else {
                        service3.logs().errors.log("Discarding data. Failed to send event to service to bundle");
                    }
                } catch (RemoteException e2) {
                    service3.logs().errors.log("Failed to send event to the service to bundle", e2);
                } finally {
                    service3.controlMessage().sendBytes(resultReceiver, bundledData);
                }
                return;
            }
            default: {
                // Handles any taskKind outside 0 to 10; third and fourth go to createEvent as its
                // string and its Bundle, and the event gets origin "auto".
                CallbackDispatcher callbackDispatcher = (CallbackDispatcher) this.first;
                ConditionalPropertyUtils propertyUtils = ((EventRecorder) callbackDispatcher.target).utils();
                EventRecorder recorder = (EventRecorder) callbackDispatcher.target;
                // getClass() on the clock only forces a null check; the timestamp comes from
                // System.currentTimeMillis() on the next line.
                recorder.clock().getClass();
                long currentTimeMillis = System.currentTimeMillis();
                AnalyticsEvent event = propertyUtils.createEvent((String) this.third, (Bundle) this.fourth, "auto", currentTimeMillis, false);
                // checkNotNull throws NullPointerException if createEvent returned null, so
                // record() only ever receives an event object.
                com.google.android.gms.common.internal.Preconditions.checkNotNull(event);
                recorder.record(event, (String) this.second);
                return;
            }
        }
    }
}
