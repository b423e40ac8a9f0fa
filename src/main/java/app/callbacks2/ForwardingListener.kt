/*
 * Adapts one object to many callback interfaces. Every method casts the shared target to the type
 * its callback needs and forwards the event to it, so the constructor's target decides which
 * methods can run. kind is read only by the one-argument Int constructor and the two OkHttp
 * callbacks; in those callbacks 0 and 5 pick branches and any other value takes the default. With
 * a scatter map as target, putValue, removeValue and removeScope keep a multimap in which a key
 * holds either one value or a MutableScatterSet of them. Other methods handle fee loading, sign-in
 * failures, tenant screening and rental-packet replies, lease permissions, task completion and
 * crash handling, mostly by setting fields on the target screen or posting work to its UI thread.
 */
package app.callbacks2

import A2.SettingsProvider
import Ea.TaskWaiter
import Ea.FatalEventWriter
import com.google.firebase.database.DataSnapshot
import tasks2.TaskRunnable
import app.analytics.tracking.SessionFlagListener
import com.android.volley.Response.Listener as DataBinding
import analytics.GlobalDataStore
import app.callbacks.DialogHelper
import app.camera.TaskCompleteListener
import app.clicks.FirebaseValueListener
import app.config.ListConfig
import app.verification.OnVerifiedCallback
import app.interfaces.PermissionCallback
import app.contracts.ResultCallback
import app.listeners.AppLogger
import app.listeners.ChargeReminderListener
import app.multifactor.MultiFactorHelper
import app.network.callbacks.DatabaseCompletionListener
import app.network.callbacks.TransUnionStatusListener
import app.platform.SystemServices
import app.replay3.TypedToggle
import app.results.TaskCallback
import app.runnables.IndexedRunnable
import preferences.DeveloperSettingKey
import preferences.PreferencesStore
import app.signin.SignInResult
import app.tasks.TaskDispatcher
import app.values.IntPair
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.utils.DFS
import kotlin.jvm.functions.Function1
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import androidx.collection.MutableScatterMap
import androidx.collection.MutableScatterSet
import y9.EventInterceptor
import y9.EventLogger

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.Toast

import androidx.appcompat.widget.SignInListener
import androidx.credentials.exceptions.GetCredentialProviderConfigurationException
import androidx.credentials.exceptions.NoCredentialException

import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket
import com.TelleTor.TelleTor2.Documents.LeasePreview
import com.TelleTor.TelleTor2.LoginSignUp.Login
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningVerifyIdentity
import com.TelleTor.TelleTor2.domain.exceptions.FetchFailed
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentsDue
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.auth.FirebaseAuthMultiFactorException
import com.google.firebase.auth.FirebaseAuthUserCollisionException

import io.sentry.android.core.SentryLogcatAdapter

import java.io.IOException
import java.lang.reflect.Method
import java.util.concurrent.TimeoutException

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONException
import org.json.JSONObject

/**
 * There are two onResponse overloads, one for OkHttp replies and one for JSONObject replies, and
 * two onFailure overloads, one for OkHttp IO errors and one for a general Exception. Only the
 * OkHttp pair reads kind.
 */
class ForwardingListener : Callback, TaskCallback, TypedToggle, SessionFlagListener, SignInListener,
    DFS.Neighbors<Any?>, PermissionCallback, OnVerifiedCallback, ResultCallback,
    EventInterceptor, DataBinding<JSONObject> {
    /**
     * Fixed at construction. The ListConfig and Context constructors set 2 and 1, and the other
     * constructors take it from the caller.
     */
    @JvmField
    val kind: Int

    /**
     * Untyped receiver that each method casts to the type it needs. The cast throws
     * ClassCastException when the instance was built with a target of another type.
     */
    @JvmField
    val target: Any?

    companion object {
        @JvmField
        var reflectedMethod: Method? = null
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 8 backs putValue, removeValue and removeScope with a scatter map. Every other kind
        // given to this constructor gets the shared preferences object instead.
        when (kind) {
            8 -> target = MutableScatterMap<Any?, Any?>()
            else -> target = com.facebook.FacebookSdk.getApplicationContext().getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", Context.MODE_PRIVATE)
        }
    }

    /**
     * Stores kind and target as given, with no check that they fit each other.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(param: ListConfig) {
        this.kind = 2
        ArrayList<Any>().add(IntPair(0, 0))
        ArrayList<Any>()
        this.target = emptyList<Any?>()
    }

    constructor(context: Context) {
        this.kind = 1
        this.target = context
    }

    private fun ignoreFailure(call: Call, e: IOException) {}

    /**
     * Completes the task held in target with a failure carrying message. A TaskCompletionSource
     * accepts only one outcome, so calling this after onSuccess, or a second time, throws.
     */
    override fun failTask(message: String) {
        val exception = Exception(message)
        val taskCompletionSource = target as TaskCompletionSource<*>
        taskCompletionSource.setException(exception)
    }

    /**
     * Reports true once more than 14 days have passed since the last telemetry report. A missing
     * timestamp reads as 0, so a store with no report yet counts as due. Example: a report 15 days
     * ago gives 1,296,000,000 ms, above 1,209,600,000, so the result is true. Exactly 14 days
     * gives false because the test is strict.
     */
    override fun isActive(): Boolean {
        val currentTime = System.currentTimeMillis()
        val timeLastReport = (target as PreferencesStore).getLong(DeveloperSettingKey.TELEMETRY_LAST_REPORT_SENT_TIME_STAMP, 0L)
        // 14 days
        return currentTime - timeLastReport > 1209600000L
    }

    /**
     * Supertypes are kept only when their descriptor is a class descriptor and target maps it to a
     * non-null value. The result can be empty.
     */
    override fun getNeighbors(subtypeFE: Any?): Iterable<Any?> {
        // target must be a function from ClassDescriptor to the DFS node type. Only direct
        // supertypes are read here, one level per call, and the DFS repeats the call on each node
        // it returns.
        val supertypeConstructors = (subtypeFE as ClassDescriptor).typeConstructor.supertypes
        val supertypeDescriptors = ArrayList<Any?>()
        for (supertypeConstructor in supertypeConstructors as Iterable<KotlinType>) {
            val supertypeDescriptor = supertypeConstructor.constructor.declarationDescriptor?.original
            if (supertypeDescriptor != null && supertypeDescriptor is ClassDescriptor) {

                val subtypeFEDescriptor = (target as Function1<ClassDescriptor, Any?>).invoke(supertypeDescriptor)
                if (subtypeFEDescriptor != null) {
                    supertypeDescriptors.add(subtypeFEDescriptor)
                }
            }
        }
        return supertypeDescriptors
    }

    override fun onFlagChanged(sessionId: String, flagValue: Boolean) {
        // Forwards to the first two listeners only, in order. The array must hold at least two,
        // and entries past index 1 are never called.
        val listenerArray = target as Array<SessionFlagListener>
        for (index in 0..1) {
            listenerArray[index].onFlagChanged(sessionId, flagValue)
        }
    }

    override fun onSignInRequested(user: SignInResult) {
        // user is not read, so the login screen in target continues the same way for every result.
        Login.continueToApp(target as Login)
    }

    /**
     * Adds place under mark. target must be the scatter map made by the kind 8 constructor.
     */
    fun putValue(mark: Any?, place: Any?) {
        val map = target as MutableScatterMap<Any?, Any?>
        var virtualValue: Any? = place
        // A stored null reads the same as an absent key, so it is overwritten rather than merged.
        val existingValue = map[mark]
        // One value per key is stored as-is. A second distinct value turns the entry into a set
        // holding both. Storing the same instance again leaves it unchanged. For example, put(k,
        // a) then put(k, b) gives {a, b}, while put(k, a) twice keeps a.
        if (existingValue != null) {
            if (existingValue is MutableScatterSet<*>) {
                (existingValue as MutableScatterSet<Any?>).add(virtualValue)
                // The set was changed in place, so writing it back below stores the same object
                // again.
                virtualValue = existingValue
            } else if (existingValue !== virtualValue) {
                virtualValue = MutableScatterSet<Any?>().apply {
                    add(existingValue)
                    add(virtualValue)
                }
            } else {
                virtualValue = existingValue
            }
        }
        map[mark] = virtualValue
    }

    /**
     * Runs under the controller's lock, so two crashing threads write their fatal events one after
     * the other. The timestamp is taken before the write is queued. awaitEvenIfOnMainThread blocks
     * the crashing thread until the background write finishes or times out. Both a timeout and an
     * error are only logged, never rethrown.
     */
    fun handleUncaughtException(settings: SettingsProvider?, thread: Thread, ex: Throwable) {
        val crashlyticsCore = target as Ea.CrashController
        synchronized(crashlyticsCore) {
            val message = "Handling uncaught exception \"$ex\" from thread ${thread.name}"
            // 3 is Log.DEBUG, so this line is written only when debug logging is enabled for the
            // tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                SentryLogcatAdapter.d("FirebaseCrashlytics", message, null)
            }
            val now = System.currentTimeMillis()
            val appSettingsTask = crashlyticsCore.backgroundWorker.submitTask(FatalEventWriter(crashlyticsCore, now, ex, thread, settings))
            try {
                TaskWaiter.awaitEvenIfOnMainThread(appSettingsTask)
            } catch (e: TimeoutException) {
                SentryLogcatAdapter.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e: Exception) {
                SentryLogcatAdapter.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

    override fun getType(): Int {
        return 3
    }

    /**
     * Any error, or a snapshot that does not exist, logs the error and shows a notice instead of
     * reading fees. With no error, snapshot must be non-null.
     */
    override fun onFeesFetched(error: Exception?, snapshot: DataSnapshot?) {
        val paymentActivity = target as PaymentActivity
        if (error == null && snapshot!!.exists()) {
            try {
                // A missing achFlatFee keeps the activity's current value, while missing card fees
                // below fall back to 0.0. Values are turned into strings and parsed, so a stored
                // number and a numeric string both work.
                paymentActivity.achFlatFee = GlobalDataStore.getGlobalSnapshot(paymentActivity.feesPath + "/achFlatFee").value?.toString()?.toDouble() ?: paymentActivity.achFlatFee
            } catch (fetchFailed: FetchFailed) {
                AppLogger.logException(fetchFailed)
            }
            try {
                // Both reads happen before either field is set, so a FetchFailed on the second
                // read leaves both card fees at their previous values.
                val fetchedCardFlatFee = GlobalDataStore.getGlobalSnapshot(paymentActivity.feesPath + "/cardFlatFee").value
                val fetchedCardPercentageFee = GlobalDataStore.getGlobalSnapshot(paymentActivity.feesPath + "/cardPercentageFee").value
                paymentActivity.cardFlatFee = fetchedCardFlatFee?.toString()?.toDouble() ?: 0.0
                paymentActivity.cardPercentageFee = fetchedCardPercentageFee?.toString()?.toDouble() ?: 0.0
            } catch (fetchFailed: FetchFailed) {
                AppLogger.logException(fetchFailed)
            }
            // The charge-fee setting is read even if a fee fetch failed above. It needs apartment
            // and its owner ID to be set.
            paymentActivity.database.C("allUsers").C("ownerProfiles").C(paymentActivity.apartment!!.getOwnerID()).C("settings").C("chargeACHFeeToTenant").addListenerForSingleValueEvent(FirebaseValueListener(this, 8))
        } else {
            AppLogger.logException(error)
            DialogHelper.showNotice(paymentActivity)
        }
    }

    /**
     * Returns true only when something was removed. Example: with k -> {a, b}, removeValue(k, a)
     * returns true and keeps {b}. removeValue(k, b) then empties the set and drops k. A third call
     * removeValue(k, b) returns false because k is gone.
     */
    fun removeValue(mark: Any?, place: Any?): Boolean {
        val map = target as MutableScatterMap<Any?, Any?>
        val value = map[mark] ?: return false
        if (value is MutableScatterSet<*>) {
            val set = value as MutableScatterSet<Any?>
            // Uses equals, not identity. Any element equal to place is removed, not only the
            // same instance.
            val removed = set.remove(place)
            // The key is dropped from the map only when something was removed and the set is
            // then empty.
            if (removed && set.isEmpty()) {
                map.remove(mark)
            }
            return removed
        }
        val removed: Boolean
        // A single stored value is matched with ==, that is equals. putValue merges by identity,
        // so an equal but distinct value is still removed here.
        if (value == place) {
            map.remove(mark)
            removed = true
        } else {
            removed = false
        }
        return removed
    }

    /**
     * Takes execScope out of every key at once, matching by identity rather than equals. Example:
     * {k1 -> a, k2 -> {a, b}, k3 -> {a}} becomes {k2 -> {b}} after removeScope(a).
     */
    fun removeScope(execScope: Any?) {
        val map = target as MutableScatterMap<Any?, Any?>
        map.removeIf { _, value ->
            if (value is MutableScatterSet<*>) {
                val set = value as MutableScatterSet<Any?>
                set.removeIf { it === execScope }
                // When the key holds a set, the entry is removed once the set is empty after the
                // matching elements are taken out.
                set.isEmpty()
            } else {
                value === execScope
            }
        }
    }

    /**
     * Picks the reaction by exception type, checked in this order, and anything unmatched shows
     * its message in a long toast. The two dialog branches show different string resources over
     * the login screen. The multi-factor case passes the exception's resolver to MultiFactorHelper
     * along with a MultiFactorCallback built from this instance.
     */
    override fun onFailure(e: Exception) {
        val loginInstance = target as Login
        if (e is NoCredentialException) {
            DialogHelper.showNoCredentialMessage(loginInstance)
        } else if (e is GetCredentialProviderConfigurationException) {
            DialogHelper.showMessageDialog(loginInstance.resources.getString(2131886348), loginInstance.resources.getString(2131886349), loginInstance, null)
        } else if (e is FirebaseAuthUserCollisionException) {
            DialogHelper.showMessageDialog(loginInstance.resources.getString(2131886340), loginInstance.resources.getString(2131886228), loginInstance, null)
        } else if (e is FirebaseAuthMultiFactorException) {
            MultiFactorHelper.startResolution(loginInstance, e.resolver, MultiFactorCallback(this, 11))
        } else {
            Toast.makeText(loginInstance, e.message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * For kind 0, target is a TenantCardSubmitSuccessListener. For kind 5 it is a
     * ChargeReminderListener, and for any other kind a TransUnionStatusListener. An OkHttp body
     * can be read only once, and each branch reads it at most once.
     */
    override fun onResponse(call: Call, response: Response) {
        when (kind) {
            0 -> {
                val tenantCardHolder = target as TenantCardSubmitSuccessListener
                if (response.isSuccessful) {
                    try {
                        // A successful reply must carry renterEmail. The three TransUnion IDs are
                        // optional and, when present, arrive as strings that are parsed to Int. A
                        // missing email or an unreadable body is caught below and reported with a
                        // null message.
                        val json = JSONObject(response.body!!.string())
                        if (json.has("transUnionApplicationID")) {
                            tenantCardHolder.callbackHolder.transUnionApplicationId = json.getString("transUnionApplicationID").toInt()
                        }
                        if (json.has("transUnionScreeningRequestID")) {
                            tenantCardHolder.callbackHolder.transUnionScreeningRequestId = json.getString("transUnionScreeningRequestID").toInt()
                        }
                        if (json.has("transUnionScreeningRequestRenterID")) {
                            tenantCardHolder.callbackHolder.transUnionScreeningRequestRenterId = json.getString("transUnionScreeningRequestRenterID").toInt()
                        }
                        tenantCardHolder.callbackHolder.renterEmail = json.getString("renterEmail")
                        val host = tenantCardHolder.host
                        val submission = tenantCardHolder.callbackHolder
                        // The two runnables are posted in this order, so the one built with 27
                        // runs on the UI thread before the TaskRunnable that carries the
                        // submission.
                        val uiRunnable = IndexedRunnable(host, 27)
                        val activity = host.target as SendRentalPacket
                        activity.runOnUiThread(uiRunnable)
                        activity.runOnUiThread(TaskRunnable(host, false, submission, 17))
                    } catch (e: IOException) {
                        // Read and parse failures report through the same dispatcher call as a
                        // network failure, with no message.
                        AppLogger.logException(e)
                        val host = tenantCardHolder.host
                        (host.target as SendRentalPacket).runOnUiThread(TaskDispatcher(17, host, null))
                    } catch (e: JSONException) {
                        AppLogger.logException(e)
                        val host = tenantCardHolder.host
                        (host.target as SendRentalPacket).runOnUiThread(TaskDispatcher(17, host, null))
                    }
                } else {
                    AppLogger.logMessage("onResponse: request failed in " + ForwardingListener::class.java.simpleName)
                    // The server's message field is preferred. An unreadable body or a missing
                    // field falls back to "Request Failed", which then reaches the UI dispatcher
                    // as its message.
                    val message: String = try {
                        JSONObject(response.body!!.string()).getString("message")
                    } catch (e: IOException) {
                        e.printStackTrace()
                        AppLogger.logException(e)
                        "Request Failed"
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        AppLogger.logException(e)
                        "Request Failed"
                    }
                    val host = tenantCardHolder.host
                    (host.target as SendRentalPacket).runOnUiThread(TaskDispatcher(17, host, message))
                }
            }
            5 -> {
                val paymentsDue = target as ChargeReminderListener
                val paymentsDueActivity = paymentsDue.tracker as PaymentsDue
                // The body is not read here, so the code run on the UI thread receives the
                // response unread.
                paymentsDueActivity.runOnUiThread(TaskDispatcher(28, paymentsDueActivity, response))
            }
            else -> {
                val transUnionStatusHolder = target as TransUnionStatusListener
                if (response.isSuccessful) {
                    try {
                        val statusResponse = JSONObject(response.body!!.string())
                        val applicationStatus = statusResponse.getString("ApplicationStatus")
                        // Only these two statuses mark screening complete in the database. Any
                        // other status, and any read or parse error, leaves the record as it was.
                        if (applicationStatus == "ReportsRequested" || applicationStatus == "ReportsAvailable") {
                            transUnionStatusHolder.screen.remoteConfig
                                .C("allUsers")
                                .C("renterProfiles")
                                .C(transUnionStatusHolder.screen.userId)
                                .C("tenantCardSubmissions")
                                .C(transUnionStatusHolder.renterId)
                                .C("tenantScreeningComplete")
                                .setValue(true, DatabaseCompletionListener(this, 0))

                        }
                    } catch (ignored: IOException) {
                    } catch (ignored: JSONException) {
                    }
                } else {
                    val errorMsg: String = try {
                        JSONObject(response.body!!.string()).getString("message")
                    } catch (e: IOException) {
                        e.printStackTrace()
                        AppLogger.logException(e)
                        transUnionStatusHolder.screen.getString(2131886810)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        AppLogger.logException(e)
                        transUnionStatusHolder.screen.getString(2131886810)
                    }
                }
            }
        }
    }

    override fun onSuccess(result: String) {
        // Completes the task with result. As with failTask, a TaskCompletionSource accepts this
        // only once.
        val taskCompletionSource = target as TaskCompletionSource<String>
        taskCompletionSource.setResult(result)
    }

    override fun permissionDenied(permission: String?) {
        // Asks again for just the denied permission, with the lease preview screen as the
        // requester.
        SystemServices.requestLeasePermissions(target as LeasePreview, arrayOf(permission))
    }

    override fun permissionGranted() {
        // Once the permission is held, the current document's file is downloaded under its base
        // name.
        val leaseTarget = target as LeasePreview
        val leaseHelper = leaseTarget.pageState
        val currentDoc = leaseTarget.document
        // document must be set before permission is granted.
        leaseHelper.downloadFile(currentDoc!!.url, currentDoc!!.getBaseName())
    }

    override fun onResponse(obj: JSONObject) {
        val response = obj as JSONObject
        val jsonRequest = JSONObject()
        val verificationCallback = target as TaskCompleteListener
        // A reply without statusCode takes the screen's defaultErrorCode. It therefore goes to the
        // question path unless that code is 409.
        val statusCode = response.optInt("statusCode", (verificationCallback.target as TenantScreeningVerifyIdentity).defaultErrorCode.toInt())
        AppLogger.logMessage("statusCode = $statusCode")
        val screen = verificationCallback.target as TenantScreeningVerifyIdentity
        // The 409 path passes errorCode, which also defaults to defaultErrorCode, together with a
        // new empty JSON object.
        if (statusCode == 409) {
            TenantScreeningVerifyIdentity.handleScreeningResponse(screen, statusCode, response.optInt("errorCode", screen.defaultErrorCode.toInt()), jsonRequest)
        } else {
            try {
                // If data is missing, the message is shown and questionnaire keeps whatever it
                // held before. If Questions is missing, maxQuestions is not updated. nextButton is
                // enabled only after both parse.
                screen.questionnaire = response.getJSONObject("data")
                screen.maxQuestions = screen.questionnaire!!.getJSONArray("Questions").length()
                screen.nextButton!!.isEnabled = true
            } catch (e: JSONException) {
                screen.showMessage(screen.getString(2131888649), screen.getString(2131888486), "", true)
            }
            try {
                // With no questionnaire loaded, the method returns here and no question is shown.
                val result = (screen.questionnaire ?: return).getString("Result")
                // Manual verification returns before showNextQuestion. After a JSONException in
                // either block, the message is shown and showNextQuestion still runs if a
                // questionnaire is loaded.
                if (result == "ManualVerificationRequired") {
                    screen.showMissingIdError()
                    return
                }
            } catch (e: JSONException) {
                screen.showMessage(screen.getString(2131888649), screen.getString(2131888486), "", true)
            }
            screen.showNextQuestion()
        }
    }

    /**
     * Accepts only a null or empty event name, which it logs as an "_err" event with origin "auto"
     * at the current time. Any other name throws IllegalStateException. ttr is not read.
     */
    override fun a(eventName: String?, ttr: String?, stash: Bundle?) {
        val measurement = target as EventLogger
        if (TextUtils.isEmpty(eventName)) {
            measurement.logEvent("auto", "_err", stash, true, true, System.currentTimeMillis())
        } else {
            throw IllegalStateException("Unexpected call on client side")
        }
    }

    /**
     * For kind 0, a network failure is reported to the rental packet screen with no message. Kind
     * 5 shows a dialog on the payments screen built from two string resources. Other kinds do
     * nothing.
     */
    override fun onFailure(call: Call, e: IOException) {
        when (kind) {
            0 -> {
                val host = (target as TenantCardSubmitSuccessListener).host
                (host.target as SendRentalPacket).runOnUiThread(TaskDispatcher(17, host, null))
            }
            5 -> {
                val paymentsDue = (target as ChargeReminderListener).tracker as PaymentsDue
                paymentsDue.dialogHelper.showDialog(paymentsDue, true, false, paymentsDue.getString(2131886858), paymentsDue.getString(2131887937), null)
            }
            else -> return
        }
    }
}
