/*
 * Keeps one shared manager that holds the list of application groups, the selected index and a
 * database reference, all set up on the first getInstance call. fetchApplicationTemplate sends the
 * owner, property, unit and type to the "tenantApplications-fetchApplicationTemplate" callable
 * function. Its success and failure handlers share one ListenerPair that carries this manager and
 * the caller's callback. The remaining methods read or refresh the groups, and the ones that use
 * selectedIndex need a non-empty list.
 */
package app.applications;

import services.CompletionCallback;

import app.queue.ReminderHelper;

import analytics.FailureHandler;
import analytics.SuccessHandler;

import app.core2.ListenerPair;

import app.security.DeviceIdStore;

import app.submissions.TenantCardSubmission;

import app.model.ApplicationGroup;
import app.model.ApplicationItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.functions.FirebaseFunctions;

/**
 * Single shared instance held in ApplicationManager.instance, created by the first
 * getInstance call.
 */
public final class ApplicationManager implements Serializable {
    public DeviceIdStore cache;
    public DatabaseReference databaseRef;
    /**
     * Holds ApplicationGroup elements; each read casts to that type, so any other element type
     * fails with ClassCastException.
     */
    public ArrayList applications;
    /**
     * Starts at 0 and is used unchecked as a list index by getSelectedApplication and
     * commitSelected.
     */
    public Integer selectedIndex;
    public String searchText;
    /** The one manager getInstance hands out, made on first use. */
    public static ApplicationManager instance;

    /**
     * Every field is filled before the new object is stored in instance, so callers get either
     * null-free state or the existing manager.
     */
    public static ApplicationManager getInstance() {
        if (ApplicationManager.instance == null) {
            ApplicationManager applicationManager = new ApplicationManager();
            applicationManager.cache = new DeviceIdStore(5);
            applicationManager.applications = new ArrayList();
            new HashMap();
            applicationManager.searchText = "";
            applicationManager.selectedIndex = 0;
            applicationManager.databaseRef = FirebaseDatabase.getInstance().getReference();
            ApplicationManager.instance = applicationManager;
        }
        return ApplicationManager.instance;
    }

    /**
     * A null submission does nothing and never calls templateCallback. Otherwise the success and
     * failure handlers, both created with code 1, get the same ListenerPair, so either path can
     * reach this manager and the callback.
     */
    public final void fetchApplicationTemplate(TenantCardSubmission tenantCardSubmission, CompletionCallback templateCallback) {
        if (tenantCardSubmission != null) {
            ListenerPair listenerPair = new ListenerPair(2, this, templateCallback);
            HashMap map = new HashMap();
            map.put("ownerID", tenantCardSubmission.ownerId);
            map.put("propertyID", tenantCardSubmission.propertyId);
            map.put("unitID", tenantCardSubmission.unitId);
            map.put("type", tenantCardSubmission.submissionType);
            FirebaseFunctions.getInstance().getHttpsCallable("tenantApplications-fetchApplicationTemplate").call(map).addOnSuccessListener(new SuccessHandler(listenerPair, 1)).addOnFailureListener(new FailureHandler(listenerPair, 1));
        }
    }

    /**
     * Throws IndexOutOfBoundsException when applications is empty or selectedIndex is past its
     * end.
     */
    public final ApplicationGroup getSelectedApplication() {
        return (ApplicationGroup) this.applications.get(this.selectedIndex.intValue());
    }

    /**
     * Returns FALSE as soon as any group has a positive pendingCount, even if a filled item was
     * already seen. Otherwise it returns TRUE when some item in any group has a non-empty value.
     * Example: groups A(pending 0, item value "x") and B(pending 2) give FALSE, and A alone gives
     * TRUE.
     */
    public final Boolean hasPendingItems() {
        Boolean bool = Boolean.FALSE;
        Iterator it = this.applications.iterator();
        while (it.hasNext()) {
            ApplicationGroup group = (ApplicationGroup) it.next();
            if (group.pendingCount.intValue() > 0) {
                return Boolean.FALSE;
            }
            // Once a filled value is found, item scans are skipped, but the loop keeps checking
            // later groups' pending counts.
            if (!bool.booleanValue()) {
                Iterator it2 = group.items.iterator();
                while (it2.hasNext()) {
                    if (!((ApplicationItem) it2.next()).value.isEmpty()) {
                        bool = Boolean.TRUE;
                        break;
                    }
                }
            }
        }
        return bool;
    }

    /**
     * Refreshes the selected group, under the same index rule as getSelectedApplication.
     */
    public final void commitSelected() {
        ((ApplicationGroup) this.applications.get(this.selectedIndex.intValue())).refresh();
    }

    /** The key of the application template last fetched. */
    public String key;
    /** True once the landlord's application template has given at least one application. */
    public final boolean hasTemplates() {
        return !this.applications.isEmpty();
    }
}
