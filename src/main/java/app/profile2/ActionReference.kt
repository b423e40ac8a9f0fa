/*
 * Wraps several zero-argument actions in one callable, and switchId picks which action runs when
 * it is invoked. The same class can therefore stand in for several function references, each bound
 * to a different receiver. Some branches change view-model state or call a method on the bound
 * receiver and return Unit. Other branches build and return a value, such as an asset bundle or an
 * asset policy, or return null when what they need is missing.
 */
package app.profile2

import app.profile.editor.EditProfileViewModel
import app.replay3.AssetPolicy
import app.replay3.ConfigHolder
import app.replay3.CssLogs
import app.replay3.WebViewTracker
import app.sdk.SdkCore
import app.tracking.webview.WebViewTagInjector
import app.webview.assets.AssetBundle
import kotlinx.coroutines.flow.update

class ActionReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val switchId: Int,
) : kotlin.jvm.internal.l_2(arity, flags, owner, receiver, name, signature), () -> Any? {

    override fun invoke(): Any? {
        return when (switchId) {
            // Replaces the current UI state with a copy that changes no field.
            0 -> {
                (receiver as EditProfileViewModel).uiState.update { current -> current.copy() }
                kotlin.Unit
            }
            1 -> {
                if (ConfigHolder.current.value != null) {
                    throw ClassCastException()
                }
                null
            }
            2 -> {
                // The SDK's defaults are cached in WebViewTracker.lazyDefaults the first time they
                // are non-null, so later calls skip the SDK lookup; while they are missing, the
                // cache stays null.
                val defaults = WebViewTracker.lazyDefaults ?: run {
                    val holder = SdkCore.instance?.defaults
                    if (holder != null) {
                        WebViewTracker.lazyDefaults = holder
                    }
                    WebViewTracker.lazyDefaults
                }
                // A bundle is built only when both the defaults and the SDK asset source exist,
                // which guarantees that the two non-null assertions below hold.
                if (defaults == null || SdkCore.instance?.assetSource == null) {
                    null
                } else {
                    val value = SdkCore.instance?.assetSource!!
                    val fallback = (WebViewTracker.lazyDefaults ?: run {
                        val holder = SdkCore.instance?.defaults
                        if (holder != null) {
                            WebViewTracker.lazyDefaults = holder
                        }
                        WebViewTracker.lazyDefaults
                    })!!
                    val logger = WebViewTracker.messagingClient.value as CssLogs
                    AssetBundle(value, fallback, logger)
                }
            }
            // The policy follows tracker initialisation: NONE before WebViewTracker is initialised
            // and ONLY_LOCAL_ASSETS after.
            3 -> {
                if (WebViewTracker.isInitialized) {
                    AssetPolicy.ONLY_LOCAL_ASSETS
                } else {
                    AssetPolicy.NONE
                }
            }
            // Switch ids 4 and 5 run the same call on the bound receiver.
            4, 5 -> {
                (receiver as androidx.activity.x_2).e()
                kotlin.Unit
            }
            else -> {
                (receiver as WebViewTagInjector).trackTagAvailability()
                kotlin.Unit
            }
        }
    }
}
