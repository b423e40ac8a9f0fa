/*
 * Invokes one of two composables chosen by caseIndex, with a Composer and a changed value as the
 * only call-time inputs. Cases 0, 1 and 2 run the same PageStoreUtils.navHostWithGraph call,
 * casting the stored Any fields to its parameter types. Any other index casts owner to
 * ScreenContent and passes the remaining fields to render uncast. Each branch returns Unit.
 */
package app.nav.compose

import androidx.compose.runtime.Composer
import composeutil.ComposeUtils
import content.ScreenContent
import layout.MaintenanceRequest
import layout.PerfSection
import navgraph.CryptoTransform
import navgraph.ValidationClickListener
import screens.PageStoreUtils

/**
 * Fields are typed Any so one class serves both targets. A field whose runtime type does not match
 * the branch chosen by caseIndex fails with ClassCastException at invocation, not at construction.
 */
class ScreenComposeLambda(
    val owner: Any,
    val state: Any,
    val callback: Any,
    val actions: Any,
    val onBack: Any,
    val onDone: Any,
    val onRetry: Any,
    val onDismiss: Any,
    val changedBits: Int,
    val caseIndex: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(composerArg: Any?, changed: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val composer = composerArg as Composer
                (changed as Number).toInt()
                val updated = ComposeUtils.updateChangedFlags(changedBits or 1)

                // The Function1 casts are unchecked, so only the interface is verified and wrong
                // parameter types surface only when those callbacks are called.
                @Suppress("UNCHECKED_CAST")
                PageStoreUtils.navHostWithGraph(
                    owner as CryptoTransform,
                    state as ValidationClickListener,
                    callback as MaintenanceRequest,
                    actions as PerfSection,
                    onBack as Function1<Any?, Any?>,
                    onDone as Function1<Any?, Any?>,
                    onRetry as Function1<Any?, Any?>,
                    onDismiss as Function1<Any?, Any?>,
                    composer,
                    updated
                )
                Unit
            }
            // Same call as case 0.
            1 -> {
                val composer = composerArg as Composer
                (changed as Number).toInt()
                val updated = ComposeUtils.updateChangedFlags(changedBits or 1)

                @Suppress("UNCHECKED_CAST")
                PageStoreUtils.navHostWithGraph(
                    owner as CryptoTransform,
                    state as ValidationClickListener,
                    callback as MaintenanceRequest,
                    actions as PerfSection,
                    onBack as Function1<Any?, Any?>,
                    onDone as Function1<Any?, Any?>,
                    onRetry as Function1<Any?, Any?>,
                    onDismiss as Function1<Any?, Any?>,
                    composer,
                    updated
                )
                Unit
            }
            2 -> {
                val composer = composerArg as Composer
                (changed as Number).toInt()
                val updated = ComposeUtils.updateChangedFlags(changedBits or 1)

                @Suppress("UNCHECKED_CAST")
                PageStoreUtils.navHostWithGraph(
                    owner as CryptoTransform,
                    state as ValidationClickListener,
                    callback as MaintenanceRequest,
                    actions as PerfSection,
                    onBack as Function1<Any?, Any?>,
                    onDone as Function1<Any?, Any?>,
                    onRetry as Function1<Any?, Any?>,
                    onDismiss as Function1<Any?, Any?>,
                    composer,
                    updated
                )
                Unit
            }
            else -> {
                val composer = composerArg as Composer
                (changed as Number).toInt()
                // Here the lowest bit is OR-ed onto the result of updateChangedFlags, not onto its
                // argument as in cases 0 to 2, so render always receives that bit set.
                val updated = ComposeUtils.updateChangedFlags(changedBits) or 1
                (owner as ScreenContent).render(
                    state,
                    callback,
                    actions,
                    onBack,
                    onDone,
                    onRetry,
                    onDismiss,
                    composer,
                    updated
                )
                Unit
            }
        }
    }
}
