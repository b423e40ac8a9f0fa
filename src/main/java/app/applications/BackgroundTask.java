/*
 * Runs one of several unrelated jobs, chosen by taskType, and reads five untyped slots differently
 * in each case. Case 0 merges newly loaded items into a group and works out which items are
 * active. Case 1 shows a confirmation dialog. Case 2 checks an image URL, decodes a downsampled
 * bitmap and hands it to the UI thread. Case 3 downloads a file while collecting diagnostic
 * context for logging. Case 4 promotes work to the foreground and completes a future, case 5
 * requests an ID token, and case 6 and the default fetch conditional properties. The typed
 * constructors fix the slot layout for cases 5, 1 and 2.
 */
package app.applications;

import app.quarara.lifecycle.DateComparator;

import app.callbacks.CallableClickListener;
import app.callbacks.DialogActionClickListener;
import app.callbacks.DialogHelper;
import app.callbacks.DialogShowColorListener;
import app.callbacks.MultiTaskRunnable;
import app.callbacks.PdfDocumentHelper;

import app.listeners.AppLogger;
import app.listeners.RequestSuccessListener;

import services.CompletionCallback;

import app.camera.MaintenanceCallback;
import app.camera.MaintenanceRequest;

import app.capture3.NavigationBaseFragment;

import app.ui.BaseActivity;

import util.ActivityUtils;

import analytics.ConditionalPropertyFilter;
import analytics.ConditionalPropertyHost;
import analytics.ConditionalPropertyService;
import analytics.ConditionalPropertyUtils;

import androidx.appcompat.app.AlertDialog;

import app.model.ApplicationGroup;
import app.model.ApplicationItem;
import app.model.ValidationRule;

import tasks2.TaskRunnable;

import androidx.work.ForegroundInfo;
import androidx.work.impl.foreground.SystemForegroundDispatcher;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.model.WorkSpecKt;
import androidx.work.impl.utils.futures.SettableFuture;

import foreground.WorkerHandle;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.Apply.Application.ApplicationPDF;
import com.TelleTor.TelleTor2.Home.HomeScreen;
import com.google.android.gms.internal.measurement.zzcv;
import com.google.android.material.tabs.TabLayout;

import io.sentry.android.core.SentryLogcatAdapter;
import io.sentry.instrumentation.file.SentryFileOutputStream;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.viewpager2.widget.ViewPager2;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

public final class BackgroundTask implements Runnable {
    /**
     * The meaning of each slot depends on taskType; run casts it, so a slot of the wrong type
     * throws ClassCastException.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;
    /**
     * Values 0 to 6 pick a named case; any other value runs the default conditional-properties
     * fetch.
     */
    public final int taskType;

    public BackgroundTask(Object firstArg, Object secondArg, Serializable thirdArg, Object fourthArg, Object fifthArg, int taskType) {
        this.taskType = taskType;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                DateComparator dateComparator = new DateComparator(2);
                ArrayList arrayList = (ArrayList) this.secondArg;
                // The items are sorted with DateComparator before any rule is evaluated, and they
                // are appended to the group in that order.
                Collections.sort(arrayList, dateComparator);
                ApplicationManager applicationManager = (ApplicationManager) this.firstArg;
                Integer[] numArr = (Integer[]) this.thirdArg;
                // numArr[0] is the shared count of required fields left empty. Only a positive
                // count replaces the group's pendingCount, so a count of 0 keeps the earlier
                // value.
                if (numArr[0].intValue() > 0) {
                    ((ApplicationGroup) applicationManager.applications.get((Integer) this.fourthArg)).pendingCount = numArr[0];
                }
                // Each item's errors list holds rules naming another item's key and a value. A
                // rule whose target exists first sets the item inactive, and a matching value
                // makes it active and stops checking that item's rules. Example: a rule {pets,
                // "yes"} with the pets item at "yes" gives TRUE, and at "no" gives FALSE.
                for (int i = 0; i < arrayList.size(); i++) {
                    ArrayList arrayList2 = ((ApplicationItem) arrayList.get(i)).errors;
                    Iterator it = arrayList2.iterator();
                    while (it.hasNext()) {
                        ValidationRule validationRule = (ValidationRule) it.next();
                        String key = validationRule.key;
                        // Linear search for the first item with the rule's key; null when none
                        // matches.
                        Iterator it2 = arrayList.iterator();
                        ApplicationItem applicationItem;
                        while (true) {
                            if (it2.hasNext()) {
                                applicationItem = (ApplicationItem) it2.next();
                                if (applicationItem.key.equals(key)) {
                                    break;
                                }
                            } else {
                                applicationItem = null;
                                break;
                            }
                        }
                        // A rule whose key matches no item leaves active at whatever it was
                        // before.
                        if (applicationItem != null) {
                            ((ApplicationItem) arrayList.get(i)).active = Boolean.FALSE;
                            if (applicationItem.value.equals(validationRule.value)) {
                                ((ApplicationItem) arrayList.get(i)).active = Boolean.TRUE;
                                break;
                            }
                        }
                    }
                }
                ((ApplicationGroup) applicationManager.applications.get((Integer) this.fourthArg)).items.addAll(arrayList);
                ((ApplicationGroup) applicationManager.applications.get((Integer) this.fourthArg)).refresh();
                ((CompletionCallback) this.fifthArg).onSuccess();
                break;
            case 1:
                Activity activity = (Activity) this.secondArg;
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                // The positive button runs the Callable through CallableClickListener, and the
                // negative button uses the cancel string.
                AlertDialog.Builder negativeButton = alertDialogBuilder.setTitle((String) this.thirdArg).setMessage((String) this.fourthArg).setPositiveButton((String) this.fifthArg, new CallableClickListener((Callable) this.firstArg, activity, 4)).setNegativeButton(activity.getString(R.string.cancel), new DialogActionClickListener(1));
                AlertDialog create = negativeButton.create();
                create.setOnShowListener(new DialogShowColorListener(this, create, 1));
                // A tap outside the dialog does not dismiss it, and the dialog is never shown once
                // the activity is gone.
                create.setCanceledOnTouchOutside(false);
                if (!ActivityUtils.isActivityGone(activity)) {
                    create.show();
                }
                break;
            case 2:
                HomeScreen homeScreen = (HomeScreen) this.thirdArg;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                String str = (String) this.secondArg;
                int responseCode;
                // A HEAD request checks the URL before anything is downloaded. Any exception, or
                // any status other than 200, shows the url_error dialog and returns.
                try {
                    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
                    httpURLConnection.setRequestMethod("HEAD");
                    httpURLConnection.connect();
                    responseCode = httpURLConnection.getResponseCode();
                    httpURLConnection.disconnect();
                } catch (Exception e2) {
                    new AppLogger();
                    AppLogger.logError(e2);
                    e2.printStackTrace();
                    DialogHelper.showMessageDialog(homeScreen.getString(R.string.error), homeScreen.getString(R.string.url_error), homeScreen, null);
                    return;
                }
                if (responseCode != HttpURLConnection.HTTP_OK) {
                    DialogHelper.showMessageDialog(homeScreen.getString(R.string.error), homeScreen.getString(R.string.url_error), homeScreen, null);
                    return;
                }
                // First pass reads only the image bounds to pick a sample size.
                try (InputStream inputStreamOpenStream = new URL(str).openStream()) {
                    BitmapFactory.decodeStream(inputStreamOpenStream, null, options);
                } catch (IOException e) {
                    AppLogger.logError(e);
                    DialogHelper.showMessageDialog(homeScreen.getString(R.string.error), homeScreen.getString(R.string.client_error), homeScreen, null);
                    return;
                }
                ViewPager2 viewPager2 = (ViewPager2) this.fourthArg;
                // The sample size comes from the view pager's current width and height, so the
                // decoded bitmap is sized for that view.
                options.inSampleSize = AppLogger.calculateInSampleSize(options, viewPager2.getWidth(), viewPager2.getHeight());
                options.inJustDecodeBounds = false;
                // The URL is opened a second time because the bounds pass used up the first
                // stream. The bitmap goes to the UI thread together with the view pager and tab
                // layout.
                try (InputStream inputStreamOpenStream2 = new URL(str).openStream()) {
                    Bitmap bitmapDecodeStream = BitmapFactory.decodeStream(inputStreamOpenStream2, null, options);
                    PdfDocumentHelper pdfDocumentHelper = (PdfDocumentHelper) this.firstArg;
                    TabLayout tabLayout = (TabLayout) this.fifthArg;
                    homeScreen.runOnUiThread(new MultiTaskRunnable(pdfDocumentHelper, bitmapDecodeStream, viewPager2, tabLayout, 0));
                } catch (IOException e3) {
                    DialogHelper.showMessageDialog(homeScreen.getString(R.string.error), homeScreen.getString(R.string.client_error), homeScreen, null);
                    AppLogger.logError(e3);
                }
                return;
            case 3:
                // Null URL or file values are stored in the map as placeholder text, so the map
                // has no null values. A null URL then makes new URL throw MalformedURLException,
                // which the IOException branch catches.
                NavigationBaseFragment navigationBaseFragment = (NavigationBaseFragment) this.fourthArg;
                HashMap map = new HashMap();
                String str2 = (String) this.secondArg;
                map.put("URL", str2 != null ? str2 : "URL is null");
                File file = (File) this.thirdArg;
                map.put("Output File", file != null ? file.getAbsolutePath() : "Output file is null");
                try {
                    SentryLogcatAdapter.d("DocumentUtil", "Starting PDF download from: " + str2);
                    URL url = new URL(str2);
                    map.put("Protocol", url.getProtocol());
                    map.put("Host", url.getHost());
                    map.put("Path", url.getPath());
                    // The length comes from its own connection, so the later openStream makes a
                    // second request.
                    int contentLength = url.openConnection().getContentLength();
                    // A zero length is raised as IOException and takes that branch. An unknown
                    // length of -1 (no Content-Length) reads the stream to its end.
                    if (contentLength == 0) {
                        throw new IOException("Content length is zero.");
                    }
                    byte[] bArr;
                    try (DataInputStream dataInputStream = new DataInputStream(url.openStream())) {
                        if (contentLength < 0) {
                            bArr = TaskRunnable.readToEnd(dataInputStream);
                        } else {
                            // With a known length, readFully needs exactly that many bytes; a
                            // shorter body raises EOFException, which the IOException branch
                            // handles.
                            bArr = new byte[contentLength];
                            dataInputStream.readFully(bArr);
                        }
                    }
                    // The whole buffer is written through the Sentry-wrapped file stream and
                    // flushed before the stream closes. A null file fails here with an exception
                    // that the general branch catches.
                    try (DataOutputStream dataOutputStream = new DataOutputStream(SentryFileOutputStream.Factory.create(new FileOutputStream(file), file))) {
                        dataOutputStream.write(bArr, 0, bArr.length);
                        dataOutputStream.flush();
                    }
                    SentryLogcatAdapter.d("DocumentUtil", "Download complete. Saved to: " + file.getAbsolutePath());
                    SentryLogcatAdapter.d("DocumentUtil", "File size: " + file.length());
                    // On success the fragment, if any, gets a TaskRunnable of type 4 with the
                    // context map on its UI thread; with no fragment nothing further happens.
                    if (navigationBaseFragment != null) {
                        navigationBaseFragment.runOnUiThread(new TaskRunnable(this, false, map, 4));
                        break;
                    }
                } catch (FileNotFoundException e3) {
                    SentryLogcatAdapter.e("DocumentUtil", "FileNotFoundException", e3);
                    map.put("Stage", "File Not Found");
                    map.put("Error Type", e3.getClass().getSimpleName());
                    map.put("Message", e3.getMessage());
                    map.put("Stack Trace", Log.getStackTraceString(e3));
                    new AppLogger();
                    AppLogger.logErrorWithContext(e3, map);
                    if (navigationBaseFragment instanceof ApplicationPDF) {
                        ((ApplicationPDF) navigationBaseFragment).markDraftStatus();
                        break;
                    }
                } catch (IOException e4) {
                    SentryLogcatAdapter.e("DocumentUtil", "IOException during download", e4);
                    if (navigationBaseFragment != null) {
                        ((PdfDocumentHelper) this.firstArg).dialogHelper.showMessageDialogWithDefaultCallback(navigationBaseFragment.getString(2131887162), navigationBaseFragment.getString(R.string.readfile), navigationBaseFragment, new String[0]);
                    }
                    map.put("Stage", "IO Exception");
                    map.put("Error Type", e4.getClass().getSimpleName());
                    map.put("Message", e4.getMessage());
                    map.put("Stack Trace", Log.getStackTraceString(e4));
                    new AppLogger();
                    AppLogger.logErrorWithContext(e4, map);
                    break;
                } catch (Exception e5) {
                    SentryLogcatAdapter.e("DocumentUtil", "Unexpected Exception", e5);
                    map.put("Stage", "General Exception");
                    map.put("Error Type", e5.getClass().getSimpleName());
                    map.put("Message", e5.getMessage());
                    map.put("Stack Trace", Log.getStackTraceString(e5));
                    new AppLogger();
                    AppLogger.logErrorWithContext(e5, map);
                    break;
                }
                break;
            case 4:
                try {
                    // A cancelled future skips the foreground start but is still completed with
                    // set(null). A missing or finished work spec throws, and the catch turns that
                    // into the future's exception.
                    if (!((SettableFuture) this.secondArg).isCancelled()) {
                        String string = ((UUID) this.thirdArg).toString();
                        WorkSpec searchResultFind = ((WorkerHandle) this.firstArg).workSpecDao.getWorkSpec(string);
                        if (searchResultFind == null || searchResultFind.state.isFinished()) {
                            throw new IllegalStateException("Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                        }
                        ((WorkerHandle) this.firstArg).foregroundProcessor.startForeground(string, (ForegroundInfo) this.fourthArg);
                        // The foreground processor is told first, and then the notify intent for
                        // the work's generational id is sent to the service through fifthArg's
                        // context.
                        Intent intentCreateIntent = SystemForegroundDispatcher.createNotifyIntent((Context) this.fifthArg, WorkSpecKt.generationalId(searchResultFind), (ForegroundInfo) this.fourthArg);
                        ((Context) this.fifthArg).startService(intentCreateIntent);
                    }
                    ((SettableFuture) this.secondArg).set(null);
                    break;
                } catch (Throwable th) {
                    ((SettableFuture) this.secondArg).setException(th);
                    break;
                }
            case 5:
                ((AppLogger) this.firstArg).currentUser.getIdToken(false).addOnSuccessListener(new RequestSuccessListener(this));
                break;
            case 6:
                // The work runs while holding the AtomicReference's monitor, so notify in finally
                // can wake a thread waiting on it. Each path sets the reference before that
                // notify: to an empty list on failure, or to the service result.
                synchronized ((AtomicReference) this.secondArg) {
                    try {
                        ConditionalPropertyHost conditionalPropertyHost = (ConditionalPropertyHost) this.firstArg;
                        ConditionalPropertyService conditionalPropertyService = conditionalPropertyHost.service;
                        if (conditionalPropertyService == null) {
                            conditionalPropertyHost.logs().errors.log("(legacy) Failed to get conditional properties; not connected to service", null, (String) this.thirdArg, (String) this.fourthArg);
                            ((AtomicReference) this.secondArg).set(Collections.emptyList());
                        } else {
                            // TextUtils.isEmpty(null) is true, so results always come from
                            // getConditionalProperties using the filter in fifthArg.
                            if (TextUtils.isEmpty(null)) {
                                ((AtomicReference) this.secondArg).set(conditionalPropertyService.getConditionalProperties((String) this.thirdArg, (String) this.fourthArg, (ConditionalPropertyFilter) this.fifthArg));
                            } else {
                                ((AtomicReference) this.secondArg).set(conditionalPropertyService.getConditionalPropertiesForApp(null, (String) this.thirdArg, (String) this.fourthArg));
                            }
                            ((ConditionalPropertyHost) this.firstArg).afterServiceCall();
                        }
                    } catch (RemoteException e6) {
                        ((ConditionalPropertyHost) this.firstArg).logs().errors.log("(legacy) Failed to get conditional properties; remote exception", null, (String) this.thirdArg, e6);
                        ((AtomicReference) this.secondArg).set(Collections.emptyList());
                    } finally {
                        ((AtomicReference) this.secondArg).notify();
                    }
                }
                break;
            default:
                // The default case takes the filter from fourthArg, two strings from thirdArg and
                // secondArg, and the receiver from fifthArg. The finally block sends the bundle
                // list to that receiver even after a failure, and in that case the list is empty.
                ConditionalPropertyFilter conditionalPropertyFilter = (ConditionalPropertyFilter) this.fourthArg;
                String str3 = (String) this.thirdArg;
                String str4 = (String) this.secondArg;
                zzcv zzcvVar = (zzcv) this.fifthArg;
                ConditionalPropertyHost conditionalPropertyHost2 = (ConditionalPropertyHost) this.firstArg;
                ArrayList arrayList3 = new ArrayList();
                try {
                    ConditionalPropertyService conditionalPropertyService2 = conditionalPropertyHost2.service;
                    if (conditionalPropertyService2 == null) {
                        conditionalPropertyHost2.logs().errors.log("Failed to get conditional properties; not connected to service", str4, str3);
                    } else {
                        arrayList3 = ConditionalPropertyUtils.toBundleList(conditionalPropertyService2.getConditionalProperties(str4, str3, conditionalPropertyFilter));
                        conditionalPropertyHost2.afterServiceCall();
                    }
                } catch (RemoteException e7) {
                    conditionalPropertyHost2.logs().errors.log("Failed to get conditional properties; remote exception", str4, str3, e7);
                } finally {
                    conditionalPropertyHost2.controlMessage().sendBundles(zzcvVar, arrayList3);
                }
                break;
        }
    }

    /**
     * Type 5 layout. fifthArg casts the callback to BaseActivity, so a callback that is not a
     * BaseActivity throws ClassCastException here.
     */
    public BackgroundTask(AppLogger appLogger, BaseActivity baseActivity, MaintenanceRequest maintenanceRequest, BaseActivity baseActivity2, MaintenanceCallback maintenanceCallback) {
        this.taskType = 5;
        this.firstArg = appLogger;
        this.secondArg = baseActivity;
        this.thirdArg = maintenanceRequest;
        this.fourthArg = baseActivity2;
        this.fifthArg = (BaseActivity) maintenanceCallback;
    }

    /**
     * Type 1 layout: the Callable in firstArg, the activity in secondArg, then the title, message
     * and positive-button text.
     */
    public BackgroundTask(Activity activity, String str, String str2, String str3, Callable callable) {
        this.taskType = 1;
        this.secondArg = activity;
        this.thirdArg = str;
        this.fourthArg = str2;
        this.fifthArg = str3;
        this.firstArg = callable;
    }

    /**
     * Type 2 layout; the AppLogger parameter is not stored.
     */
    public BackgroundTask(PdfDocumentHelper pdfDocumentHelper, String str, HomeScreen homeScreen, AppLogger appLogger, ViewPager2 viewPager2, TabLayout tabLayout) {
        this.taskType = 2;
        this.firstArg = pdfDocumentHelper;
        this.secondArg = str;
        this.thirdArg = homeScreen;
        this.fourthArg = viewPager2;
        this.fifthArg = tabLayout;
    }
}
