/*
 * Routes one View click to a branch chosen by the integer mode fixed at construction, so a single
 * listener class can serve chat lists, help-center rows, payment adapters, attestation links and
 * other screens. Each branch casts target and argument to the types it expects. It then either
 * passes the clicked view to a static handler or does the work inline, such as opening a chat, a
 * download link or a review screen. Nothing checks that mode matches the types of target and
 * argument before a click, so a mismatch shows up as a ClassCastException inside onClick.
 */
package app.ui.clicks

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.navigation.ChatLauncher
import app.attestation.AttestationInfo
import app.callbacks.HyperlinkCallback
import app.chat.ChatListHolder
import app.chat.ChatScreenResultCallback
import app.chatlist.ChatListAdapter
import app.list.ObjectListAdapter
import app.listeners.AppLogger
import app.model.ChatMessage
import app.model.ChatSummary
import app.submissions.LongValue
import views.ViewUtils
import com.TelleTor.TelleTor2.Apply.Submissions.SubmissionList
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningReview
import com.solraren.android.analytics.internal.features.clientmode.ui.developer.DeveloperActivationActivity
import com.google.android.material.button.MaterialButton
import com.intercom.input.gallery.adapter.ImageViewHolder
import com.intercom.input.gallery.adapter.OnImageClickListener
import com.plaid.internal.core.protos.link.workflow.nodes.panes.Common
import com.plaid.internal.HyperlinkClickHandler
import com.plaid.internal.w8_2
import com.plaid.internal.y1_2
import com.stripe.android.stripe3ds2.views.ChallengeActivity
import com.stripe.android.stripe3ds2.views.ThreeDS2Button
import com.stripe.android.view.AddPaymentMethodListAdapter
import com.stripe.android.view.PaymentMethodsAdapter
import com.stripe.android.view.ShippingMethodAdapter
import io.intercom.android.sdk.helpcenter.articles.ArticleViewState
import io.intercom.android.sdk.helpcenter.collections.ArticleSectionRow
import io.intercom.android.sdk.helpcenter.collections.CollectionListRow
import io.intercom.android.sdk.helpcenter.collections.CollectionViewHolder
import io.intercom.android.sdk.helpcenter.component.TeammateHelpKt
import io.intercom.android.sdk.helpcenter.search.ArticleSearchResultRow
import io.intercom.android.sdk.helpcenter.search.SearchResultAdapter
import io.intercom.android.sdk.helpcenter.sections.ArticleViewHolder
import io.intercom.android.sdk.homescreen.ConversationHistoryViewHolder
import io.intercom.android.sdk.models.Conversation
import io.sentry.android.core.SentryLogcatAdapter

/**
 * Click listener shared by several screens; [mode] selects the handler, [target] and [argument]
 * are the values it works on.
 */
public class DispatchClickListener public constructor(@JvmField public val mode: Int, @JvmField public val target: Any?, @JvmField public val argument: Any?) : View.OnClickListener {
    /**
     * Every branch returns after its work, so exactly one runs per click. Modes 0 through 16 each
     * have their own branch, and any other value, including a negative one, falls to the else
     * branch.
     */
    public override fun onClick(view: View) {
        when (this.mode) {
            0 -> {
                // This branch and the other pure delegating ones do no work of their own: the
                // static handler receives the cast target, the cast argument and the clicked view.
                TeammateHelpKt.onHelpClicked(this.target as ArticleViewState.TeamPresenceState, this.argument as MaterialButton, view)
                return
            }

            1 -> {
                ArticleViewHolder.onArticleClicked(this.target as ArticleViewHolder, this.argument as ArticleSectionRow.ArticleRow, view)
                return
            }

            2 -> {
                val adapter = this.target as ChatListAdapter
                // The click is tracked before the holder check, so it is recorded even when
                // sourceModel is null and no chat opens.
                ViewUtils.trackClick(view)
                val holder = adapter.sourceModel as ChatListHolder?
                if (holder != null) {
                    val summary = this.argument as ChatSummary
                    // The holder supplies the activity that starts the chat and the summary
                    // supplies its id and title; the remaining arguments are passed exactly as
                    // written.
                    ChatLauncher.openChatScreen(holder.activity, 3, summary.chatID, summary.title, null, null)
                }
                return
            }

            3 -> {
                val adapter = this.target as ChatListAdapter
                ViewUtils.trackClick(view)
                val callback = adapter.sourceModel as ChatScreenResultCallback?
                if (callback != null) {
                    val context = callback.activity
                    val message = this.argument as ChatMessage
                    // A message without a downloadURL is ignored after tracking. Otherwise the URL
                    // goes into a generic VIEW intent, and the system chooses the app that opens
                    // it.
                    if (message.downloadURL != null) {
                        val downloadURL = message.downloadURL
                        context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(downloadURL)))
                    }
                }
                return
            }

            4 -> {
                ImageViewHolder.notifyImageClicked(this.target as OnImageClickListener, this.argument as ImageViewHolder, view)
                return
            }

            5 -> {
                ViewUtils.trackClick(view)
                val activity = this.target as DeveloperActivationActivity
                // The text is read from the EditText when the click happens, not at construction,
                // so whatever the user typed last is submitted.
                activity.submitActivationCode((this.argument as EditText).getText().toString())
                return
            }

            6 -> {
                ChallengeActivity.finishOnButtonClick(this.target as ThreeDS2Button, this.argument as ChallengeActivity, view)
                return
            }

            7 -> {
                AddPaymentMethodListAdapter.selectRow(this.target as AddPaymentMethodListAdapter, this.argument as RecyclerView.ViewHolder, view)
                return
            }

            8 -> {
                PaymentMethodsAdapter.selectRow(this.target as PaymentMethodsAdapter, this.argument as RecyclerView.ViewHolder, view)
                return
            }

            9 -> {
                ShippingMethodAdapter.selectRow(this.target as ShippingMethodAdapter, this.argument as ShippingMethodAdapter.ShippingMethodViewHolder, view)
                return
            }

            10 -> {
                ViewUtils.trackClick(view)
                val learnMoreUrl = (this.argument as AttestationInfo).learnMoreUrl
                // A null or empty URL does nothing beyond tracking. A URL that no activity can
                // handle is also skipped silently, because resolveActivity returns null. Only
                // exceptions thrown while parsing or starting the activity reach the catch block.
                if (learnMoreUrl != null && !learnMoreUrl.isEmpty()) {
                    try {
                        val uri = Uri.parse(learnMoreUrl)
                        val intent = Intent("android.intent.action.VIEW", uri)
                        if (intent.resolveActivity(view.context.packageManager) != null) {
                            view.context.startActivity(intent)
                        }
                    } catch (e: Exception) {
                        // The failing URL and the exception message go to AppLogger, and the same
                        // failure is also written through the Sentry logcat adapter with the
                        // exception attached.
                        val map = com.stripe.android.a_2.t("url", learnMoreUrl)
                        map.put("error", e.message)
                        AppLogger.report("fetchRequiredAttestations has an invalidUrl", map)
                        SentryLogcatAdapter.e("Attestation", "\u274c Invalid URL: (" + learnMoreUrl + ") or no activity to handle it", e)
                    }
                }
                return
            }

            11 -> {
                CollectionViewHolder.onCollectionClicked(this.target as CollectionViewHolder, this.argument as CollectionListRow.CollectionRow, view)
                return
            }

            12 -> {
                SearchResultAdapter.SearchResultViewHolder.onResultClicked(this.target as SearchResultAdapter, this.argument as ArticleSearchResultRow.ArticleResultRow, view)
                return
            }

            13 -> {
                ConversationHistoryViewHolder.onConversationClicked(this.target as ConversationHistoryViewHolder, this.argument as Conversation, view)
                return
            }

            14 -> {
                val adapter = this.target as ObjectListAdapter
                ViewUtils.trackClick(view)
                // Only whether the argument is null matters here, since its value is never read. A
                // non-null argument of another type would fail the cast.
                if ((this.argument as LongValue?) != null) {
                    // The adapter of kind 7 holds its SubmissionList in items, or this cast throws.
                    val submissionList = adapter.items as SubmissionList
                    // SubmissionList serves both as the Context for the intent and as the activity
                    // that starts it. The extra sets fromRequiredFields to false for the review
                    // screen.
                    val intent = Intent(submissionList, TenantScreeningReview::class.java)
                    intent.putExtra("fromRequiredFields", false)
                    submissionList.startActivity(intent)
                }
                return
            }

            15 -> {
                // As in the other delegating branches, target and argument are cast and handed to
                // the handler together with the clicked view.
                HyperlinkClickHandler.onHyperlinkClick(this.target as Common.HyperlinkContent, this.argument as HyperlinkCallback, view)
                return
            }

            16 -> {
                // Target and argument are cast and passed with the view; nothing else happens in
                // this branch.
                w8_2.c_2.a(this.target as w8_2.d_2, this.argument as Common.ListItem, view)
                return
            }

            else -> {
                // This branch receives every mode not matched above, so an unknown mode fails here
                // with a cast error unless target and argument happen to have these types.
                y1_2.a_2.a(this.target as y1_2, this.argument as Common.GridSelectionImageItem, view)
                return
            }
        }
    }
}
