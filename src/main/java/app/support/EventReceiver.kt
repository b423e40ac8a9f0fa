/*
 * Routes broadcasts to one of several handlers chosen by kind, which is fixed at construction;
 * target holds the object that handler acts on, and each branch casts it to the type it expects.
 * For kinds 4 and 6, registerConnectivityReceiver is called first to register for connectivity
 * changes. The matching onReceive branch then schedules a sync, unregisters from the same context,
 * and nulls target, so it acts at most once per registration. For kind 0, finalize unregisters
 * from LocalBroadcastManager. The companion keeps one shared instance that is read through a
 * crash-shielded getter.
 */
package app.support

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.facebook.CustomTabActivity
import com.facebook.CustomTabMainActivity
import com.google.android.gms.internal.measurement.zzpg
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessaging
import io.sentry.android.core.SentryLogcatAdapter
import java.util.regex.Pattern
import app.quarara.lifecycle.ForegroundTrackerBase
import intents.PendingIntentFactory
import app.core2.ListenerPair
import app.list.CheckBoxClickListener
import broadcast.BroadcastComponent
import com.facebook.appevents.InternalAppEventsLogger
import app.sdk.FeatureRegistry
import com.facebook.FacebookSdk
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.measurement.MeasurementRuntime
import measurement.MeasurementFlags

// Receiver whose behaviour is chosen by [kind].
class EventReceiver(val kind: Int) : BroadcastReceiver() {
    /**
     * The object each branch acts on; a mismatched type throws ClassCastException at the cast.
     * Kinds 4 and 6 reset it to null after they fire, and later broadcasts then do nothing.
     */
    var target: Any? = null

    /**
     * Kind 0 keeps the application context, not the passed one, and finalize later uses it as the
     * LocalBroadcastManager context.
     */
    constructor(context: Context) : this(0) {
        target = context.applicationContext
    }
    /**
     * Lets callers pair any target with any kind; the target must match the cast in that kind's
     * onReceive branch.
     */
    constructor(target: Any?, kind: Int) : this(kind) {
        this.target = target
    }
    /**
     * Kind 7 has no branch of its own in onReceive, so it reaches the else branch that handles
     * measurement trigger broadcasts.
     */
    constructor(runtime: MeasurementRuntime) : this(7) {
        this.target = runtime
    }

    /**
     * Kind 4 registers on the FirebaseMessaging owner's context, and every other kind registers on
     * the ListenerPair's app context. onReceive must unregister through that same context.
     */
    fun registerConnectivityReceiver() {
        when (kind) {
            4 -> {
                val tag = "FirebaseMessaging"
                if (Log.isLoggable(tag, Log.DEBUG) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.M && Log.isLoggable(tag, Log.DEBUG))) {
                    SentryLogcatAdapter.d(tag, "Connectivity change received registered")
                }
                val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
                ((target as ListenerPair).owner as FirebaseMessaging).context.registerReceiver(this, filter)
            }
            else -> {
                FirebaseInstanceId.store
                val tag = "FirebaseInstanceId"
                if (Log.isLoggable(tag, Log.DEBUG) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.M && Log.isLoggable(tag, Log.DEBUG))) {
                    SentryLogcatAdapter.d(tag, "Connectivity change received registered")
                }
                val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
                (target as ListenerPair).appContext().registerReceiver(this, filter)
            }
        }
    }

    /**
     * Runs through CrashShieldHandler, so failures are logged rather than thrown, and it is
     * skipped entirely once this object is marked as crashing.
     */
    @Throws(Throwable::class)
    fun finalize() {
        // Other kinds hold nothing that needs releasing.
        if (kind != 0) {
            return
        }
        if (CrashShieldHandler.isObjectCrashing(this)) return
        try {
            if (!CrashShieldHandler.isObjectCrashing(this)) {
                try {
                    // Only kind 0 reaches here, so target is the application context set by the
                    // Context constructor.
                    val manager = LocalBroadcastManager.getInstance(target as Context)
                    manager.unregisterReceiver(this)
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(e, this)
                }
            }
        } catch (e: Throwable) {
            CrashShieldHandler.handleThrowable(e, this)
        }
    }

    /**
     * Every branch first passes the intent to PendingIntentFactory.logReceive and then does its
     * own work.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        when (kind) {
            0 -> {
                PendingIntentFactory.logReceive(this, intent)
                if (!CrashShieldHandler.isObjectCrashing(this)) {
                    try {
                        val store = InternalAppEventsLogger(context!!, null)
                        // A missing event_name extra yields "bf_null", because Kotlin string
                        // concatenation turns null into "null".
                        val eventName = "bf_" + intent?.getStringExtra("event_name")
                        val bundleExtra = intent?.getBundleExtra("event_args")
                        val out = Bundle()
                        val keys = bundleExtra?.keySet()
                        keys?.forEach { key ->
                            var name = Pattern.compile("[^0-9a-zA-Z _-]").matcher(key).replaceAll("-")
                            name = Pattern.compile("^[ -]*").matcher(name).replaceAll("")
                            name = Pattern.compile("[ -]*$").matcher(name).replaceAll("")
                            // A value that is not a String throws ClassCastException, which is
                            // caught below, so no event is logged for that broadcast.
                            out.putString(name, bundleExtra!!.get(key) as String?)
                        }
                        FeatureRegistry.INSTANCE
                        // The event is built regardless, but it is logged only when the SDK's
                        // auto-logging of app events is enabled.
                        if (FacebookSdk.getAutoLogAppEventsEnabled()) {
                            store.logEvent(eventName, out)
                        }
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, this)
                    }
                }
            }
            1 -> {
                PendingIntentFactory.logReceive(this, intent)
                (target as BroadcastComponent).handleIntent(intent)
            }
            2 -> {
                PendingIntentFactory.logReceive(this, intent)
                (target as CustomTabActivity).finish()
            }
            3 -> {
                PendingIntentFactory.logReceive(this, intent)
                val _this = target as CustomTabMainActivity
                // CLEAR_TOP with SINGLE_TOP brings back the existing activity instance, which
                // receives the refresh action and URL instead of a new instance being created. A
                // null intent throws at the !! on the next line.
                val _new = Intent(_this, CustomTabMainActivity::class.java)
                val aux = CustomTabMainActivity.Companion
                _new.action = "CustomTabMainActivity.action_refresh"
                _new.putExtra("CustomTabMainActivity.extra_url", intent!!.getStringExtra("CustomTabMainActivity.extra_url"))
                _new.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                _this.startActivity(_new)
            }
            4 -> {
                PendingIntentFactory.logReceive(this, intent)
                val pair_1 = target as ListenerPair?
                if (pair_1 != null && pair_1.isConnected()) {
                    val tag_firebasemessaging = "FirebaseMessaging"
                    if (Log.isLoggable(tag_firebasemessaging, Log.DEBUG) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.M && Log.isLoggable(tag_firebasemessaging, Log.DEBUG))) {
                        SentryLogcatAdapter.d(tag_firebasemessaging, "Connectivity changed. Starting background sync.")
                    }
                    val listenerPair_1 = target as ListenerPair
                    // A delay of 0 queues the task to run at once; unregistering and clearing
                    // target afterwards stops further broadcasts from enqueueing it again.
                    FirebaseMessaging.enqueueTaskWithDelaySeconds(listenerPair_1, 0L)
                    val listenerPair_2 = target as ListenerPair
                    (listenerPair_2.owner as FirebaseMessaging).context.unregisterReceiver(this)
                    target = null
                }
            }
            5 -> {
                PendingIntentFactory.logReceive(this, intent)
                (target as ForegroundTrackerBase).onBroadcastReceived()
            }
            6 -> {
                PendingIntentFactory.logReceive(this, intent)
                val pair_2 = target as ListenerPair?
                if (pair_2 != null) {
                    // The connection state is read straight from ConnectivityManager's active
                    // network; a null service or a missing network counts as not connected.
                    val networkInfo = (pair_2.appContext().getSystemService("connectivity") as ConnectivityManager?)?.activeNetworkInfo
                    if (networkInfo != null && networkInfo.isConnected) {
                        val tag_firebaseinstanceid = "FirebaseInstanceId"
                        if (Log.isLoggable(tag_firebaseinstanceid, Log.DEBUG) || (Build.VERSION.SDK_INT == Build.VERSION_CODES.M && Log.isLoggable(tag_firebaseinstanceid, Log.DEBUG))) {
                            SentryLogcatAdapter.d(tag_firebaseinstanceid, "Connectivity changed. Starting background sync.")
                        }
                        val listenerPair_1 = target as ListenerPair
                        FirebaseInstanceId.scheduleSync(listenerPair_1, 0L)
                        val listenerPair_2 = target as ListenerPair
                        listenerPair_2.appContext().unregisterReceiver(this)
                        target = null
                    }
                }
            }
            else -> {
                // Only an intent whose action is TRIGGERS_AVAILABLE does any work. A null intent,
                // a null action or any other action only logs a warning. If the action matches but
                // either flag check fails, nothing happens.
                PendingIntentFactory.logReceive(this, intent)
                val appConfig = target as MeasurementRuntime
                if (intent == null) {
                    // checkReady is called on the logger, and later on the scheduler, before each
                    // is used.
                    MeasurementRuntime.checkReady(appConfig.logger)
                    appConfig.logger.warning.log("App receiver called with null intent")
                } else {
                    val action = intent.action
                    if (action == null) {
                        MeasurementRuntime.checkReady(appConfig.logger)
                        appConfig.logger.warning.log("App receiver called with null action")
                    } else if (!action.equals("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")) {
                        MeasurementRuntime.checkReady(appConfig.logger)
                        appConfig.logger.warning.log("App receiver called with unknown action")
                    } else if (zzpg.zza() && appConfig.config.isEnabled(null, MeasurementFlags.TRIGGERS)) {
                        MeasurementRuntime.checkReady(appConfig.logger)
                        appConfig.logger.verbose.log("App receiver notified triggers are available")
                        MeasurementRuntime.checkReady(appConfig.scheduler)
                        // Posts task 23 to the scheduler with the runtime as its target, so the
                        // work runs off this receive call.
                        appConfig.scheduler.post(CheckBoxClickListener(23).also { obj -> obj.target = appConfig })
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Exposed as a static field, so direct writes and reads bypass the crash check in
         * getInstance.
         */
        @JvmField
        var instance: EventReceiver? = null

        /**
         * Returns null when CrashShieldHandler has disabled this class, or when reading the field throws.
         */
        @JvmStatic
        fun getInstance(): EventReceiver? {
            return if (CrashShieldHandler.isObjectCrashing(EventReceiver::class.java)) null else try {
                instance
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(e, EventReceiver::class.java)
                null
            }
        }
    }
}
