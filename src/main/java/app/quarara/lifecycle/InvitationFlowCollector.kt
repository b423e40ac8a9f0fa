/*
 * Routes each value a flow emits to one action, chosen by an integer kind that the constructor
 * fixes. Kinds 0 to 4 forward a number, a snapshot, a load payload or a JSON object to a holder or
 * callback, or turn a screen-capture controller's current state into dialog content. Kinds 5 to 7
 * react to navigation events from three invitation-flow activities by opening the next screen and
 * setting a result or finishing. Any other kind sends into a producer channel. The target is typed
 * Any and cast per kind, so the target and kind must match, or the first emit throws
 * ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.quarara.lifecycle

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import app.pellatia.PellaTiaViewModel
import app.pellatia.Dismissed
import app.pellatia.EnrollmentFailed
import app.pellatia.LeaseLookupStarted
import app.pellatia.LeaseUnavailable
import app.pellatia.NavigationEvent
import app.pellatia.StartActivity
import app.pellatia.EnrollmentAnswered
import app.callbacks.DialogHelper
import app.handlers.ClickHandler
import app.insurance.GoHome
import app.insurance.InsuranceEvent
import app.insurance.InsuranceState
import app.insurance.OpenSureInsurance
import app.loading.LoadResult
import app.paymentmethod.AddPaymentMethod
import app.paymentmethod.GoWellaDor
import app.paymentmethod.PaymentMethodEvent
import app.paymentmethod.PaymentMethodState
import app.replay3.ButtonConfig
import app.replay3.DialogContent
import app.replay3.FabOverlayController
import app.replay3.FailureState
import app.replay3.IconResource
import app.replay3.LongSnapshotProgress
import app.replay3.NetworkFailureReason
import app.replay3.NoScreenshotFailureReason
import app.replay3.OfflineFailureReason
import app.replay3.OptionClick
import app.replay3.RecordingStateActive
import app.replay3.RecordingStateInactive
import app.replay3.SelectorElement
import app.replay3.SnapshotProgressEnd
import app.replay3.SnapshotProgressIdle
import app.replay3.SnapshotProgressStart
import app.replay3.SuccessState
import app.replay3.TextRes
import app.replay3.TextValue
import app.snapshots.SnapshotHolder
import app.snapshots.ValueSnapshot
import com.TelleTor.TelleTor2.Home.HomeScreen
import com.TelleTor.TelleTor2.RentersInsurance.SureInsurance
import com.TelleTor.TelleTor2.ui.invitationcreditboost.activities.InvitationWellaDorActivity
import com.TelleTor.TelleTor2.ui.invitationinsurance.activities.InvitationInsuranceActivity
import com.TelleTor.TelleTor2.ui.invitationpaymentmethod.activities.InvitationPaymentMethodActivity
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity
import com.TelleTor.TelleTor2.ui.payments.activities.ReportRent
import com.TelleTor.TelleTor2.ui.payments.models.PaymentFlowAction
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NULL
import lambdas.DispatchLambda
import org.json.JSONObject

/**
 * Holds no state apart from its two constructor fields, so one instance can take any number of
 * emits without side effects between them.
 */
class InvitationFlowCollector(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : FlowCollector<Any?> {
    /**
     * Only the channel branch is sure to suspend, in send when the channel is full. Every branch
     * casts value before it uses it, so an emission of the wrong type fails here and not further
     * down.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // The number is narrowed to Float, so a Long or Double loses precision before update
            // sees it.
            0 -> {
                (target as MeasurementHost).renderer.update((value as Number).toFloat())
            }
            1 -> {
                (target as SnapshotHolder).state.set(value as ValueSnapshot)
            }
            2 -> {
                // Only the payload goes on to the callback; the LoadResult wrapper is dropped.
                val result = value as LoadResult
                (target as Function1<Any?, Unit>).invoke(result.payload)
            }
            3 -> {
                // The bare cast still checks the type: a value that is not a SelectorElement
                // throws, though nothing reads it.
                value as SelectorElement
                // SnapshotProgressStart shows nothing. LongSnapshotProgress shows its percent with
                // the flag true. SnapshotProgressIdle shows a fixed 100 with the flag false.
                val controller = target as FabOverlayController
                // The emitted value only triggers a refresh; the controller's current state decides what is shown
                when (val state = controller.state.value) {
                    is SnapshotProgressStart -> {}
                    is LongSnapshotProgress -> controller.showDialog(state.percent, true)
                    is SnapshotProgressIdle -> controller.showDialog(100, false)
                    is SuccessState -> {
                        // If dialogHost is null, nothing is shown for this state. The state is not
                        // kept for a later emit.
                        val dialogHost = controller.dialogHost
                        if (dialogHost != null) {
                            // The activity comes from a reference that may hold nothing; in that
                            // case the dialog shows with a null subtitle and not the formatted
                            // one.
                            val activity = dialogHost.viewRef.currentActivity.get()
                            val subtitle = if (activity != null) {
                                val screen = state.screenName
                                val string = activity.getString(2131887098, screen)
                                SpannableString(string).apply {
                                    // Bolds the last screen.length characters. For a 20-character
                                    // string and a 6-character name, the span covers 14 to 20.
                                    // This marks the name only when the format string ends with
                                    // it.
                                    setSpan(StyleSpan(Typeface.BOLD), string.length - screen.length, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }.let { TextValue(it) }
                            } else null
                            // A null dialogCallback skips the dialog, but the delayed post below
                            // still runs.
                            dialogHost.dialogCallback?.invoke(DialogContent(TextRes(2131887108), subtitle, IconResource(2131230942)))
                            val popupAnchor = dialogHost.popupAnchor
                            if (popupAnchor != null) {
                                // Posts to the anchor view 1500 ms later. Nothing is posted when
                                // the anchor or its view is null.
                                popupAnchor.view?.postDelayed(MaintenanceRequest(popupAnchor, 26), 1500L)
                            }
                        }
                    }
                    is FailureState -> {
                        val dialogHost = controller.dialogHost
                        if (dialogHost != null) {
                            // Reasons not listed here all get the last title id.
                            val titleId = when (state.reason) {
                                is NetworkFailureReason -> 2131887104
                                is OfflineFailureReason -> 2131887103
                                is NoScreenshotFailureReason -> 2131887102
                                else -> 2131887100
                            }
                            // Uses the same body text id as the SnapshotProgressEnd dialog and has
                            // only a secondary button.
                            dialogHost.dialogCallback?.invoke(
                                DialogContent(
                                    TextRes(titleId),
                                    TextRes(2131887091),
                                    IconResource(2131230941),
                                    secondary = ButtonConfig(2131887099, ClickHandler(dialogHost, 24))
                                )
                            )
                        }
                    }
                    is RecordingStateInactive -> {
                        val dialogHost = controller.dialogHost
                        if (dialogHost != null) {
                            // Shows no buttons. RecordingStateActive takes the third argument,
                            // where the other dialogs pass an IconResource.
                            dialogHost.dialogCallback?.invoke(DialogContent(TextRes(2131887110), TextRes(2131887109), RecordingStateActive))
                        }
                    }
                    is SnapshotProgressEnd -> {
                        // A dialog appears only when both dragHelper and dialogHost are non-null.
                        val replayController = controller.dragHelper
                        if (replayController != null) {
                            val dialogHost = controller.dialogHost
                            if (dialogHost != null) {
                                // Both clicks wrap the same controller. Option 1 goes to the
                                // primary button through CryptoTransform together with dialogHost.
                                // Option 0 goes to the secondary button through ClickHandler.
                                val cancelClick = OptionClick(0, replayController)
                                val confirmClick = OptionClick(1, replayController)
                                dialogHost.dialogCallback?.invoke(DialogContent(
                                    TextRes(2131887092),
                                    TextRes(2131887091),
                                    primary = ButtonConfig(2131887093, CryptoTransform(23, dialogHost, confirmClick)),
                                    secondary = ButtonConfig(2131887090, ClickHandler(cancelClick, 25))
                                ))
                            }
                        }
                    }
                }
            }
            4 -> {
                (target as DispatchLambda).invoke(value as JSONObject)
            }
            5 -> {
                val event = value as NavigationEvent
                val activity = target as InvitationWellaDorActivity
                when (event) {
                    // The only branch here that finishes the activity, and it sets no result.
                    Dismissed -> {
                        val intent = io.sentry.config.a_2.n((activity.viewModel.value as PellaTiaViewModel).apartment, activity)
                        activity.startActivity(intent)
                        activity.finish()
                    }
                    is LeaseUnavailable -> {
                        // Reads the apartment from the view model state at the time the event
                        // arrives. The extra is left out when it is null.
                        val apartment = (activity.viewModel.value as PellaTiaViewModel).apartment
                        activity.startActivity(Intent(activity, ReportRent::class.java).apply {
                            apartment?.let { putExtra("apartment", it) }
                            // Both lease dates go out as 0L; ReportRent receives no real dates
                            // from this path.
                            putExtra("leaseStartDate", 0L)
                            putExtra("leaseEndDate", 0L)
                            putExtra("fromInvitationFlow", true)
                        })
                        // Sets RESULT_OK but leaves this activity open under ReportRent.
                        activity.setResult(Activity.RESULT_OK)
                    }
                    is StartActivity -> {
                        // The event brings its own Intent, so the view model decides the
                        // destination.
                        activity.startActivity(event.intent)
                        activity.setResult(Activity.RESULT_OK)
                    }
                    // LeaseLookupStarted, EnrollmentFailed and EnrollmentAnswered are matched as single objects, not by type.
                    LeaseLookupStarted -> {
                        // The same showAlert call as the EnrollmentAnswered branch, with both
                        // flags true and two resource strings; that branch passes false, false and
                        // empty text.
                        activity.databaseFunctions.showAlert(activity, true, true, activity.getString(2131886839), activity.getString(2131887925), null)
                    }
                    EnrollmentFailed -> {
                        DialogHelper.showNotice(activity)
                    }
                    EnrollmentAnswered -> {
                        activity.databaseFunctions.showAlert(activity, false, false, "", "", null)
                    }
                }
            }
            6 -> {
                val event = value as InsuranceEvent
                val activity = target as InvitationInsuranceActivity
                when (event) {
                    // Opens SureInsurance with the apartment if there is one, sets RESULT_OK and
                    // keeps this activity on the stack.
                    OpenSureInsurance -> {
                        val apartment = (activity.viewModel.value as InsuranceState).apartment
                        activity.startActivity(Intent(activity, SureInsurance::class.java).apply {
                            apartment?.let { putExtra("apartment", it) }
                        })
                        activity.setResult(Activity.RESULT_OK)
                    }
                    GoHome -> {
                        // The result is unused, but the cast still throws if the state is not an
                        // InsuranceState.
                        activity.viewModel.value as InsuranceState
                        // NEW_TASK together with CLEAR_TASK removes the existing task's
                        // activities, so HomeScreen becomes the root. The finish after it ends
                        // this activity as well.
                        activity.startActivity(Intent(activity, HomeScreen::class.java).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK) })
                        activity.finish()
                    }
                }
            }
            7 -> {
                val event = value as PaymentMethodEvent
                val activity = target as InvitationPaymentMethodActivity
                when (event) {
                    // The activity stays open under the payment screen; only GoWellaDor
                    // finishes it.
                    AddPaymentMethod -> {
                        val apartment = (activity.viewModel.value as PaymentMethodState).apartment
                        activity.startActivity(Intent(activity, PaymentActivity::class.java).apply {
                            apartment?.let { putExtra("apartment", it) }
                            // Tells PaymentActivity to open in its save-payment-method mode.
                            // fromInvitationFlow marks the launch as coming from this flow.
                            putExtra("paymentViewOption", PaymentFlowAction.savePaymentMethod)
                            putExtra("fromInvitationFlow", true)
                        })
                        activity.setResult(Activity.RESULT_OK)
                    }
                    GoWellaDor -> {
                        val apartment = (activity.viewModel.value as PaymentMethodState).apartment
                        // Hands off to the activity whose events the kind 5 branch handles.
                        // Payment method, then the InvitationWellaDorActivity step, is the order
                        // this flow walks.
                        activity.startActivity(Intent(activity, InvitationWellaDorActivity::class.java).apply {
                            apartment?.let { putExtra("apartment", it) }
                        })
                        activity.finish()
                    }
                }
            }
            else -> {
                (target as ProducerScope<Any>).channel.send(value ?: NULL)
            }
        }
    }
}
