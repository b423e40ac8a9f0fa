/*
 * Routes callbacks from many listener and builder interfaces into one object whose behavior comes
 * from an integer tag and a single untyped target. Each constructor sets the tag and stores a
 * target, either passed in or built from the tag. Most interface methods then cast the target to
 * the type they expect and forward to it, so calling a method that does not match the construction
 * throws ClassCastException. The network and completion callbacks branch on the tag to choose
 * which screen gets a dialog, toast or UI-thread task. Other members wrap a text Layout, a
 * content-info builder, a spring spec, a JSON encoder and an X25519 key agreement around the same
 * target field.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.callbacks2

import org.bouncycastle.crypto.CipherParameters
import org.bouncycastle.crypto.params.X25519PrivateKeyParameters
import org.bouncycastle.crypto.params.X25519PublicKeyParameters

import app.callbacks.DialogHelper
import common.DispatchTask

import app.listeners.AppLogger

import android.content.ClipData
import android.content.ClipDescription
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Layout
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.ContentInfo
import android.view.View
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ContentInfoCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import animation.SpecProvider
import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.FloatSpringSpec
import androidx.core.util.ObjectsCompat
import com.google.firebase.database.DatabaseError
import io.sentry.android.replay.util.TextLayout

import com.TelleTor.TelleTor2.Apply.Application.SignatureActivity
import com.TelleTor.TelleTor2.AutoPay.AutoPaySetup
import com.TelleTor.TelleTor2.LoginSignUp.Login
import com.TelleTor.TelleTor2.LoginSignUp.UserTypeOldActivity
import com.TelleTor.TelleTor2.Mirerio.MirerioHomeScreen
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningRequiredFields
import com.TelleTor.TelleTor2.ui.WebView.LandlordWebApp.LandlordWebView
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentManualEntry
import com.TelleTor.TelleTor2.ui.payments.activities.ReportRentPayment
import com.TelleTor.TelleTor2.ui.payments.models.PaymentMethod2
import com.TelleTor.TelleTor2.ui.payments.models.VerificationStatus
import com.android.volley.VolleyError

import java.io.IOException
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.bouncycastle.crypto.RawAgreement
import org.json.JSONException
import org.json.JSONObject

import viewcompat.ContentInfoBuilder

import measurement.EventLogger
import measurement.MeasurementContext
import measurement.MeasurementService

import services.CompletionCallback
import app.webview.StringResultCallback
import com.android.volley.Response.ErrorListener
import com.android.volley.Response.Listener as ResponseListener
import app.payment.views.PaymentMethodsListener
import app.tasks.TaskCompleteListener
import app.tasks.TaskCompleteListener2
import app.tasks.TaskDispatcher
import app.applications.ResultObserver
import session.SessionState
import app.capture3.LeaseSigningCompleteListener
import app.capture2.PaymentActivityHolder
import tasks2.TaskRunnable
import handlers.ResponseHandler
import app.network.callbacks.LinkTokenTaskListener
import app.network.callbacks.PaymentJsonUtils
import logging.ErrorStore
import com.google.firebase.encoders.json.JsonDataEncoderBuilder
import com.google.firebase.encoders.json.JsonValueObjectEncoderContext
import curve.Field25519
import preferences.PreferencesStore
import coreimpl.CoreInstance
import state.StateStore
import factories.ServiceFactory
import config.ServiceConfig


/**
 * The pair of kind and target decides which of the implemented interfaces is meaningful for an
 * instance; an instance serves only the callbacks whose target cast matches what it was built
 * with.
 */
class CallbackDispatcher : Callback, OnApplyWindowInsetsListener, MenuPresenter.Callback, TextLayout,
    CompletionCallback, RawAgreement, StringResultCallback, ResponseListener<JSONObject>, PaymentMethodsListener,
    SpecProvider, ContentInfoBuilder, EventLogger, ErrorListener {


    /**
     * Tag read by the callback methods that branch with when; it is a val, so the constructor's
     * choice holds for the instance's whole life.
     */
    @JvmField
    val kind: Int

    /**
     * Object that every forwarding method casts; it is a var because init replaces it with the
     * private key that calculateAgreement later reads.
     */
    @JvmField
    var target: Any? = null

    /**
     * General form where the caller supplies both the target and the tag, for example 14 for a
     * PaymentActivityHolder that onResponse and onFailure unwrap.
     */
    constructor(t: Any?, kind: Int) {
        this.kind = kind
        target = t
    }

    constructor(featureSdkCore: CoreInstance) {
        // An SDK core is always tagged 13 here, so callers need not pass the tag.
        this.kind = 13
        target = featureSdkCore
    }

    /**
     * Fixes the tag at 24 for a preferences target.
     */
    constructor(preferencesStore: PreferencesStore) {
        this.kind = 24
        target = preferencesStore
    }

    /**
     * Builds the target from the tag alone: 23 gives a service from the default config, 20 a fresh
     * StateStore, 8 and 10 a null target, and any other tag an empty ConcurrentHashMap.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            23 -> target = ServiceFactory.create(ServiceConfig.DEFAULT)
            20 -> target = StateStore()
            8 -> target = null
            // Tag 10 assigns nothing, so target keeps its declared default of null.
            10 -> {}
            else -> target = ConcurrentHashMap<Any, Any>()
        }
    }

    /**
     * Tag 27 wraps input-method content info; API 25 and later use the platform InputContentInfo
     * and older releases the compat class, so the target's type depends on the OS version.
     */
    constructor(uri: Uri, clipDescription: ClipDescription, contentUri: Uri) {
        this.kind = 27
        target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            android.view.inputmethod.InputContentInfo(
                uri,
                clipDescription,
                contentUri
            )
        }
        else {
            InputContentInfoCompat(
                uri,
                clipDescription,
                contentUri
            )
        }
    }

    /**
     * Tag 21 holds a platform ContentInfo.Builder; setFlags, setExtras and setLinkUri fill it and
     * build wraps the result, so those setters must run before build.
     */
    constructor(clip: ClipData, source: Int) {
        this.kind = 21
        target = ContentInfo.Builder(
            clip,
            source
        )
    }

    /**
     * Tag 19 holds a spring with damping ratio f, stiffness f1 and a visibility threshold of 0.01;
     * get returns this same spec for any index.
     */
    constructor(f: Float, f1: Float) {
        this.kind = 19
        target = FloatSpringSpec(
            f, f1, 0.01f
        )
    }

    companion object {
        /** Builds a Sentry exception entry, with the package stripped from the class name. */
        @JvmStatic
        fun createSentryException(
            throwable: Throwable,
            mechanism: io.sentry.protocol.Mechanism?,
            threadId: Long?,
            frames: List<*>?,
            snapshot: Boolean
        ): io.sentry.protocol.SentryException {
            val pkg = throwable.javaClass.`package`
            var name = throwable.javaClass.name
            val exception = io.sentry.protocol.SentryException()
            val message = throwable.message
            if (pkg != null) {
                // Strips the package prefix, so java.lang.IllegalStateException with package
                // java.lang becomes IllegalStateException; a class with no package keeps its full
                // name.
                name = name.replace(pkg.name + ".", "")
            }
            // The package name becomes the module field, or null when the class has no package.
            val moduleName = pkg?.name
            // A stack trace is attached only for a non-empty frame list, and snapshot is set only
            // when true; otherwise the trace keeps its default.
            if (frames != null && !frames.isEmpty()) {
                val stackTrace = io.sentry.protocol.SentryStackTrace(frames as List<io.sentry.protocol.SentryStackFrame>)
                if (snapshot) {
                    stackTrace.snapshot = true
                }
                exception.stacktrace = stackTrace
            }
            exception.threadId = threadId
            exception.type = name
            exception.mechanism = mechanism
            exception.module = moduleName
            exception.value = message
            return exception
        }
    }

    /**
     * X25519 shared secrets are 32 bytes, which is the length calculateAgreement writes into out.
     */
    override fun getAgreementSize(): Int {
        return 32
    }

    override fun build(): ContentInfoCompat {
        // Builds the platform ContentInfo from the stored builder and wraps it in the compat type
        // that callers expect.
        return ContentInfoCompat.toContentInfoCompat((target as ContentInfo.Builder).build())
    }

    /**
     * Shows the database error on the AutoPaySetup target in a one-button dialog, with title and
     * button text from string resources, and then reports the error's exception.
     */
    fun showAutoPayError(error: DatabaseError) {
        val buttons = arrayOfNulls<String>(1)
        val activity = target as AutoPaySetup
        val title = activity.getString(2131886805)
        val message = error.message
        buttons[0] = activity.getString(2131886673)
        DialogHelper.showMessageDialog(title, message, activity, null, *buttons)
        AppLogger()
        AppLogger.logException(error.toException())
    }

    override fun setFlags(flags: Int) {
        (target as ContentInfo.Builder).setFlags(
            flags
        )
    }

    override fun setExtras(extras: Bundle?) {
        (target as ContentInfo.Builder).setExtras(
            extras
        )
    }

    override fun setLinkUri(contentUri: Uri?) {
        (target as ContentInfo.Builder).setLinkUri(
            contentUri
        )
    }

    /**
     * Passes the closing menu to the AppCompat delegate held as target.
     */
    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        (target as androidx.appcompat.app.AppCompatDelegateImpl).checkCloseActionMenu(
            menu
        )
    }

    fun showAutoPayDialog(popupCaller: HashMap<*, *>?) {
        val activity = target as AutoPaySetup
        val message = activity.getString(2131886683)
        val title = activity.getString(2131886685)
        activity.databaseFunctions.showDialog(activity, true, false, title, message, null)
    }

    /**
     * Logs only when an app id is known; a null or empty id produces a warning instead, and only
     * when the service has a context.
     */
    override fun logEvent(appId: String?, name: String?, bundle: Bundle?) {
        val clipData = TextUtils.isEmpty(appId)
        val analytics = target as MeasurementService
        if (clipData) {
            val context = analytics.context
            if (context != null) {
                val logger = context.logger
                MeasurementContext.checkInitialized(logger)
                logger.warn.logWithArg(
                    "AppId not known when logging event",
                    name
                )
            }
        }
        else {
            // The event goes to the scheduler as a DispatchTask tagged 11 that carries this
            // dispatcher, so it runs when the scheduler processes it and not inside this call.
            analytics.scheduler().post(
                DispatchTask(this, appId, name, bundle, 11)
            )
        }
    }

    /**
     * Filters payment methods before passing them to the wrapped listener and keeps only those
     * awaiting manual verification; for example, three methods with one
     * pending_manual_verification forward a list of one.
     */
    override fun getPaymentMethods(list: ArrayList<*>?) {
        val callback = target as PaymentMethodsListener
        // A null list forwards an empty list, so the wrapped listener always receives a non-null
        // list.
        if (list == null) {
            callback.getPaymentMethods(ArrayList<PaymentMethod2>())
            return
        }
        val pending = ArrayList<PaymentMethod2>()
        for (method in list as ArrayList<PaymentMethod2>) {
            if (method.plaidVerificationStatus == VerificationStatus.pending_manual_verification) {
                pending.add(method)
            }
        }
        callback.getPaymentMethods(pending)
    }

    /**
     * The TextLayout members below forward to the android.text.Layout target.
     */
    override fun getLineStart(line: Int): Int {
        return (target as Layout).getLineStart(line)
    }

    override fun getLineBottom(line: Int): Int {
        return (target as Layout).getLineBottom(line)
    }

    /**
     * Layout.getPrimaryHorizontal takes only a character offset, so line is not passed on.
     */
    override fun getPrimaryHorizontal(line: Int, offset: Int): Float {
        return (target as Layout).getPrimaryHorizontal(offset)
    }

    override fun getLineTop(line: Int): Int {
        return (target as Layout).getLineTop(line)
    }

    override val lineCount: Int get() {
        return (target as Layout).lineCount
    }

    override fun getLineVisibleEnd(line: Int): Int {
        return (target as Layout).getLineVisibleEnd(line)
    }

    override fun getEllipsisCount(line: Int): Int {
        return (target as Layout).getEllipsisCount(line)
    }

    /**
     * Picks the color of the widest ForegroundColorSpan in the layout's text, or null when the
     * text is not Spanned or has no usable span.
     */
    override val dominantTextColor: Int? get() {
        var color: Int? = null
        if ((target as Layout).text !is Spanned) return null
        val spans = ((target as Layout).text as Spanned).getSpans(
            0,
            (target as Layout).text.length,
            ForegroundColorSpan::class.java
        )
        // Starting at Int.MIN_VALUE lets a zero-width span win when it is the only attached one.
        var maxWidth = Int.MIN_VALUE
        for (span in spans) {
            val start = ((target as Layout).text as Spanned).getSpanStart(span)
            val end = ((target as Layout).text as Spanned).getSpanEnd(span)
            // Spans no longer attached to the text report -1 and are skipped.
            if (start == -1 || end == -1) continue
            val width = end - start
            // The strict comparison keeps the first of several equally wide spans; for example,
            // widths 4, 7, 7 pick the first span of width 7.
            if (width > maxWidth) {
                maxWidth = width
                color = span.foregroundColor
            }
        }
        // Forces full alpha, so 0x00FF0000 becomes 0xFFFF0000.
        return if (color == null) null else color or -0x1000000
    }

    override fun get(index: Int): FloatAnimationSpec {
        return target as FloatSpringSpec
    }

    /**
     * Tells the window callback that a sub-menu opened and reports the open as handled.
     */
    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        val cb = (target as androidx.appcompat.app.AppCompatDelegateImpl).mWindow.callback
        // 108: feature id of the support action bar
        cb?.onMenuOpened(108, menu)
        return true
    }

    /**
     * Tag 11 reports failure as a long toast on the Login screen, reached through a
     * TaskCompleteListener2; every other tag treats the target as MirerioHomeScreen.
     */
    override fun onFailure() {
        when (kind) {
            11 -> {
                val activity = (target as TaskCompleteListener2).target as Login
                Toast.makeText(
                    activity,
                    activity.resources.getString(2131886185),
                    Toast.LENGTH_LONG
                ).show()
            }

            else -> {
                val activity = target as MirerioHomeScreen
                // The spinner is hidden before logging, so the screen does not stay busy after the
                // failed fetch.
                activity.progressBar.visibility = View.GONE
                // The current submission, which may be null, is attached to the logged message.
                val log: HashMap<String, Any?> = HashMap()
                log.put("submission", activity.submission)
                AppLogger.logMessage("fetchApplicationTemplate failed in MirerioHomeScreen", log)
                io.sentry.android.core.SentryLogcatAdapter.e(
                    "MirerioHomeScreen",
                    "fetchApplicationTemplate failed in MirerioHomeScreen"
                )
            }
        }
    }

    /**
     * Runs the CoordinatorLayout insets dispatch on the target; work happens only when the insets
     * differ from the last ones seen, otherwise they are returned untouched and no relayout is
     * requested.
     */
    override fun onApplyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val layout = target as CoordinatorLayout
        if (!ObjectsCompat.equals(layout.lastWindowInsets, windowInsets)) {
            layout.mLastInsets = windowInsets
            // A positive top inset turns on the status bar background; for example, a top inset of
            // 63 sets the flag and 0 clears it.
            val drawStatusBarBackground = windowInsets.systemWindowInsetTop > 0
            layout.mDrawStatusBarBackground = drawStatusBarBackground
            // Drawing stays enabled while either the status bar background or a view background
            // needs it.
            layout.setWillNotDraw(!drawStatusBarBackground && layout.background == null)
            var impl = windowInsets
            if (!impl.isConsumed()) {
                val childCount = layout.childCount
                for (i in 0 until childCount) {
                    val child = layout.getChildAt(i)
                    // Only children that fit system windows and have a behavior see the insets, in
                    // child order, and the first behavior that consumes them ends the pass.
                    if (ViewCompat.getFitsSystemWindows(child)) {
                        val behavior = (child.layoutParams as CoordinatorLayout.LayoutParams).behavior
                        if (behavior != null) {
                            impl = behavior.onApplyWindowInsets(layout, child, impl)
                            if (impl.isConsumed()) {
                                break
                            }
                        }
                    }
                }
            }
            // Layout is requested after any change, so children are laid out again with the new
            // insets.
            layout.requestLayout()
            return impl
        }
        return windowInsets
    }

    /**
     * OkHttp failure path chosen by tag: 0 and 15 show an error dialog on their activity, 9 stores
     * the message, 14 passes the exception to a UI-thread TaskDispatcher, and any other tag logs
     * it and calls the link-token handler with null.
     */
    override fun onFailure(call: Call, e: IOException) {
        when (kind) {
            0 -> {
                (target as SignatureActivity?)!!.databaseFunctions.showDialog(
                    target as SignatureActivity?, true, false,
                    (target as SignatureActivity?)!!.getString(2131886204), (target as SignatureActivity?)!!.getString(
                        2131886177
                    ), null
                )
            }

            9 -> {
                // Only the exception's message is kept, not the exception itself.
                ErrorStore.getInstance().setError(e.message)
            }

            14 -> {
                val activity = (target as PaymentActivityHolder).activity as PaymentActivity
                // OkHttp delivers this callback off the main thread, so work that touches
                // PaymentActivity is posted with runOnUiThread.
                activity.runOnUiThread(
                    TaskDispatcher(24, this, e)
                )
            }

            15 -> {
                (target as PaymentManualEntry?)!!.databaseFunctions.showDialog(
                    target as PaymentManualEntry?, true, false,
                    (target as PaymentManualEntry?)!!.getString(2131886858),
                    (target as PaymentManualEntry?)!!.getString(2131887972), null
                )
            }

            else -> {
                // The exception is logged before the handler is called with null in place of a
                // result.
                AppLogger.logException(e)
                (target as LinkTokenTaskListener).resultHandler.call(null)
            }
        }
    }

    /**
     * Shows a failure dialog on the UserTypeOldActivity target, with the fixed text "Request
     * Failed" as its message.
     */
    override fun onFailure(s: String) {
        val activity = target as UserTypeOldActivity
        activity.databaseFunctions.showDialog(
            activity,
            true,
            false,
            activity.getString(2131886839),
            "Request Failed",
            null
        )
    }

    /**
     * Tag 11 shows a success toast on Login; any other tag refreshes MirerioHomeScreen for its
     * current submission.
     */
    override fun onSuccess() {
        when (kind) {
            11 -> {
                val activity = (target as TaskCompleteListener2).target as Login
                Toast.makeText(
                    activity,
                    activity.resources.getString(2131886111),
                    Toast.LENGTH_LONG
                ).show()
            }

            else -> {
                val activity = target as MirerioHomeScreen
                activity.progressBar.visibility = View.GONE
                val submission = activity.submission
                if (submission != null) {
                    // The submission records the checkbox state at the moment the request
                    // succeeded.
                    submission.agreed = activity.checkboxState.isChecked
                    val unitCode = submission.unitCode
                    // Unit details are fetched only when the submission has a unit code, and a
                    // ResultObserver tagged 5 receives them along with the activity and
                    // submission.
                    if (unitCode != null) {
                        activity.unitCodeRepository.fetchUnitCodeDetails(activity, unitCode)
                            .observe(activity, ResultObserver(5, activity, submission))
                    }
                    // The checkbox image is refreshed from the same checked state, so it matches
                    // the agreed value.
                    activity.checkboxImage.setImageResource(
                        if (activity.checkboxState.isChecked()) 2131230997 else 2131230993
                    )
                }
            }
        }
    }

    /**
     * After a successful token fetch, opens LandlordWebView with the token in the customToken
     * extra.
     */
    override fun onSuccess(customToken: String) {
        val activity = target as UserTypeOldActivity
        activity.databaseFunctions.showDialog(
            activity, false, false,
            activity.getString(2131886839), "", null
        )
        val i = Intent(activity, LandlordWebView::class.java)
        i.putExtra("customToken", customToken)
        activity.startActivity(i)
        // Finishing removes UserTypeOldActivity from the back stack, so pressing back in the web
        // view does not return here.
        activity.finish()
    }

    /**
     * OkHttp success path using the same tags as onFailure(call, e); tags 14 and 15 and the
     * default hand the unread Response to a UI-thread runnable instead of reading it here.
     */
    override fun onResponse(call: Call, resp: Response) {
        when (kind) {
            0 -> {
                val res: String
                try {
                    // An OkHttp body can be read only once, so it is read into res and parsed from
                    // that string.
                    res = resp.body!!.string()
                    val json: JSONObject = JSONObject(res)
                    val title: String
                    val message: String
                    // A non-null message field means the server sent its own text, shown under one
                    // title; otherwise a fixed title and message are used.
                    if (json.has("message") && !json.isNull("message")) {
                        title = (target as SignatureActivity?)!!.getString(2131886204)
                        message = json.getString("message")
                    } else {
                        title = (target as SignatureActivity?)!!.getString(2131886101)
                        message = (target as SignatureActivity?)!!.getString(2131886177)
                    }
                    // The current session state is cleared for every parsed response, whichever
                    // dialog follows.
                    SessionState.current = null
                    (target as SignatureActivity?)!!.databaseFunctions.showDialog(
                        target as SignatureActivity?, true, false,
                        title, message, null
                    )
                } catch (e: IOException) {
                    (target as SignatureActivity?)!!.databaseFunctions.showDialog(
                        target as SignatureActivity?, true, false,
                        (target as SignatureActivity?)!!.getString(2131886267),
                        (target as SignatureActivity?)!!.getString(2131886174), null
                    )
                    // Read and parse failures show the same dialog and are both logged.
                    AppLogger.logException(e)
                } catch (e: JSONException) {
                    (target as SignatureActivity?)!!.databaseFunctions.showDialog(
                        target as SignatureActivity?, true, false,
                        (target as SignatureActivity?)!!.getString(2131886267),
                        (target as SignatureActivity?)!!.getString(2131886174), null
                    )
                    AppLogger.logException(e)
                }
            }

            9 -> {
                val json: JSONObject
                val message: String
                // isSuccessful means an HTTP status from 200 to 299; only then does the body
                // decide the next lease step.
                if (resp.isSuccessful) {
                    try {
                        json = JSONObject(resp.body!!.string())
                        // getBoolean throws JSONException when the field is missing or cannot be
                        // read as a boolean, which skips both next steps and logs the fallback
                        // string.
                        val signatureCompleted = json.getBoolean("verificationPhotoComplete")
                        val isCompleted: Boolean
                        if (signatureCompleted) {
                            isCompleted = true
                        } else {
                            isCompleted = false
                        }
                        // A completed verification photo sends the signature event with "N/A".
                        // Otherwise a photo is requested.
                        if (isCompleted) {
                            (target as LeaseSigningCompleteListener?)!!.activity.sendRequest(
                                "tenantSignature",
                                "N/A"
                            )
                        } else {
                            (target as LeaseSigningCompleteListener?)!!.activity.checkCameraPermission()
                        }
                        // The action above has already run when a missing message throws here, so
                        // the catch changes only what is logged.
                        message = json.getString("message")
                        io.sentry.android.core.SentryLogcatAdapter.d("LeasePreview", message)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        io.sentry.android.core.SentryLogcatAdapter.d(
                            "LeasePreview",
                            (target as LeaseSigningCompleteListener?)!!.activity.getString(2131887645)
                        )
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        io.sentry.android.core.SentryLogcatAdapter.d(
                            "LeasePreview",
                            (target as LeaseSigningCompleteListener?)!!.activity.getString(2131887645)
                        )
                    }
                } else {
                    // For an error status the message is parsed, and a read or parse failure logs
                    // the fallback string.
                    try {
                        json = JSONObject(resp.body!!.string())
                        message = json.getString("message")
                    } catch (e: IOException) {
                        e.printStackTrace()
                        io.sentry.android.core.SentryLogcatAdapter.d(
                            "LeasePreview",
                            (target as LeaseSigningCompleteListener?)!!.activity.getString(2131887645)
                        )
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        io.sentry.android.core.SentryLogcatAdapter.d(
                            "LeasePreview",
                            (target as LeaseSigningCompleteListener?)!!.activity.getString(2131887645)
                        )
                    }
                }
            }

            14 -> {
                // The Response goes unread to a TaskRunnable tagged 25 on the UI thread.
                val activity = (target as PaymentActivityHolder).activity as PaymentActivity

                activity.runOnUiThread(
                    TaskRunnable(this, false, resp, 25)
                )
            }

            15 -> {
                // Same hand-off as tag 14, but to PaymentManualEntry with a TaskRunnable tagged
                // 28.
                AppLogger.logDebug("onResponse: request responded")
                (target as PaymentManualEntry?)!!.runOnUiThread(
                    TaskRunnable(this, false, resp, 28)
                )
            }

            else -> {
                (target as LinkTokenTaskListener).activity.runOnUiThread(
                    ResponseHandler(14, this, resp)
                )
            }
        }
    }

    /** Computes the X25519 shared secret with the stored private key into [out]. */
    override fun calculateAgreement(publicKey: CipherParameters, out: ByteArray, off: Int) {
        // init must have stored the private key first, and the peer key must be an X25519 public
        // key, or these casts throw.
        val privateKey = target as X25519PrivateKeyParameters
        val peerKey = publicKey as X25519PublicKeyParameters
        val u = ByteArray(32)
        // Works on a copy of the peer's 32-byte u coordinate.
        System.arraycopy(peerKey.encoded, 0, u, 0, 32)
        // clamped scalar as little-endian 32-bit words
        val scalar = IntArray(8)
        // Each group of four key bytes forms one word, least significant byte first; for example,
        // bytes 01 02 03 04 give 0x04030201.
        for (i in 0 until 8) {
            val off = i * 4
            val key = privateKey.encoded
            val low = (key[off].toInt() and 0xff) or ((key[off + 1].toInt() and 0xff) shl 8)
            // The top byte needs no mask, because shifting it by 24 pushes its sign-extended bits
            // out of the Int.
            scalar[i] = ((key[off + 2].toInt() and 0xff) shl 16) or low or (key[off + 3].toInt() shl 24)
        }
        // Standard X25519 clamping clears the three lowest bits, clears bit 255 and sets bit 254,
        // so every scalar has the same ladder length.
        scalar[0] = scalar[0] and 7.inv()
        scalar[7] = (scalar[7] and 0x7fffffff) or 0x40000000
        val x1 = IntArray(10)
        Field25519.decodeLimbs(0, 0, u, x1)
        Field25519.decodeLimbs(16, 5, u, x1)
        // Masking the last limb to 24 bits drops the top bit of u, which X25519 ignores.
        x1[9] = x1[9] and 0xffffff
        val x2 = IntArray(10)
        // The ladder starts with (x2:z2) = (u:1) and (x3:z3) = (1:0), and swap starts at 1 because
        // clamping always sets bit 254.
        Field25519.copyLimbs(0, 0, x1, x2)
        val z2 = IntArray(10)
        z2[0] = 1
        val x3 = IntArray(10)
        x3[0] = 1
        val z3 = IntArray(10)
        val t1 = IntArray(10)
        val t2 = IntArray(10)
        // bit is decremented before each key bit is read, so reads run from bit 253 down to 2, and
        // 252 ladder steps cover bits 254 to 3.
        var bit = 254
        var swap = 1
        // Montgomery ladder over the scalar bits
        while (true) {
            Field25519.addSub(x3, z3, t1, x3)
            Field25519.addSub(x2, z2, z3, x2)
            Field25519.multiply(t1, x2, t1)
            Field25519.multiply(x3, z3, x3)
            Field25519.square(z3, z3)
            Field25519.square(x2, x2)
            Field25519.subtract(z3, x2, t2)
            Field25519.multiplyA24(t2, z2)
            Field25519.add(z2, x2, z2)
            Field25519.multiply(z2, t2, z2)
            Field25519.multiply(x2, z3, x2)
            Field25519.addSub(t1, x3, x3, z3)
            Field25519.square(x3, x3)
            Field25519.square(z3, z3)
            Field25519.multiply(z3, x1, z3)
            bit--
            val keyBit = (scalar[bit ushr 5] ushr (bit and 0x1f)) and 1
            // Swapping only when this bit differs from the previous one keeps the pairs in ladder
            // order; for example, bits 1 then 1 cause no swap and 1 then 0 cause one.
            val doSwap = swap xor keyBit
            Field25519.conditionalSwap(x2, x3, doSwap)
            Field25519.conditionalSwap(z2, z3, doSwap)
            // The last bit read is bit 2, which clamping cleared, so the swap just made restores
            // the pair order before the doublings.
            if (bit < 3) {
                // the three low bits are cleared, so finish with three doublings
                for (i in 0 until 3) {
                    val sum = IntArray(10)
                    val diff = IntArray(10)
                    Field25519.addSub(x2, z2, sum, diff)
                    Field25519.square(sum, sum)
                    Field25519.square(diff, diff)
                    Field25519.multiply(sum, diff, x2)
                    Field25519.subtract(sum, diff, sum)
                    Field25519.multiplyA24(sum, z2)
                    Field25519.add(z2, diff, z2)
                    Field25519.multiply(z2, sum, z2)
                }
                // The affine result is x2/z2, found by inverting z2 and multiplying.
                Field25519.invert(z2, z2)
                Field25519.multiply(x2, z2, x2)
                Field25519.normalize(x2)
                // The 32-byte result is written into out in two calls, at off and at off + 16.
                Field25519.encodeLimbs(0, off, out, x2)
                Field25519.encodeLimbs(5, off + 16, out, x2)
                // ORing every output byte gives zero only when the whole secret is zero, and that
                // case is rejected with an exception.
                var check = 0
                for (i in 0 until 32) {
                    check = check or out[off + i].toInt()
                }
                if (check == 0) {
                    throw IllegalStateException("X25519 agreement failed")
                }
                return
            }
            swap = keyBit
        }
    }

    /**
     * Volley success for tenant screening: marks the response as received, then completes when no
     * payment is due, charges when a method is already added, or asks for one otherwise.
     */
    override fun onResponse(response: JSONObject) {
        val json = response as JSONObject
        val activity = (target as TaskCompleteListener2).target as TenantScreeningPayment
        activity.responseReceived = true
        if (!activity.paymentRequired) {
            activity.databaseFunctions.showDialog(activity, true, true, "", activity.getString(2131888582), null)
            activity.openComplete()
        } else if (activity.paymentMethodAdded) {
            activity.processPayment()
        } else {
            activity.requestPaymentMethod()
        }
    }

    override fun init(key: CipherParameters) {
        // Any key that is not an X25519 private key throws here and leaves target unchanged.
        target = key as X25519PrivateKeyParameters
    }

    /**
     * Serializes o to a JSON string using the encoders registered on the JsonDataEncoderBuilder
     * target.
     */
    fun encode(o: Any?): String {
        val w = StringWriter()
        try {
            val config = target as JsonDataEncoderBuilder
            val jsonWriter = JsonValueObjectEncoderContext(
                w,
                config.objectEncoders, config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues
            )
            jsonWriter.add(o, false)
            jsonWriter.maybeUnNest()
            // Flushing moves any buffered output into w before w is read.
            jsonWriter.jsonWriter.flush()
        } catch (e: IOException) {
        }
        return w.toString()
    }

    /**
     * Volley error for ReportRentPayment: re-enables submit so the user can retry, then reports
     * the failure from the response body when there is one.
     */
    override fun onErrorResponse(errorResponse: VolleyError) {
        val reportRentPayment = (target as TaskCompleteListener).target as ReportRentPayment
        reportRentPayment.submitButton.isEnabled = true
        val networkResponse = errorResponse.networkResponse
        // With no network response, as after a timeout or lost connection, a generic dialog is
        // shown.
        if (networkResponse == null) {
            reportRentPayment.databaseFunctions.showDialog(
                reportRentPayment,
                true,
                false,
                reportRentPayment.getString(2131886839),
                reportRentPayment.getString(2131886808),
                null
            )
            return
        }
        try {
            val responseBody: String =
                String(networkResponse.data, charset("UTF-8"))
            val data: JSONObject = JSONObject(responseBody)
            var json: JSONObject = JSONObject()

            // message stays empty when the body has no message or a null one.
            var message = ""
            if (data.has("message") && !data.isNull("message")) message =
                data.getString("message")

            reportRentPayment.databaseFunctions.showDialog(
                reportRentPayment,
                true,
                false,
                reportRentPayment.getString(2131886839),
                message,
                null
            )
            // A missing data or errorMessages object throws here and leaves json empty, so the
            // field-correction screen is skipped.
            try {
                json = data.getJSONObject("data").getJSONObject("errorMessages")
            } catch (e: Exception) {
            }
            // A non-empty errorMessages object triggers a second showDialog call and opens
            // TenantScreeningRequiredFields with the errors as a JSON string.
            if (json.length() > 0) {
                reportRentPayment.databaseFunctions.showDialog(
                    reportRentPayment,
                    false,
                    false,
                    reportRentPayment.getString(2131886839),
                    message,
                    null
                )
                val intent = Intent(reportRentPayment, TenantScreeningRequiredFields::class.java)
                intent.putExtra("errorMessages", json.toString())
                reportRentPayment.startActivity(intent)
            }
        } catch (e: UnsupportedEncodingException) {
            reportRentPayment.databaseFunctions.showDialog(
                reportRentPayment,
                true,
                false,
                reportRentPayment.getString(2131886839),
                reportRentPayment.getString(2131886808),
                null
            )
            e.printStackTrace()
            AppLogger()
            AppLogger.logException(e)
        } catch (ex: JSONException) {
            // A body that is not valid JSON is reported and shown with a different error string
            // than an encoding failure.
            PaymentJsonUtils.logAndReport(ex, ex)
            reportRentPayment.databaseFunctions.showDialog(
                reportRentPayment,
                true,
                false,
                reportRentPayment.getString(2131886839),
                reportRentPayment.getString(2131886809),
                null
            )
        }
    }

    /**
     * Returns true only when the app id is empty and the logger accepts level 3; a known app id
     * always returns false.
     */
    fun shouldLogMissingAppId(): Boolean {
        val codeless = target as MeasurementContext
        if (TextUtils.isEmpty(codeless.appId)) {
            val firebaseAnalytics = codeless.logger
            // checkInitialized runs before the logger is used, as it does in logEvent.
            MeasurementContext.checkInitialized(firebaseAnalytics)
            if (firebaseAnalytics.isLoggable(3)) {
                return true
            }
        }
        return false
    }
}
