/*
 * Wraps two untyped fields whose meaning depends on which constructor built the object; each
 * method casts them to the types it needs. A method works only on an object built by the
 * constructor that stores those types: addNode and isNotEmpty need the no-argument
 * DepthSortedSets, logEvent needs zzda and AppMeasurementDynamiteService, and call needs a
 * TenantScreeningPayment and a String id. Any other pairing throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.tasks

import analytics.SuccessHandler
import android.content.Context
import android.os.Bundle
import android.os.RemoteException
import androidx.compose.ui.node.LayoutNode
import app.callbacks2.TypedDelegate
import app.callbacks.DialogHelper
import androidx.compose.ui.node.DepthSortedSet
import app.delegate.ComponentProvider
import app.network.callbacks.PlaidLinkManager
import app.network.callbacks.ScreeningFailureListener
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.measurement.zzda
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import com.google.firebase.functions.FirebaseFunctions
import app.interfaces.Callback
import app.measurement.MeasurementRuntime
import measurement.MeasurementLogger
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.FqNamesUtilKt
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService

class ScreeningCallback : Callback<Any?> {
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
        // The lazy initializer is not run until the value is first read.
        payment = lazy(ComponentProvider(this, 1))
    }

    constructor(source: Any?, executor: Executor?, scheduler: ScheduledExecutorService?) {
        // A null source throws here; source itself is never stored.
        Preconditions.checkNotNull(source)
        screeningId = executor
        payment = scheduler
    }

    constructor(map: Map<*, *>?) {
        screeningId = map
        // The memoized function caches each FqName lookup, including null answers, and the map is
        // also kept in screeningId.
        payment = LockBasedStorageManager("Java nullability annotation states").createMemoizedFunctionWithNullableValues { fqName: FqName -> FqNamesUtilKt.findValueForMostSpecificFqname(fqName, map as Map<FqName, Any?>) }
    }

    constructor() {
        screeningId = DepthSortedSet(false)
        payment = DepthSortedSet(false)
    }

    fun addNode(node: LayoutNode, first: Boolean) {
        val firstHolder = screeningId as DepthSortedSet
        // A node added with first false goes to the second set only when it is absent from the
        // first, so the same node is never put into both sets by this method.
        if (first) {
            firstHolder.add(node)
        } else if (!firstHolder.contains(node)) {
            (payment as DepthSortedSet).add(node)
        }
    }

    fun logEvent(origin: String?, name: String?, params: Bundle?, timestamp: Long) {
        // Only RemoteException is caught; any other exception from zza propagates to the caller.
        try {
            (screeningId as zzda).zza(origin, name, params, timestamp)
            return
        } catch (remoteException: RemoteException) {
            // When a is null, the exception is dropped without logging.
            val service: MeasurementRuntime? = (payment as AppMeasurementDynamiteService).a
            if (service != null) {
                val logger: MeasurementLogger = service.logger
                MeasurementRuntime.checkReady(logger)
                logger.channel.log("Event interceptor threw exception", remoteException)
            }
            return
        }
    }

    /**
     * Returns false only when both sets are empty.
     */
    fun isNotEmpty(): Boolean =
        !((payment as DepthSortedSet).isEmpty() &&
            (screeningId as DepthSortedSet).isEmpty())

    /**
     * A null or non-Boolean result throws on this cast.
     */
    override fun call(result: Any?) {
        val succeeded = result as Boolean
        val screeningPayment = payment as TenantScreeningPayment
        if (!succeeded) {
            DialogHelper.showNotice(screeningPayment)
        } else if (screeningPayment.autoScreen) {
            screeningPayment.logger.showDialog(screeningPayment, false, false, "", "", null)
            screeningPayment.openApplyHome(true, true)
        } else {
            // Ask the backend to move the pending screening to complete
            val onComplete = TypedDelegate(this, 26)
            val plaidLinkManager: PlaidLinkManager = screeningPayment.plaidLinkManager
            val data = HashMap<String, String>()
            data["tenantScreeningID"] = screeningId as String
            // The call is asynchronous and this method returns at once; the success and failure
            // listeners both receive the same onComplete delegate.
            FirebaseFunctions.getInstance().getHttpsCallable("plaid-movePendingScreeningToComplete").call(data)
                .addOnSuccessListener(SuccessHandler(onComplete, 5))
                .addOnFailureListener(ScreeningFailureListener(plaidLinkManager, onComplete, 1))
        }
    }
}
