package app.tasks

import analytics.SuccessHandler
import android.content.Context
import android.os.Bundle
import android.os.RemoteException
import androidx.compose.ui.node.a_2
import app.applications.ScreeningCallbackHelper
import app.callbacks.DialogHelper
import app.core5.MultiTypeHolder
import app.delegate.ComponentProvider
import app.network.callbacks.PlaidLinkManager
import app.network.callbacks.ScreeningFailureListener
import collections.CaptureConfig
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment
import com.google.android.gms.common.internal.I_2
import com.google.android.gms.internal.measurement.zzda
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import events.Callback1
import com.google.firebase.functions.FirebaseFunctions
import app.interfaces.Callback2
import measurement.AppConfig
import measurement.HomeCallback
import measurement.MeasurementLogger
import sources.TaskSource
import storage.PaymentMethodModel
import types.TypeCallback
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService

/**
 * Each constructor stores different types in screeningId and payment. Every method casts them to
 * one pairing, so calling it on an instance built another way throws ClassCastException.
 */
class ScreeningCallback : Callback1, HomeCallback, Callback2<Any?> {
    @JvmField
    val screeningId: Any?

    @JvmField
    val payment: Any?

    constructor(payment: Any?, screeningId: Any?) {
        this.payment = payment
        this.screeningId = screeningId
    }

    constructor(context: Context) {
        screeningId = context
        payment = lazy(ComponentProvider(this, 1))
    }

    constructor(source: TaskSource?, executor: Executor?, scheduler: ScheduledExecutorService?) {
        I_2.j(source)
        screeningId = executor
        payment = scheduler
    }

    constructor(map: Map<*, *>?) {
        screeningId = map
        payment = PaymentMethodModel("Java nullability annotation states").memoize(TypeCallback(this, 21))
    }

    constructor() {
        screeningId = MultiTypeHolder(20)
        payment = MultiTypeHolder(20)
    }

    /**
     * A node already in the first holder is never copied into the second. First nodes are added
     * without a duplicate check.
     */
    fun addNode(node: a_2, first: Boolean) {
        val firstHolder = screeningId as MultiTypeHolder
        if (first) {
            firstHolder.add(node)
        } else if (!(firstHolder.items as CaptureConfig).contains(node)) {
            (payment as MultiTypeHolder).add(node)
        }
    }

    fun logEvent(origin: String?, name: String?, params: Bundle?, timestamp: Long) {
        try {
            (screeningId as zzda).zza(origin, name, params, timestamp)
            return
        } catch (remoteException: RemoteException) {
            // The interceptor's RemoteException is logged, not rethrown. With no config it is
            // dropped.
            val service: AppConfig? = (payment as AppMeasurementDynamiteService).a
            if (service != null) {
                val logger: MeasurementLogger = service.logger
                AppConfig.ensureInitialized(logger)
                logger.channel.log("Event interceptor threw exception", remoteException)
            }
            return
        }
    }

    /**
     * True when either holder has an item.
     */
    fun isNotEmpty(): Boolean =
        !(((payment as MultiTypeHolder).items as CaptureConfig).isEmpty() &&
            ((screeningId as MultiTypeHolder).items as CaptureConfig).isEmpty())

    override fun call(result: Any?) {
        // result must be a Boolean; a null or any other type throws here.
        val succeeded = result as Boolean
        val screeningPayment = payment as TenantScreeningPayment
        if (!succeeded) {
            DialogHelper.show(screeningPayment)
        } else if (screeningPayment.skipServerCompletion) {
            screeningPayment.logger.showDialog(screeningPayment, false, false, "", "", null)
            screeningPayment.openApplyHome(true, true)
        } else {
            // Ask the backend to move the pending screening to complete
            val onComplete = ScreeningCallbackHelper(this, 26)
            val plaidLinkManager: PlaidLinkManager = screeningPayment.plaidLinkManager
            val data = HashMap<String, String>()
            // This path needs screeningId to be a String.
            data["tenantScreeningID"] = screeningId as String
            FirebaseFunctions.getInstance().getHttpsCallable("plaid-movePendingScreeningToComplete").call(data)
                .addOnSuccessListener(SuccessHandler(onComplete, 5))
                .addOnFailureListener(ScreeningFailureListener(plaidLinkManager, onComplete, 1))
        }
    }
}
