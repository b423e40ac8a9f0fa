/*
 * Handles one-shot Realtime Database reads for four request kinds, and picks the branch by mode in
 * both onDataChange and onCancelled. The three untyped fields mean something different in each
 * mode. In mode 0, ref is a database reference and payload a metadata map. In mode 1, ref is a
 * Context, payload the list to fill and owner a MutableLiveData. In mode 2, ref is a user id and
 * owner a CallbackDispatcher. Any other mode expects ref as an ObjectRef slot and payload as a
 * CountDownLatch that another thread waits on.
 */
package app.listeners

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import app.bridge.VariantHolder
import app.callbacks2.CallbackDispatcher
import app.clicks.ScreenDataListener
import app.list.MultiValueHolder
import app.profile.model.EditProfileUiModel
import results.ApartmentResult
import com.TelleTor.TelleTor2.data.remote.firebase.MyFirebaseMessagingService
import com.TelleTor.TelleTor2.ui.notifications.activites.NotificationsActivity
import com.TelleTor.TelleTor2.ui.notifications.models.Notification
import com.TelleTor.TelleTor2.ui.notifications.models.NotificationStatus
import firebase.database.FirebaseDatabaseUtils
import io.sentry.android.core.SentryLogcatAdapter
import java.util.Arrays
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import me.leolin.shortcutbadger.ShortcutBadgeException

import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DataSnapshot
// mode selects which database request this listener serves
class FirebaseListener(
    @JvmField val ref: Any?,
    @JvmField val payload: Any?,
    @JvmField val owner: Any?,
    private val mode: Int
) : ValueEventListener {

    /**
     * Used for mode 0: the service becomes owner, and the metadata map is kept in payload so
     * onCancelled can copy it into an error report.
     */
    constructor(service: TenantDataService, ref: DatabaseReference, payload: HashMap<*, *>) : this(ref, payload, service, 0)

    override fun onDataChange(snapshot: DataSnapshot) {
        when (mode) {
            // A null value skips the write-back entirely, and no error is reported for it.
            0 -> {
                (snapshot.getValue(String::class.java) as String?)?.let { renterEmail ->
                    (ref as DatabaseReference).C("renterEmail").F(renterEmail)
                }
            }
            1 -> {
                // A null snapshot value skips parsing and the badge update, but a successful
                // result with the list as it stands is still posted below.
                val snapshotValue = snapshot.value
                @Suppress("UNCHECKED_CAST")
                val notifications = payload as ArrayList<Notification>

                if (snapshotValue != null) {
                    var totalNotifications = 0
                    // The caller must register this listener with a Context in ref, otherwise the
                    // cast throws before any child is read.
                    val context = ref as Context

                    // Each child is one notification; the labeled loop lets a missing field skip
                    // the whole child instead of only ending the inner field check.
                    loop@ for (child in snapshot.getChildren()) {
                        val notificationRef = child.getRef()

                        @Suppress("UNCHECKED_CAST")
                        val m = child.getValue() as Map<String?, Any?>

                        val notificationKey = notificationRef.D()

                        // All four keys must be present with non-null values; for example, a child
                        // lacking body is logged and left out of both the list and the badge
                        // count.
                        for (field in Arrays.asList("title", "body", "timestampSent", "status")) {
                            if (m[field] == null) {
                                SentryLogcatAdapter.w(
                                    "NotificationsService",
                                    "[fetchNotifications()] \u26a0\ufe0f Skipping notification $notificationKey due to missing field: $field"
                                )
                                continue@loop
                            }
                        }

                        val notificationId = notificationRef.D()
                        val clickAction = FirebaseDatabaseUtils.getStringOrEmpty("clickAction", m)
                        val title = FirebaseDatabaseUtils.getStringOrEmpty("title", m)
                        val body = FirebaseDatabaseUtils.getStringOrEmpty("body", m)
                        // A timestamp stored as anything other than a Long, such as a Double,
                        // becomes Long.MAX_VALUE instead of failing.
                        val timestamp = (m["timestampSent"] as? Long) ?: Long.MAX_VALUE
                        val chatID = FirebaseDatabaseUtils.getStringOrEmpty("chatID", m)

                        val status = NotificationStatus.fromString(
                            FirebaseDatabaseUtils.getStringOrEmpty("status", m)
                        )

                        // Only while the notifications screen is the context does each non-chat
                        // item not yet opened get its remote status set to opened.
                        if (context is NotificationsActivity &&
                            clickAction != "chat" &&
                            status != NotificationStatus.OPENED
                        ) {
                            // The path addresses the status field under the current user's renter
                            // profile, using the same key as the child being read.
                            val path = "allUsers/renterProfiles/${MultiValueHolder.currentUserId}/notifications/$notificationKey/status"
                            FirebaseDatabaseUtils.rootReference.C(path).F("opened")
                        }

                        // The count uses the status read from the snapshot, so an item just marked
                        // opened above still counts on this pass. For example, three children with
                        // one missing title, one opened and one unread give a badge of 1.
                        if (status != NotificationStatus.OPENED) {
                            totalNotifications++
                        }

                        notifications.add(
                            Notification(
                                notificationId,
                                clickAction,
                                title,
                                body,
                                timestamp,
                                chatID,
                                null,
                                status
                            )
                        )
                    }

                    val defaultId = MyFirebaseMessagingService.DEFAULT_ID
                    // Shows the number of unopened notifications on the launcher icon
                    try {
                        // applyCountOrThrow reports failure by exception; the failure is logged
                        // only at debug level when that tag is loggable, and the list is still
                        // posted.
                        me.leolin.shortcutbadger.ShortcutBadger.applyCountOrThrow(context, totalNotifications)
                    } catch (e: ShortcutBadgeException) {
                        if (Log.isLoggable("ShortcutBadger", 3)) {
                            SentryLogcatAdapter.d("ShortcutBadger", "Unable to execute badge", e)
                        }
                    }

                } else {
                    SentryLogcatAdapter.i(
                        "NotificationsService",
                        "[fetchNotifications()] \u26a0\ufe0f Snapshot is null"
                    )
                }

                // Success is reported even when the snapshot was empty, so callers get an empty or
                // partly filled list rather than an error.
                val result = ApartmentResult(
                    success = true,
                    data = notifications,
                    error = null
                )

                // postValue lets this callback run off the main thread, while observers receive
                // the value on the main thread.
                @Suppress("UNCHECKED_CAST")
                (this.owner as MutableLiveData<ApartmentResult?>)
                    .postValue(result)
            }
            2 -> {
                // Mode 2 starts a second single read of this user's paymentMethods node and hands
                // this listener and 11 to its handler.
                FirebaseDatabase.getInstance()
                    .getReference()
                    .C("allUsers")
                    .C("renterProfiles")
                    .C(ref as String)
                    .C("paymentMethods")
                    .addListenerForSingleValueEvent(ScreenDataListener(this, 11))
            }
            else -> {
                // A waiting thread blocks on the latch and then reads the ObjectRef slot, so every
                // path must fill the slot before counting down.
                val latch = payload as CountDownLatch
                // The owner is the profile data source, not a VariantHolder; the helper below reads only the map.
                val mapping = VariantHolder(22)
                @Suppress("UNCHECKED_CAST")
                val ref2 = ref as Ref.ObjectRef<ApartmentResult?>

                try {
                    // A missing profile fills the slot, counts down and returns at once; the early
                    // return keeps the latch from being counted down a second time at the end.
                    if (snapshot.value == null) {
                        ref2.element = ApartmentResult(
                            success = false,
                            data = null,
                            error = "Profile not found"
                        )
                        latch.countDown()
                        return
                    }
                    val snapshotValue = snapshot.value
                    @Suppress("UNCHECKED_CAST")
                    val m = snapshotValue as? Map<Any?, Any?> ?: emptyMap()
                    val firstName = VariantHolder.mapValueOrEmpty(mapping, "firstName", m)
                    val lastName = VariantHolder.mapValueOrEmpty(mapping, "lastName", m)
                    val phoneNumber = VariantHolder.mapValueOrEmpty(mapping, "phoneNumber", m)
                    // The fourth EditProfileUiModel argument is always an empty string here.
                    ref2.element = ApartmentResult(
                        success = true,
                        data = EditProfileUiModel(
                            firstName = firstName,
                            lastName = lastName,
                            phoneNumber = phoneNumber,
                            ""
                        ),
                        error = null
                    )
                } catch (e: Exception) {
                    // Any exception while reading still produces a failed result, so the waiting
                    // thread is released with an error message rather than an unset slot.
                    ref2.element = ApartmentResult(
                        success = false,
                        data = null,
                        error = e.message ?: "Failed to read profile"
                    )
                }
                latch.countDown()
            }
        }
    }

    override fun onCancelled(error: DatabaseError) {
        when (mode) {
            0 -> {
                // A mode 0 failure is logged, then reported with the caller's metadata plus the
                // Firebase error code and message.
                SentryLogcatAdapter.e(
                    "DatabaseService",
                    "[postTenantCardSubmissionToFirebase] \u274c Failed to post tenant card submission. Reason: ${error.message}"
                )
                @Suppress("UNCHECKED_CAST")
                val metadata = HashMap<String, Any?>(payload as HashMap<String, Any?>)
                metadata["Error"] = "Failed to post tenant card submission"
                metadata["FirebaseErrorCode"] = error.code
                metadata["FirebaseErrorMessage"] = error.message
                // A fresh exception is built only to carry a label and stack trace into the
                // report, because DatabaseError is not itself an exception.
                val cause = IllegalStateException("onCancelled - postTenantCardSubmissionToFirebase")
                AppLogger.logException(cause, metadata)
            }
            1 -> {
                SentryLogcatAdapter.i(
                    "NotificationsService",
                    "[fetchNotifications()] \u274c databaseError: $error"
                )
                // On cancellation, the list in payload is returned as data, possibly empty,
                // together with the error message.
                @Suppress("UNCHECKED_CAST")
                val result = ApartmentResult(
                    success = false,
                    data = payload as ArrayList<Notification>?,
                    error = error.message
                )
                @Suppress("UNCHECKED_CAST")
                (this.owner as MutableLiveData<ApartmentResult?>).postValue(result)
            }
            2 -> {
                // Reports the failure tagged with the user id held in ref before handing null to
                // the owner's getPaymentMethods.
                app.errors.KeyEventMapper.reportError(error, "defaultPaymentMethods", this.ref as String)
                (owner as CallbackDispatcher).getPaymentMethods(null)
            }
            else -> {
                // Mirrors the success path: the slot is filled first and the latch released after,
                // so the waiting thread never reads an unset slot.
                val result = ApartmentResult(
                    success = false,
                    data = null,
                    error = error.message
                )

                @Suppress("UNCHECKED_CAST")
                val ref = this.ref as Ref.ObjectRef<ApartmentResult?>
                ref.element = result
                (payload as CountDownLatch).countDown()
            }
        }
    }
}
