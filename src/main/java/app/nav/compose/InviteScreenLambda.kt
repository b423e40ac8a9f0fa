/*
 * Wraps a call to PageStoreUtils.navHostWithRoute as a two-argument function taking a Composer and
 * a changed value, with every other argument captured at construction.
 */
package app.nav.compose

import androidx.compose.runtime.Composer
import composeutil.ComposeUtils
import layout.MaintenanceRequest
import layout.PerfSection
import navgraph.CryptoTransform
import screens.PageStoreUtils

class InviteScreenLambda(
    val navState: CryptoTransform,
    val title: String,
    val colors: MaintenanceRequest,
    val typography: PerfSection,
    val subtitle: String,
    val onClick: Function1<Any?, Any?>,
    val onSubmit: Function1<Any?, Any?>,
    val onCancel: Function1<Any?, Any?>,
    val onNext: Function1<Any?, Any?>,
    val onError: Function1<Any?, Any?>,
    val changedBits: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(composerArg: Any?, changed: Any?): Any? {
        val composer = composerArg as Composer
        (changed as Number).toInt()
        // The changed argument is converted but discarded, and the stored changedBits with its
        // lowest bit set goes through ComposeUtils.updateChangedFlags instead.
        val updated = ComposeUtils.updateChangedFlags(changedBits or 1)

        PageStoreUtils.navHostWithRoute(
            navState,
            title,
            colors,
            typography,
            subtitle,
            onClick,
            onSubmit,
            onCancel,
            onNext,
            onError,
            composer,
            updated
        )
        // Any result of navHostWithRoute is ignored and Unit is returned.
        return Unit
    }
}
