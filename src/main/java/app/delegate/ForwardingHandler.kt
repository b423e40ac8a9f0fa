/*
 * Packs many unrelated callback and adapter roles into one class. Each role is chosen by the
 * constructor that builds the instance, which sets `kind` and stores the object the role works on
 * in the untyped `target`. Every override casts `target` to the type its role needs: an SdkCore
 * for the context methods, a GCMBlockCipher for the Mac methods, a MutableVector of pointer Nodes
 * for the dispatch helpers, or an activity or view model for the UI callbacks. Calling a method on
 * an instance built for a different role throws at that cast. The subscription callbacks branch on
 * `kind`, sending kind 17 to ReportRentCovered and every other kind to PaymentsDueViewModel.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
package app.delegate

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout

import androidx.appcompat.widget.ViewUtils
import androidx.lifecycle.j0_2

import com.google.firebase.auth.FirebaseUser
import autopay.AutoPayDataCallback

import handlers.FailureCallback
import app.webview.StringResultCallback
import callbacks.UserCallback
import app.network.callbacks.VerificationCallback

import androidx.collection.LongSparseArray
import androidx.compose.ui.input.pointer.InternalPointerEvent
import androidx.compose.ui.input.pointer.PointerInputChange

import com.TelleTor.TelleTor2.AutoPay.AutoPayList
import com.TelleTor.TelleTor2.LoginSignUp.Login
import com.TelleTor.TelleTor2.LoginSignUp.SignUp
import com.TelleTor.TelleTor2.Repair.Maintenance
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningRequiredFields
import com.TelleTor.TelleTor2.ui.WebView.LandlordWebApp.LandlordWebView
import com.TelleTor.TelleTor2.ui.payments.activities.ReportRentCovered
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.fido.zzp
import com.google.android.gms.internal.fido.zzs
import com.google.android.gms.internal.measurement.zzv
import com.google.android.gms.tasks.TaskCompletionSource

import app.callbacks.DialogHelper
import app.callbacks.TaggedValueListener
import app.callbacks.TraceHeaderHolder

import androidx.core.content.ContextCompat

import wellador.DueState
import wellador.PaymentsDueViewModel

import org.bouncycastle.crypto.params.AEADParameters
import org.bouncycastle.crypto.params.ParametersWithIV
import org.bouncycastle.crypto.params.KeyParameter
import org.bouncycastle.crypto.params.X25519PrivateKeyParameters
import org.bouncycastle.crypto.AsymmetricCipherKeyPair
import org.bouncycastle.crypto.AsymmetricCipherKeyPairGenerator
import org.bouncycastle.crypto.KeyGenerationParameters

import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.DatabaseError
import errors.CancelListener

import com.google.android.gms.fido.fido2.Fido2ApiClient
import fido.FidoResultCallback
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions

import fling.FlingParams

import io.sentry.ILogger
import io.sentry.SendCachedEnvelopeFireAndForgetIntegration
import io.sentry.SentryLevel
import io.sentry.SentryOptions

import java.io.File
import java.io.IOException
import java.lang.reflect.Method
import java.security.SecureRandom
import java.util.Collections
import java.util.concurrent.TimeUnit

import org.bouncycastle.pqc.crypto.xmss.WOTSPlusParameters

import androidx.compose.ui.layout.LayoutCoordinates

import app.listeners.AppLogger
import app.listeners.MultiTaskHandler
import app.listeners.TaggedHolder
import app.listeners.TenantScreeningPaymentListener



import measurement.ConfigHolder
import measurement.LogChannel
import measurement.Logger
import measurement.NetworkResultListener
import measurementbase.ComponentBase

import media.UriCallback

import org.bouncycastle.crypto.modes.GCMBlockCipher

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.bouncycastle.crypto.CipherParameters
import org.bouncycastle.crypto.InvalidCipherTextException
import org.bouncycastle.crypto.Mac

import org.json.JSONObject

import app.payment.RentPayment
import payments.SubscriptionCallback
import app.clicks.PlaidBalanceCallback
import androidx.compose.ui.input.pointer.Node

import app.list.CheckBoxClickListener

import scroll.ScrollConstants
import android.view.ViewConfiguration
import sdk.ContextSource
import sdk.SdkCore
import sdkcontext.DeviceDetails
import sdkcontext.ProcessDetails
import sdkcontext.SdkContext
import sdkcontext.TimeDetails
import state.StateStore
import subscription.CreditBoostSubscription
import app.support.isCacheDirDefined

import org.bouncycastle.pqc.crypto.xmss.XMSSUtil
import tasks2.TaskRunnable

import androidx.compose.ui.unit.Density
import androidx.compose.runtime.collection.MutableVector
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * Which of these interfaces actually work on an instance depends only on what `target` holds, so
 * each instance answers for just one role.
 */
class ForwardingHandler : UriCallback, OnApplyWindowInsetsListener, SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForgetFactory, StringResultCallback,
    com.facebook.FacebookCallback<com.facebook.login.LoginResult>, com.github.gcacace.signaturepad.views.SignaturePad.OnSignedListener,
    RemoteCall<Any, Any>, CancelListener, VerificationCallback, ContextSource, Callback, UserCallback, Mac,
    FailureCallback, zzv, NetworkResultListener, AsymmetricCipherKeyPairGenerator, AutoPayDataCallback, SubscriptionCallback,
    app.api.ApiResponseListener,
    com.android.volley.Response.Listener<JSONObject> {

    /**
     * Fixed at construction. Only the subscription callbacks and the no-argument constructor read
     * it after that.
     */
    @JvmField
    val kind: Int
    /**
     * Holds the single object the current role works on. It is reassigned only by
     * init(KeyGenerationParameters), which swaps in a SecureRandom.
     */
    @JvmField
    var target: Any? = null

    /**
     * Kind 7 gets a HashSet, 18 a MutableVector with 16 slots, 21 leaves target null, and any other
     * kind gets a StateStore.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> this.target = HashSet<Any>()
            // The backing array has 16 slots but the size starts at 0, so dispatchAll,
            // removeFinished and runPending see no nodes until some are added.
            18 -> this.target = MutableVector(arrayOfNulls<Node>(16), 0)
            // Returning early leaves target null. hideKeyboard and showKeyboard then do nothing,
            // and getStore returns null.
            21 -> return
            else -> this.target = StateStore()
        }
    }

    /**
     * General-purpose form that accepts any target with any kind. obtainCollectionInfo uses it
     * with kind 24.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Checks run in a fixed order: params must be non-null, every array must be non-null, the
     * count must equal params.len, and every length must equal params.treeDigestSize. For example,
     * with params.len = 3, passing two arrays throws "wrong publicKey size" before any length is
     * checked.
     */
    constructor(params: WOTSPlusParameters?, publicKeys: Array<ByteArray?>) {
        this.kind = 10
        if (params == null) throw NullPointerException("params == null")
        for (publicKey in publicKeys) {
            if (publicKey == null) throw NullPointerException("publicKey byte array == null")
        }
        if (publicKeys.size != params.len) throw IllegalArgumentException("wrong publicKey size")
        for (publicKey in publicKeys) {
            if (publicKey!!.size != params.treeDigestSize) throw IllegalArgumentException("wrong publicKey format")
        }
        // Stores the result of XMSSUtil.cloneArray rather than the caller's array.
        this.target = XMSSUtil.cloneArray(publicKeys)
    }

    /**
     * Only the creation options are kept. accept later hands them to the service together with the
     * completion source.
     */
    constructor(client: Fido2ApiClient, sourceInfo: PublicKeyCredentialCreationOptions) {
        this.kind = 11
        this.target = sourceInfo
    }

    /**
     * Only the logger is stored. onNetworkResult forwards responses to it.
     */
    constructor(logger: Logger, str: String) {
        this.kind = 26
        this.target = logger
    }

    constructor(options: SentryOptions) {
        this.kind = 5
        // Throws before target is set when options is null. resolveSampling later reads these
        // options.
        io.sentry.util.Objects.requireNonNull(options, "options are required")
        this.target = options
    }

    /**
     * Builds fling parameters from the platform scroll friction and the screen density.
     */
    constructor(density: Density) {
        this.kind = 19
        val friction = ViewConfiguration.getScrollFriction()
        val params = FlingParams()
        params.friction = friction
        val screenDensity = density.density
        val inflection = ScrollConstants.inflection
        // Scales linearly with density. For density 2.0 the value is 2.0 × 386.0878 × 160 × 0.84 ≈
        // 103780.4.
        params.physicalCoefficient = screenDensity * 386.0878f * 160.0f * 0.84f
        this.target = params
    }

    /**
     * A feature with no stored context yields the empty map, never null.
     */
    override fun getFeatureContext(featureName: String): Map<String, Any?> {
        val value = (target as SdkCore).featuresContext[featureName]
        // toMap hands back a read-only snapshot, so callers don't see later changes made through
        // setFeatureContext.
        return if (value != null) value.toMap() else emptyMap()
    }

    override fun accept(o: Any, o1: Any) {
        // The first argument is cast to zzp and the second to a TaskCompletionSource. The options
        // stored by the kind-11 constructor go to the service's zzc, along with a
        // FidoResultCallback that wraps the source.
        val client: com.google.android.gms.common.internal.BaseGmsClient<*> = o as zzp
        val source = o1 as TaskCompletionSource<*>
        val callback = FidoResultCallback(source)
        (client.getService() as zzs).zzc(callback, target as PublicKeyCredentialCreationOptions)

    }

    override fun onNetworkResult(url: String?, code: Int, error: IOException?, body: ByteArray?, headers: Map<String?, String?>?) {
        (target as Logger).handleResponse(true, code, error, body)
    }

    override fun setFeatureContext(featureName: String, context: LinkedHashMap<String, Any?>) {
        (target as SdkCore).featuresContext[featureName] = context
    }

    override fun onUserReady(user: FirebaseUser) {
        val authSession = user as FirebaseUser
        val email = authSession.email
        val signUp = target as SignUp
        signUp.javaClass
        // Updates the renter email through SignUp first, then writes the email to the reference
        // built from the renterProfiles node, the uid, "profile" and "email".
        SignUp.updateRenterEmail(user, email)
        com.stripe.android.a_2.h(FirebaseDatabase.getInstance().getReference().child("allUsers").child("renterProfiles"), authSession.uid, "profile", "email").setValue(authSession.email)
        // Runs right after setValue is issued, without waiting for the database write to finish.
        signUp.openUserTypeScreen()
    }

    /**
     * With only associated data fed in through update, GCM's final output is just the 16-byte tag,
     * so out needs at least 16 bytes free from outOff.
     */
    override fun doFinal(out: ByteArray, outOff: Int): Int {
        return try {
            (target as GCMBlockCipher).doFinal(out, outOff)
        } catch (e: InvalidCipherTextException) {
            // Mac callers expect an IllegalStateException here, so the cipher's exception is
            // rethrown as one, keeping its text.
            throw IllegalStateException(e.toString())
        }
    }

    override fun onSubscriptionError(message: String?, errors: JSONObject?) {
        // Kind 17 reports to ReportRentCovered. Every other kind posts DueState 6 to
        // PaymentsDueViewModel, the same state onSubscriptionResult posts when no subscription
        // comes back.
        when (kind) {
            17 -> {
                // When there are field errors, the dialog is shown and
                // TenantScreeningRequiredFields is also started, with the raw errors JSON as the
                // "errorMessages" extra. A null or empty errors object shows only the dialog, with
                // its second flag set to true.
                if (errors != null && errors.length() > 0) {
                    val reportRentCovered = target as ReportRentCovered
                    reportRentCovered.rentReportingHelper.showDialog(reportRentCovered, false, false, reportRentCovered.getString(2131886839), message, null)
                    val reportRentCovered2 = target as ReportRentCovered
                    reportRentCovered2.startActivity(Intent(reportRentCovered2, TenantScreeningRequiredFields::class.java).also {
                        it.putExtra("errorMessages", errors.toString())
                    })
                } else {
                    val reportRentCovered = target as ReportRentCovered
                    reportRentCovered.rentReportingHelper.showDialog(reportRentCovered, true, false, reportRentCovered.getString(2131886839), message, null)
                }
            }
            else -> {
                val autoPayViewModel = target as PaymentsDueViewModel
                autoPayViewModel.resultLiveData.postValue(DueState(6, 0L, false, message, null))
            }
        }
    }

    /**
     * Returns true when at least one node reported a change, and false for an empty vector. The
     * count is read once before the loop, so nodes added during dispatch are not visited in this
     * pass.
     */
    fun dispatchAll(changes: LongSparseArray<PointerInputChange>, coordinates: LayoutCoordinates, event: InternalPointerEvent, isInBounds: Boolean): Boolean {
        val vector = target as MutableVector<Node>
        val count = vector.size
        var dispatched = false
        if (count > 0) {
            val items = vector.content
            var index = 0
            do {
                // Every child is dispatched to, even once one has reported a change.
                if ((items[index] as Node).dispatchMainEventPass(changes, coordinates, event, isInBounds) || dispatched) {
                    dispatched = true
                }
                index++
            } while (index < count)
        }
        return dispatched
    }

    override fun onResult(output: Boolean?) {
        // The result goes to the TaggedHolder kept as the listener's secondary value. onFailure()
        // follows the same route.
        val holder = (target as TaggedValueListener).secondary as TaggedHolder
        holder.onSuccess(output)
    }

    override fun getAlgorithmName(): String {
        // Appends "-GMAC" to the block cipher's own name; an AES engine, for example, gives
        // "AES-GMAC".
        return (target as GCMBlockCipher).underlyingCipher.algorithmName + "-GMAC"
    }

    /**
     * Builds a fresh SdkContext on every call, reading each provider at that moment.
     */
    override fun getContext(): SdkContext {
        val core = target as SdkCore
        val site = core.site
        val clientToken = core.clientToken
        val serviceName = core.serviceName
        val env = core.env
        val version = core.versionProvider.getVersion()
        val variant = core.variant
        val sdkVersion = core.sdkVersion
        val source = core.source
        val timeSource = core.timeSource
        val deviceTimeMs = timeSource.deviceTimeMillis()
        val serverTimeMs = timeSource.serverTimeMillis()
        // The offset is server time minus device time. For example, device 1000 ms and server 1250
        // ms give 250 ms, stored as 250,000,000 ns alongside the raw 250.
        val offsetMs = serverTimeMs - deviceTimeMs
        val unit = TimeUnit.MILLISECONDS
        val time = TimeDetails(unit.toNanos(deviceTimeMs), unit.toNanos(serverTimeMs), unit.toNanos(offsetMs), offsetMs)
        val process = ProcessDetails(core.isMainProcess)
        val network = core.networkInfoProvider.getLatestNetworkInfo()
        val info = core.androidInfoProvider
        val locale = info.getLocale()
        val deviceModel = info.getDeviceModel()
        val networkInfo = info.getNetworkInfo()
        val buildNumber = info.getBuildNumber()
        val deviceId = info.getDeviceId()
        val appName = info.getAppName()
        val androidVersion = info.getOsVersion()
        val devMfg = info.getManufacturer()
        val devPlatform = info.getPlatform()
        val device = DeviceDetails(locale, deviceModel, buildNumber, networkInfo, deviceId, appName, devMfg, androidVersion, devPlatform)
        val user = core.userInfoProvider.getUserInfo()
        val consent = core.consentProvider.getConsent()
        val appBuildId = core.appBuildId
        val featuresContext = LinkedHashMap<String, Map<String, Any?>>()
        // Each feature map goes through toMap() into a new LinkedHashMap that keeps the
        // core's iteration order.
        for ((key, value) in core.featuresContext) {
            featuresContext[key] = value.toMap()
        }
        // The arguments must follow SdkContext's parameter order, which puts source before
        // sdkVersion.
        return SdkContext(site, clientToken, serviceName, env, version, variant, source, sdkVersion, time, process, network, device, user, consent, appBuildId, featuresContext)
    }

    override fun getMacSize(): Int {
        // Matches the 128-bit tag size that init passes to the cipher.
        return 16
    }

    override fun onCancelled(databaseError: DatabaseError) {
        databaseError.details
        AppLogger()
        // Only the error details are logged. No state changes and nothing is retried.
        AppLogger.logError(databaseError.details)
    }

    override fun onAutoPayData(autoPayRentPaymentData: HashMap<String, RentPayment>) {
        val autoPayList = target as AutoPayList
        // putAll overwrites any payment already stored under the same key. The adapter, by
        // contrast, receives every value again.
        autoPayList.apartment.getAutoPay().putAll(autoPayRentPaymentData)
        for (rentPayment in autoPayRentPaymentData.values) {
            autoPayList.autoPayAdapter.add(rentPayment)
        }
        autoPayList.listView.invalidateViews()
        autoPayList.listView.setAdapter(autoPayList.autoPayAdapter)
        autoPayList.autoPayAdapter.notifyDataSetChanged()
        // Sorts the adapter's backing list in place using RentPayment's natural ordering, which
        // requires that list to be an ArrayList.
        Collections.sort(autoPayList.autoPayAdapter.items as ArrayList<RentPayment>)
    }

    /**
     * Turns the GCM cipher into a MAC. The cipher is set to encrypt mode with the given key and
     * IV, a 128-bit tag and no initial associated text. Parameters without an IV are rejected with
     * IllegalArgumentException.
     */
    override fun init(params: CipherParameters?) {
        if (params !is ParametersWithIV) throw IllegalArgumentException("GMAC requires ParametersWithIV")
        val iv = params.iv
        val key = params.parameters as KeyParameter?
        (target as GCMBlockCipher).init(true, AEADParameters(key, 128, iv, null))
    }

    /**
     * Recomputes the decor's top, left and right margins from the window insets and keeps a status
     * guard view sized to the top margin. When the delegate's mOverlayActionMode flag is false and a guard exists,
     * the top inset is consumed here so children don't pad for it twice.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Kept so the end of the method can tell whether the top inset changed. The insets are
        // rebuilt only when it did.
        val originalTop = insets.systemWindowInsetTop
        val delegate = target as androidx.appcompat.app.AppCompatDelegateImpl
        delegate.javaClass
        var newTop = insets.systemWindowInsetTop
        var updateLayout = true
        val showStatusGuard: Boolean
        val statusBarOwner = delegate.mActionModeView
        // Margins are managed only when the action mode view exists and has margin params.
        // Otherwise the guard is simply hidden.
        if (statusBarOwner != null && statusBarOwner.layoutParams is ViewGroup.MarginLayoutParams) {
            val mlp = delegate.mActionModeView.layoutParams as ViewGroup.MarginLayoutParams
            if (delegate.mActionModeView.isShown) {
                // Both rects are created once and reused across every later inset pass.
                if (delegate.mTempRect1 == null) {
                    delegate.mTempRect1 = Rect()
                    delegate.mTempRect2 = Rect()
                }
                val insetsRect = delegate.mTempRect1
                val localRect = delegate.mTempRect2
                insetsRect.set(insets.systemWindowInsetLeft, insets.systemWindowInsetTop, insets.systemWindowInsetRight, insets.systemWindowInsetBottom)
                val subDecor = delegate.mSubDecor
                val fitMethod: Method? = ViewUtils.sComputeFitSystemWindowsMethod
                // When the reflective method is missing, insetsRect keeps the raw window insets
                // set above, and those become the margins.
                if (fitMethod != null) {
                    try {
                        fitMethod.invoke(subDecor, insetsRect, localRect)
                    } catch (e: Exception) {
                        io.sentry.android.core.SentryLogcatAdapter.d("ViewUtils", "Could not invoke computeFitSystemWindows", e)
                    }
                }
                val newMargin = insetsRect.top
                val newLeft = insetsRect.left
                val newRight = insetsRect.right

                val rootInsets = ViewCompat.getRootWindowInsets(delegate.mSubDecor)
                // Without root insets the guard's side margins fall back to 0.
                val leftCutoutMargin = rootInsets?.systemWindowInsetLeft ?: 0
                val rightCutoutMargin = rootInsets?.systemWindowInsetRight ?: 0

                val marginsChanged: Boolean
                // The margins are written back only if one of them differs, so an unchanged pass
                // doesn't trigger a relayout.
                if (mlp.topMargin == newMargin && mlp.leftMargin == newLeft && mlp.rightMargin == newRight) {
                    marginsChanged = false
                } else {
                    mlp.topMargin = newMargin
                    mlp.leftMargin = newLeft
                    mlp.rightMargin = newRight
                    marginsChanged = true
                }

                val context = delegate.mContext

                // The guard is created only once there is a positive top margin. It starts out
                // GONE and is appended as the last child of the sub-decor.
                if (newMargin > 0 && delegate.mStatusGuard == null) {
                    delegate.mStatusGuard = View(context).apply { visibility = View.GONE }
                    // The height follows the top
                    // margin just computed.
                    val lp = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mlp.topMargin, Gravity.TOP or Gravity.LEFT)
                    lp.leftMargin = leftCutoutMargin
                    lp.rightMargin = rightCutoutMargin
                    delegate.mSubDecor.addView(delegate.mStatusGuard, -1, lp)
                } else {
                    val guard = delegate.mStatusGuard
                    if (guard != null) {
                        val lp = guard.layoutParams as ViewGroup.MarginLayoutParams
                        // The guard's layout params are reassigned only on a real change, again
                        // avoiding needless layout requests.
                        if (lp.height != mlp.topMargin || lp.leftMargin != leftCutoutMargin || lp.rightMargin != rightCutoutMargin) {
                            lp.height = mlp.topMargin
                            lp.leftMargin = leftCutoutMargin
                            lp.rightMargin = rightCutoutMargin
                            delegate.mStatusGuard.layoutParams = lp
                        }
                    }
                }

                val guard = delegate.mStatusGuard
                val hasGuard = guard != null
                // The guard's background is set only while it is not yet visible. One of two
                // colours is picked by whether the window requests a light status bar.
                if (guard != null && guard.visibility != View.VISIBLE) {
                    val guardView = delegate.mStatusGuard
                    guardView.setBackgroundColor(
                        if ((ViewCompat.getWindowSystemUiVisibility(guardView) and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0)
                            ContextCompat.getColor(context, 2131099654)
                        else
                            ContextCompat.getColor(context, 2131099653))
                }

                // The status guard consumes the top inset unless the delegate keeps it.
                if (!delegate.mOverlayActionMode && hasGuard) {
                    // For example, a top inset of 63 with a guard present and overlay off makes
                    // the returned insets carry 0 on top, while the left, right and bottom values
                    // pass through unchanged.
                    newTop = 0
                }
                showStatusGuard = hasGuard
                updateLayout = marginsChanged
            } else if (mlp.topMargin != 0) {
                mlp.topMargin = 0
                showStatusGuard = false
            } else {
                showStatusGuard = false
                updateLayout = false
            }
            if (updateLayout) {
                delegate.mActionModeView.layoutParams = mlp
            }
        } else {
            showStatusGuard = false
        }

        val guard = delegate.mStatusGuard
        if (guard != null) {
            // Runs on every pass, so the guard is hidden whenever the action mode view is missing
            // or not shown.
            guard.visibility = if (!showStatusGuard) View.GONE else View.VISIBLE
        }

        // Dispatches to the view's own inset handling, passing the original insets when the top
        // inset was left unchanged.
        return ViewCompat.onApplyWindowInsets(
            view,
            if (originalTop != newTop) insets.replaceSystemWindowInsets(insets.systemWindowInsetLeft, newTop, insets.systemWindowInsetRight, insets.systemWindowInsetBottom) else insets
        )
    }

    override fun create(hub: io.sentry.IHub, options: SentryOptions): SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForget? {
        io.sentry.util.Objects.requireNonNull(hub, "Hub is required")
        io.sentry.util.Objects.requireNonNull(options, "SentryOptions is required")
        val cacheDirPath = (target as SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForgetDirPath).dirPath
        // A usable cache directory is required. Otherwise an error is logged and null is returned,
        // so no sender is created.
        if (cacheDirPath != null && isCacheDirDefined(cacheDirPath, options!!.getLogger())) {
            val envelopeSender = io.sentry.EnvelopeSender(
                hub,
                options.getSerializer(),
                options.getLogger(),
                options.getFlushTimeoutMillis(),
                options.getMaxQueueSize()
            )
            val logger = options.getLogger()
            val file = File(cacheDirPath)
            // The sender is built from the hub and the options' serializer, logger, flush timeout
            // and queue size, then wrapped with the logger, the path and a File for that path.
            return MultiTaskHandler(logger, cacheDirPath, envelopeSender, file)
        }
        options!!.getLogger().log(SentryLevel.ERROR, "No cache dir path is defined in options.")
        return null
    }

    override fun init(param: KeyGenerationParameters) {
        // Must be called before generateKeyPair, because target is replaced here by the random
        // source that method reads.
        target = param.random
    }

    /**
     * Each call draws a new X25519 private key from the stored random source and derives the
     * matching public key from it.
     */
    override fun generateKeyPair(): AsymmetricCipherKeyPair {
        val privateKey = X25519PrivateKeyParameters(target as SecureRandom?)
        val publicKey = privateKey.generatePublicKey()
        return AsymmetricCipherKeyPair(publicKey, privateKey)
    }

    override fun onSubscriptionResult(wellaDorSubscription: CreditBoostSubscription?, str: String?) {
        when (kind) {
            17 -> {
                val reportRentCovered = target as ReportRentCovered
                // Which title string is used depends on fromInvitationFlow. Only the invitation
                // flow passes a j0_2 built from this instance as the dialog's last argument.
                if (reportRentCovered.fromInvitationFlow) {
                    reportRentCovered.rentReportingHelper.showDialog(reportRentCovered, true, false, reportRentCovered.getString(2131886858), str, j0_2(this, 27))
                } else {
                    reportRentCovered.rentReportingHelper.showDialog(reportRentCovered, true, false, reportRentCovered.getString(2131886844), str, null)
                }
            }
            else -> {
                val autoPayViewModel = target as PaymentsDueViewModel
                // DueState 5 means the subscription amount converts to 0.0, DueState 2 means any
                // other amount, and DueState 6 carries str when no subscription came back.
                if (wellaDorSubscription != null) {
                    if (wellaDorSubscription.amount.toDouble() == 0.0) {
                        autoPayViewModel.resultLiveData.postValue(DueState(5, 0L, false, null, null))
                    } else {
                        autoPayViewModel.resultLiveData.postValue(DueState(2, 0L, false, null, null))
                    }
                } else {
                    autoPayViewModel.resultLiveData.postValue(DueState(6, 0L, false, str, null))
                }
            }
        }
    }

    override fun hasValidPath(s: String?, logger: ILogger): Boolean {
        // Delegates entirely to isCacheDirDefined. create runs the same check before building a
        // sender.
        return isCacheDirDefined(s, logger)
    }

    fun removeFinished(event: InternalPointerEvent) {
        val vector = target as MutableVector<Node>
        // Walking from the end lets removeAt shift only elements that have already been checked. A
        // node is removed once its pointerIds set is empty.
        for (index in vector.size - 1 downTo 0) {
            if ((vector.content[index] as Node).pointerIds.size == 0) {
                vector.removeAt(index)
            }
        }
    }

    override fun onUriSelected(uri: Uri?) {
        val maintenance = target as Maintenance
        // The URI is passed on as is, including null.
        maintenance.postMaintenanceRequest(uri)
    }

    override fun onFailure(exception: Exception) {
        val signUp = target as SignUp
        // The error is logged first. A message dialog then shows the exception's message under a
        // fixed title, with one button.
        signUp.logSignUpError("Sign up with Facebook SSO", exception)
        val title = signUp.getString(2131886805)
        val message = exception.message
        val buttons = arrayOf(signUp.getString(2131886858))
        DialogHelper.showMessageDialog(title, message, signUp, null, *buttons)
    }

    override fun onResponse(call: Call, response: Response) {
        val plaidBalanceCallback = target as PlaidBalanceCallback
        plaidBalanceCallback.activity.logger.javaClass
        AppLogger.log("onResponse: request responded")
        // The body is buffered here, on OkHttp's thread, as TaskRunnable kind 27 reads it on the UI thread,
        // where a network read throws; a failed read is met again there, in its catch.
        runCatching { response.body?.source()?.request(Long.MAX_VALUE) }
        val taskRunnable = TaskRunnable(this, false, response, 27)
        plaidBalanceCallback.activity.runOnUiThread(taskRunnable)
    }

    override fun onSuccess(token: String?) {
        val login = target as Login
        login.loadingHelper.showDialog(
login, false, false, login.getResources().getString(2131886839), "", null)
        login.startActivity(Intent(login, LandlordWebView::class.java).also {
            it.putExtra("customToken", token)
            // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing LandlordWebView
            // instead of stacking a second one.
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        })
    }

    fun getStore(): StateStore? {
        // Returns a StateStore for kinds built by the one-argument constructor other than 7, 18
        // and 21, and null for kind 21. Kinds 7 and 18 throw at the cast.
        return target as StateStore?
    }

    fun hideKeyboard() {
        val rootView = target as View?
        if (rootView != null) {
            // The keyboard is closed through the window token of the target view. A null target
            // does nothing.
            val imm = rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0)
        }
    }

    override fun reset() {
        (target as GCMBlockCipher).reset()
    }

    /**
     * Visits each node once. The vector is re-read on every iteration because removeAt changes its
     * size.
     */
    fun runPending() {
        var index = 0
        while (true) {
            val vector = target as MutableVector<Node>
            if (index >= vector.size) {
                return
            }
            val node = vector.content[index] as Node
            if (!node.modifierNode.isAttached) {
                // After removal the next node moves into the same index, so the index is not
                // advanced. For example, with [A detached, B attached], A is removed and
                // cancelled, then B is checked at index 0.
                vector.removeAt(index)
                node.dispatchCancel()
                continue
            }
            index++
            node.removeDetachedPointerInputModifierNodes()
        }
    }

    /**
     * Decisions are taken in a fixed order: a parent decision is returned as is, then an explicit
     * decision on the transaction, then a random draw against the traces rate.
     */
    fun resolveSampling(request: io.sentry.SamplingContext): io.sentry.TracesSamplingDecision {
        val transactionContext = request.transactionContext as io.sentry.TransactionContext
        val parentDecision = transactionContext.parentSamplingDecision
        if (parentDecision != null) {
            return parentDecision
        }
        val options = target as SentryOptions
        options.getProfilesSampler()
        val profilesSampleRate = options.getProfilesSampleRate()
        // nextDouble is in [0, 1), so a rate of 1.0 always samples, and a rate of 0.0 samples only
        // on an exact 0.0 draw.
        val profileSampled = profilesSampleRate != null &&
            !(profilesSampleRate < java.util.concurrent.ThreadLocalRandom.current().nextDouble())
        options.getTracesSampler()
        val explicitDecision = transactionContext.samplingDecision
        if (explicitDecision != null) {
            return explicitDecision
        }

        var tracesSampleRate = options.getTracesSampleRate()
        val enableTracingBoolean = options.getEnableTracing()
        val enableTracingPrecedence: Double? = if (enableTracingBoolean == true) 1.0 else null

        if (tracesSampleRate == null) {
            // With no traces rate set, tracing falls back to a rate of 1.0 only when enableTracing
            // is true. Otherwise the rate stays null.
            tracesSampleRate = enableTracingPrecedence
        }

        // The backpressure monitor halves the rate for each downsampling step.
        val factor = Math.pow(2.0, options.getBackpressureMonitor().downsampleFactor.toDouble())

        // For example, a rate of 0.5 with a downsample factor of 1 becomes 0.5 / 2 = 0.25.
        val sampleRate: Double? = if (tracesSampleRate == null) null else tracesSampleRate / factor

        if (sampleRate != null) {
            val sampled = !(sampleRate < java.util.concurrent.ThreadLocalRandom.current().nextDouble())
            return io.sentry.TracesSamplingDecision(sampled, sampleRate, profileSampled, profilesSampleRate)
        }

        // Reached only when no rate applies: the transaction is unsampled, its rate is null and it
        // is not profiled.
        return io.sentry.TracesSamplingDecision(false, null, false, null)
    }

    /**
     * responseReceived is set before branching. Payment is skipped, charged or requested depending
     * on paymentRequired and paymentMethodAdded.
     */
    override fun onResponse(o: JSONObject) {
        val jSONObject = o as JSONObject?
        val tenantScreeningPaymentListener = target as TenantScreeningPaymentListener
        val tenantScreeningPayment = tenantScreeningPaymentListener.payment as TenantScreeningPayment
        tenantScreeningPayment.responseReceived = true
        val paymentRequired = tenantScreeningPayment.paymentRequired
        val tenantScreeningPayment2 = tenantScreeningPaymentListener.payment as TenantScreeningPayment
        if (!paymentRequired) {
            tenantScreeningPayment2.openComplete()
        } else if (tenantScreeningPayment2.paymentMethodAdded) {
            tenantScreeningPayment2.processPayment()
        } else {
            tenantScreeningPayment2.requestPaymentMethod()
        }
    }

    override fun update(input: Byte) {
        (target as GCMBlockCipher).processAADByte(input)
    }

    fun showKeyboard() {
        val rootView = target as View? ?: return
        var view: View?
        if (!rootView.isInEditMode && !rootView.onCheckIsTextEditor()) {
            view = rootView.rootView.findFocus()
        } else {
            rootView.requestFocus()
            view = rootView
        }
        if (view == null) {
            // With nothing focused, the content view is used instead.
            view = rootView.rootView.findViewById(android.R.id.content)
        }
        if (view != null && view.hasWindowFocus()) {
            val focused: View = view
            // Shown only if the chosen view has window focus. The call is posted to the view's
            // queue rather than made directly.
            focused.post { (focused.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(focused, 0) }
        }
    }

    override fun zza(zzs1: com.google.android.gms.internal.measurement.zzs, str: String, list: List<Any?>, flag: Boolean, flag2: Boolean) {
        val ordinal = zzs1.ordinal
        val component: ComponentBase = target as ConfigHolder
        val channel: LogChannel
        // Ordinal 0 logs to verbose, 1 to the error channels, 3 to info and 4 to the warn
        // channels. Any other ordinal, including 2, logs to debug.
        when (ordinal) {
            0 -> channel = component.getLog().verbose
            // When flag is set the monitored channel is used. Otherwise flag2 false picks the
            // not-monitored channel and flag2 true picks the plain one.
            1 -> channel = if (flag) {
                component.getLog().errorMonitored
            } else if (!flag2) {
                component.getLog().errorNotMonitored
            } else {
                component.getLog().error
            }
            4 -> channel = if (flag) {
                component.getLog().warnMonitored
            } else if (!flag2) {
                component.getLog().warnNotMonitored
            } else {
                component.getLog().warn
            }
            3 -> channel = component.getLog().info
            else -> channel = component.getLog().debug
        }
        // One to three arguments go to the matching variant. An empty list, or one with four or
        // more entries, logs only the message, dropping the arguments.
        when (list.size) {
            1 -> channel.logWithArg(str, list[0])
            2 -> channel.logWithTwoArgs(str, list[0], list[1])
            3 -> channel.logWithThreeArgs(str, list[0], list[1], list[2])
            else -> channel.log(str)
        }
    }

    override fun onFailure() {
        val holder = (target as TaggedValueListener).secondary as TaggedHolder
        holder.onFailure()
    }

    override fun onFailure(str: String?) {
        val login = target as Login
        // Shows a fixed "Request Failed" message rather than the text it receives.
        login.loadingHelper.showDialog(
login, true, false, login.getResources().getString(2131886839), "Request Failed", null)
    }

    override fun update(input: ByteArray, inOff: Int, len: Int) {
        (target as GCMBlockCipher).processAADBytes(input, inOff, len)
    }

    override fun onFailure(call: Call, e: IOException) {
        val plaidBalanceCallback = target as PlaidBalanceCallback
        // The exception is not forwarded. A CheckBoxClickListener of kind 14 built from this
        // instance runs on the activity's UI thread.
        plaidBalanceCallback.activity.runOnUiThread(CheckBoxClickListener(this, 14))
    }

    /** SignUp's Facebook answer (kind 13): the token signs in to Firebase and goes on as onUserReady; an error as onFailure. */
    override fun onSuccess(result: com.facebook.login.LoginResult) {
        com.google.firebase.auth.FirebaseAuth.getInstance().signInWithCredential(com.google.firebase.auth.FacebookAuthProvider.getCredential(result.accessToken.token))
            .addOnSuccessListener { onUserReady(it.user) }.addOnFailureListener(this::onFailure)
    }

    /**
     * A cancelled Facebook login has no effect here.
     */
    override fun onCancel() {}

    /**
     * Routes to onFailure(Exception), so the target must be a SignUp.
     */
    override fun onError(error: com.facebook.FacebookException) = onFailure(error)

    /** SignatureActivity's pad (kind 1): a drawn signature enables Save; a cleared pad disables it again. */
    override fun onStartSigning() {}

    override fun onSigned() { (target as com.TelleTor.TelleTor2.Apply.Application.SignatureActivity).saveButton.isEnabled = true }

    override fun onClear() { (target as com.TelleTor.TelleTor2.Apply.Application.SignatureActivity).saveButton.isEnabled = false }

    companion object {
        @JvmStatic
        fun obtainCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int, hierarchical: Boolean): ForwardingHandler {
            // selectionMode comes before hierarchical here, but obtain takes hierarchical before
            // selectionMode, so the arguments are reordered in this call.
            return ForwardingHandler(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical, selectionMode), 24)
        }
    }

    // A credit-report request's answer takes the subscription-callback path of this kind.
    override fun onError(message: String?, data: JSONObject?) = onSubscriptionError(message, data)

    /**
     * The details are converted to a CreditBoostSubscription carrying only their amount. Outside
     * kind 17, a zero amount then posts DueState 5, and null details post DueState 6 with the
     * message.
     */
    override fun onApiError(subscription: com.TelleTor.TelleTor2.ui.payments.models.WellaDorSubscriptionDetails?, message: String?) =
        onSubscriptionResult(subscription?.let { CreditBoostSubscription(it.amount, 0, null, null) }, message)
}
