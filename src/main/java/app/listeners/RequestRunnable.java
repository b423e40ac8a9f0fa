/*
 * Runs one of three jobs, chosen by an int mode. Mode 0 copies fetched values into the
 * MaintenanceRequest of the BackgroundTask reached through a Clock's holder, refreshes that
 * request for some statuses and passes it to the activity. Mode 1 queries user properties from a
 * ConditionalPropertyService and hands the result as a Bundle to a receiver, even when the query
 * fails. Mode 2, set by the second constructor, runs the query under the monitor of an
 * AtomicReference, stores the list there and notifies waiters.
 */
package app.listeners;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.internal.measurement.zzcv;

import app.applications.BackgroundTask;
import app.camera.MaintenanceRequest;
import app.camera.MaintenanceCallback;
import analytics.ConditionalPropertyFilter;
import analytics.ConditionalPropertyHost;
import analytics.ConditionalPropertyService;
import analytics.ConditionalPropertyUtils;
import app.ui.BaseActivity;
import app.ui.listeners.Clock;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class RequestRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final String name;
    public final String status;
    public final Object result;
    public final boolean flag;
    public final Object extra;

    /**
     * What target, result and extra mean depends on the mode. For mode 0, target is a Clock and
     * result and extra are Strings. For mode 1, target is the host, result is the
     * ConditionalPropertyFilter and extra is the zzcv receiver.
     */
    public RequestRunnable(Object obj, String str, String str2, Object obj2, boolean z, Object obj3, int i) {
        this.mode = i;
        this.target = obj;
        this.name = str;
        this.status = str2;
        this.result = obj2;
        this.flag = z;
        this.extra = obj3;
    }

    /**
     * Mode 2 constructor: result is the AtomicReference a waiting thread watches, and extra is the
     * filter passed to the query.
     */
    public RequestRunnable(ConditionalPropertyHost target, AtomicReference result, String name, String status, ConditionalPropertyFilter extra, boolean flag) {
        this.mode = 2;
        this.target = target;
        this.result = result;
        this.name = name;
        this.status = status;
        this.extra = extra;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0: {
                Clock clock = (Clock) this.target;
                MaintenanceRequest request = (MaintenanceRequest) ((RequestSuccessListener) clock.holder).holder.thirdArg;
                request.title = this.name;
                String status = this.status;
                request.status = status;
                String value = (String) this.result;
                // A null or empty value becomes an empty string before it is formatted into the
                // status message, so the message never shows the text "null".
                String text = value == null || value.isEmpty() ? "" : value;
                RequestSuccessListener listener = (RequestSuccessListener) clock.holder;
                BackgroundTask task = listener.holder;
                ((MaintenanceRequest) task.thirdArg).statusMessage = ((BaseActivity) task.secondArg).getString(2131887774, text);
                MaintenanceRequest updated = (MaintenanceRequest) listener.holder.thirdArg;
                updated.flagged = this.flag;
                updated.extraInfo = (String) this.extra;
                // status is dereferenced here, so mode 0 needs a non-null status. For these four
                // statuses, the request is first refreshed through a new AppLogger using its
                // owner, property, unit and request ids, and then handed to the activity.
                if (status.equals("Diagnosing Issue") || status.equals("Rescheduling with Tenant")
                        || status.equals("Scheduling with Tenant") || status.equals("Confirming completion")) {
                    MaintenanceRequest current = (MaintenanceRequest) listener.holder.thirdArg;
                    AppLogger logger = new AppLogger();
                    logger.refreshMaintenanceRequest(current.ownerId, current.propertyId, current.unitId, current.requestId, current);
                }
                BackgroundTask display = listener.holder;
                ((MaintenanceCallback) (BaseActivity) display.secondArg).setMaintenanceRequest((MaintenanceRequest) display.thirdArg);
                return;
            }
            case 1: {
                ConditionalPropertyFilter filter = (ConditionalPropertyFilter) this.result;
                String name = this.name;
                zzcv receiver = (zzcv) this.extra;
                ConditionalPropertyHost host = (ConditionalPropertyHost) this.target;
                Bundle bundle = new Bundle();
                try {
                    ConditionalPropertyService service = host.service;
                    // Returning here still runs the finally block, so the receiver gets the empty
                    // Bundle created above.
                    if (service == null) {
                        host.zzj().errorLogger.logPair("Failed to get user properties; not connected to service", name, this.status);
                        return;
                    }
                    bundle = ConditionalPropertyUtils.toBundle(service.queryProperties(name, this.status, this.flag, filter));
                    host.release();
                } catch (RemoteException e) {
                    host.zzj().errorLogger.logPair("Failed to get user properties; remote exception", name, e);
                } finally {
                    // Success, a missing service and a RemoteException all reach this line, so the
                    // receiver always gets a Bundle, which is empty unless the query succeeded.
                    host.getUtils().returnBundle(receiver, bundle);
                }
                return;
            }
            default:
                AtomicReference lock = (AtomicReference) this.result;
                // The result is set and notify is called while holding the reference's monitor,
                // which notify requires, so a thread waiting on the same reference wakes only
                // after a value is stored.
                synchronized (lock) {
                    try {
                        ConditionalPropertyService conditionalPropertyService = ((ConditionalPropertyHost) this.target).service;
                        // With no service, and likewise on a RemoteException, an empty list is
                        // stored, so a waiter sees an empty result rather than none.
                        if (conditionalPropertyService == null) {
                            ((ConditionalPropertyHost) this.target).zzj().errorLogger.logTriple("(legacy) Failed to get user properties; not connected to service", null, this.name, this.status);
                            ((AtomicReference) this.result).set(Collections.emptyList());
                        } else {
                            if (TextUtils.isEmpty(null)) {
                                ((AtomicReference) this.result).set(conditionalPropertyService.queryProperties(this.name, this.status, this.flag, (ConditionalPropertyFilter) this.extra));
                            } else {
                                ((AtomicReference) this.result).set(conditionalPropertyService.queryPropertiesLegacy(null, this.name, this.status, this.flag));
                            }
                            ((ConditionalPropertyHost) this.target).release();
                        }
                    } catch (RemoteException e) {
                        ((ConditionalPropertyHost) this.target).zzj().errorLogger.logTriple("(legacy) Failed to get user properties; remote exception", null, this.name, e);
                        ((AtomicReference) this.result).set(Collections.emptyList());
                    } finally {
                        ((AtomicReference) this.result).notify();
                    }
                }
                return;
        }
    }
}
