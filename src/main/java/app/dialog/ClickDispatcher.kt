/*
 * Routes a click to one behaviour chosen by the integer kind, casting the untyped target to the
 * type that branch expects. Nothing checks the pairing of kind and target when the listener is
 * built, so a mismatched pair fails with ClassCastException only when the view is clicked. Kinds 0
 * to 26 each have their own branch, and any other value, including a negative one, goes to the
 * x6_2 handler.
 */
package app.dialog

import android.view.View
import app.listeners.AppLogger
import com.TelleTor.TelleTor2.LoginSignUp.Login
import com.TelleTor.TelleTor2.LoginSignUp.SignUp
import com.plaid.internal.a7_2
import com.plaid.internal.f5_2
import com.plaid.internal.k5_2
import com.plaid.internal.w8_2
import com.plaid.internal.x1_2
import com.plaid.internal.x6_2
import io.intercom.android.sdk.helpcenter.component.onButtonClicked
import io.intercom.android.sdk.helpcenter.component.onCloseClicked
import views.ViewUtils
import panels.ActionPanel

/**
 * Click listener that routes a click on [target] to the handler selected by [kind].
 */
class ClickDispatcher(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Branches that handle the click in place call ViewUtils.trackClick first. Branches
                // that delegate to a static handler pass target and view through without calling
                // it here.
                ViewUtils.trackClick(view)
                val activity = target as com.TelleTor.TelleTor2.ui.reminders.activities.ConfirmationReminderActivity
                val intent = android.content.Intent(activity, com.TelleTor.TelleTor2.ui.reminders.activities.RemindersActivity::class.java)
                // With CLEAR_TOP and SINGLE_TOP together, an existing RemindersActivity in the
                // task has the activities above it removed and gets the intent through onNewIntent
                // instead of being recreated.
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP or android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP)
                activity.startActivity(intent)
                // finish() runs after startActivity, so the confirmation screen is removed even
                // when RemindersActivity was not below it in the task.
                activity.finish()
            }
            1 -> onCloseClicked(target as android.app.Activity, view)
            // Here the target must be a no-argument function, not an activity or view holder as in
            // the branches around it.
            2 -> onButtonClicked(target as Function0<*>, view)
            3 -> io.intercom.android.sdk.helpcenter.sections.FullHelpCenterViewHolder.onRowClicked(target as io.intercom.android.sdk.helpcenter.sections.FullHelpCenterViewHolder, view)
            4 -> {
                ViewUtils.trackClick(view)
                val activity = target as com.TelleTor.TelleTor2.ui.chat.activities.ParticipantListActivity
                activity.finish()
            }
            5 -> {
                ViewUtils.trackClick(view)
                // onClick is cast only at click time, so a null or non-function value throws here
                // after trackClick has already run.
                val config = target as app.replay3.ButtonConfig
                (config.onClick as Function0<*>).invoke()
            }
            6 -> {
                ViewUtils.trackClick(view)
                val activity = target as com.TelleTor.TelleTor2.Apply.Application.ApplyMirerioSelection
                val intent = android.content.Intent(activity, com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket::class.java)
                intent.putExtra("isDraftingNewSubmission", true)
                intent.putExtra("prequalificationOrApplication", "application")
                // ApplyMirerioSelection is not finished, so Back returns to it.
                activity.startActivity(intent)
            }
            7 -> {
                ViewUtils.trackClick(view)
                val activity = target as com.solraren.android.analytics.internal.features.clientmode.ui.tutorial.ClientModeTutorialActivity
                activity.finishTutorial()
            }
            8 -> {
                ViewUtils.trackClick(view)
                val dialog = target as android.app.Dialog
                // Dialog.cancel() notifies any OnCancelListener and then dismisses, whereas
                // dismiss() alone would skip the cancel callback.
                dialog.cancel()
            }
            9 -> io.intercom.android.sdk.activities.IntercomCarouselActivity.onCloseClicked(target as io.intercom.android.sdk.activities.IntercomCarouselActivity, view)
            10 -> io.intercom.android.sdk.helpcenter.collections.FullHelpCenterViewHolder.onRowClicked(target as io.intercom.android.sdk.helpcenter.collections.FullHelpCenterViewHolder, view)
            11 -> io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchActivity.onBackClicked(target as io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchActivity, view)
            // Kinds 11 and 12 both call handlers on IntercomArticleSearchActivity, but kind 12
            // expects the view binding as target rather than the activity.
            12 -> io.intercom.android.sdk.helpcenter.search.IntercomArticleSearchActivity.onClearClicked(target as io.intercom.android.sdk.databinding.IntercomActivityArticleSearchBinding, view)
            13 -> io.intercom.android.sdk.homescreen.ArticleSearchCardViewHolder.onCardClicked(target as io.intercom.android.sdk.homescreen.ArticleSearchCardViewHolder, view)
            14 -> io.intercom.android.sdk.homescreen.ConversationHistoryViewHolder.onHistoryClicked(target as io.intercom.android.sdk.homescreen.ConversationHistoryViewHolder, view)
            15 -> io.intercom.android.sdk.homescreen.HomeFragment.onCloseClicked(target as io.intercom.android.sdk.homescreen.HomeFragment, view)
            16 -> io.intercom.android.sdk.homescreen.ShowPreviousConversationsCardViewHolder.onCardClicked(target as io.intercom.android.sdk.homescreen.ShowPreviousConversationsCardViewHolder, view)
            17 -> {
                ViewUtils.trackClick(view)
                val panel = target as ActionPanel
                panel.handleClick()
            }
            18 -> {
                ViewUtils.trackClick(view)
                val login = target as Login
                // Login and SignUp each reach startLoginActivity through their own helper field,
                // resultHandler here and activityResultHelper in kind 19.
                login.resultHandler.startLoginActivity()
            }
            19 -> {
                ViewUtils.trackClick(view)
                val signUp = target as SignUp
                signUp.activityResultHelper.startLoginActivity()
            }
            20 -> {
                ViewUtils.trackClick(view)
                val activity = target as com.TelleTor.TelleTor2.ui.payments.activities.PendingPaymentMethodsActivity
                activity.finish()
            }
            21 -> {
                ViewUtils.trackClick(view)
                val activity = target as com.TelleTor.TelleTor2.ui.payments.activities.SuccessCancelWellaDorActivity
                // beforeFinish is called ahead of finish(), so it sees the activity before
                // isFinishing turns true.
                AppLogger.beforeFinish(activity)
                activity.finish()
            }
            // Kinds 22 to 26 and the else branch pass target and view straight to static handlers,
            // with no trackClick call in this class.
            22 -> a7_2.a(target as a7_2, view)
            23 -> f5_2.a(target as f5_2, view)
            24 -> k5_2.a(target as k5_2, view)
            25 -> w8_2.b_2.a(target as w8_2.b_2, view)
            26 -> x1_2.a(target as x1_2, view)
            else -> x6_2.a(target as x6_2, view)
        }
    }

}
