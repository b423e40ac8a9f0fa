/*
 * Wraps a single untyped delegate and implements many unrelated callback, factory and listener
 * interfaces. Each method casts the delegate to the type that method expects, then forwards to it
 * or drives it. The constructors choose the delegate. A View becomes a window insets controller,
 * an Int selects a container from createDelegate, and any other argument is stored unchanged. One
 * instance holds one delegate, so only the methods whose cast matches its runtime type can run;
 * the rest throw ClassCastException. The methods cover screen handlers for sign-in, tenant
 * screening, login and apartment linking, plus adapters for Sentry, ProfileInstaller, the WebView
 * support library and a listen/unlisten repository protocol.
 */
package app.adapters

import com.google.firebase.auth.FirebaseUser
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.view.View
import android.webkit.WebView
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.work.impl.WorkDatabase
import animation.SpecProvider
import androidx.compose.animation.core.FloatAnimationSpec
import app.network.callbacks.PricedVerificationCallback
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil
import buffers.BufferPool
import changes.ChangeType
import changes.SourceAddition
import checks.Assertions
import coil.compose.AsyncImagePainter
import coil.size.SizeResolver
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlin.math.roundToInt
import com.TelleTor.TelleTor2.Apply.ApplyHomeScreen
import com.TelleTor.TelleTor2.ConnectToApartment.ConnectToApartment
import com.TelleTor.TelleTor2.LoginSignUp.Login
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningRequiredFields
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningVerifyIdentity
import com.TelleTor.TelleTor2.ui.WebView.LandlordWebApp.LandlordWebView
import com.TelleTor.TelleTor2.ui.userType.activities.UserTypeActivity
import com.android.volley.VolleyError
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import connection.ListenQuerySpec
import connection.PendingListen
import connectivity.NetworkState
import database.ListenCallback
import database.ListenSource
import database.QueryTag
import database.RepoCore
import app.list.CheckBoxClickListener
import deserialization.ModelParser
import deserialization.ParseErrorMessage
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.profileinstaller.ProfileInstaller
import app.callbacks.ActivityExitClickListener
import app.callbacks.DialogActionClickListener
import app.callbacks.DialogHelper
import app.callbacks.MultiActionClickListener
import app.listeners.AppLogger
import app.ui.BaseActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import util.ActivityUtils
import dispatch.QueuedTask

import app.security.DeviceIdStore

import functions.RegistryAction
import app.network.callbacks.TenantScreeningTokenListener

import helpers.TokenCallback
import app.clicks.ActionClickListener
import identity.EnvironmentKind

import io.sentry.IHub
import io.sentry.ILogger
import io.sentry.OutboxSender
import io.sentry.SendCachedEnvelopeFireAndForgetIntegration
import io.sentry.SentryLevel
import io.sentry.SentryOptions

import listeners.ListenCallbackAdapter
import corelogging.CoreLogger
import logapi.LogTarget
import com.android.volley.Response.ErrorListener as ErrorCallback
import com.android.volley.Response.Listener as ResponseCallback
import overlay.OverlayState
import query.QueryDescriptor
import records.ResourceHashes
import analytics.SuccessHandler

import runtime.HeapContext

import schema.Descriptor
import schema.Entry
import schema.EntryFactory

import app.settings.SettingsData
import app.settings.SettingsParser

import sources.RemovalNotice
import state.StateStore
import tasks.CancellableJob

import androidx.core.view.WindowInsetsControllerCompat
import webviews.ProviderFactory
import java.io.File
import java.io.Serializable
import java.io.UnsupportedEncodingException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.json.JSONException
import org.json.JSONObject

/**
 * The delegate is a public mutable field and is never type-checked at construction, so a wrong
 * delegate surfaces only as a ClassCastException inside whichever method is called later.
 */
class CallbackAdapter(@JvmField var delegate: Any?) : ModelParser, SizeResolver, CancellableJob, ListenSource,
    EntryFactory, TokenCallback, ProfileInstaller.DiagnosticsCallback,
    SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForgetFactory, ResponseCallback<JSONObject>,
    OnCompleteListener<Any?>, OnFailureListener, ProviderFactory, SpecProvider, PricedVerificationCallback, ErrorCallback {
    // ProfileInstaller result codes
    private val RESULT_INSTALL_SUCCESS: Int = 1
    private val RESULT_ALREADY_INSTALLED: Int = 2
    private val RESULT_UNSUPPORTED_ART_VERSION: Int = 3
    private val RESULT_NOT_WRITABLE: Int = 4
    private val RESULT_DESIRED_FORMAT_UNSUPPORTED: Int = 5
    private val RESULT_BASELINE_PROFILE_NOT_FOUND: Int = 6
    private val RESULT_IO_EXCEPTION: Int = 7
    private val RESULT_PARSE_EXCEPTION: Int = 8
    /**
     * No constant has the value 9, so onResultReceived maps 9 to an empty string and logs it at
     * debug level, as it does for any other unlisted code.
     */
    private val RESULT_INSTALL_SKIP_FILE_SUCCESS: Int = 10
    private val RESULT_DELETE_SKIP_FILE_SUCCESS: Int = 11

    /**
     * Builds the delegate from the view's insets controller, which leaves the methods expecting a
     * WindowInsetsControllerCompat as the only usable ones for this instance.
     */
    constructor(view: View) : this(createViewDelegate(view))

    constructor() : this(null)

    companion object {
        // Volatile makes a write from one thread visible to reads on every other thread without
        // extra locking.
        @Volatile
        @JvmField
        var instance: CallbackAdapter? = null

        @JvmStatic
        private fun createViewDelegate(view: View): Any {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On API 30 and above the platform controller is wrapped; the !! throws
                // NullPointerException whenever the view returns no controller, and the same holds
                // for the compat call below.
                WindowInsetsControllerCompat.toWindowInsetsControllerCompat(view.windowInsetsController!!)
            } else {
                androidx.core.view.ViewCompat.getWindowInsetsController(view)!!
            }
        }

        // Maps a selector to a fresh container: 12 gives a BufferPool built with the arguments
        // shown, 13 a LinkedHashMap, 18 an ArrayList, 22 a StateStore, and every other value a
        // HashSet. For example, 18 produces the list that applyChanges casts, and 0 produces the
        // set that unmodifiableSnapshot casts.
        @JvmStatic
        private fun createDelegate(value: Int): Any = when (value) {
            12 -> BufferPool(131072, 1)
            13 -> LinkedHashMap<Any, Any>()
            18 -> ArrayList<Any>()
            22 -> StateStore()
            else -> HashSet<Any>()
        }

        // Uses the application context, so the answer does not depend on which activity asks. The
        // result is true only when the calling process or this app holds the permission.
        @JvmStatic
        fun hasPermission(application: Application, permission: String): Boolean {
            val appContext = application.applicationContext
            val permissionState =
                    appContext.checkCallingOrSelfPermission(permission)
            return permissionState == PackageManager.PERMISSION_GRANTED
        }
    }

    constructor(value: Int) : this(createDelegate(value))

    /**
     * The cast to Any makes this call select the primary constructor instead of this constructor
     * itself, so the database is stored unchanged as the delegate.
     */
    constructor(value: WorkDatabase) : this(value as Any)


    /**
     * Expects a UserTypeActivity delegate. It shows a dialog, starts LandlordWebView with the
     * token under the "customToken" extra, and then finishes the activity so the user cannot
     * navigate back to it.
     */
    override fun onSuccess(customToken: String) {
        val activity = this.delegate as UserTypeActivity
        activity.databaseFunctions.showDialog(
            activity,
            false,
            false,
            activity.getString(2131886839),
            "",
            null
        )
        val intent = Intent(activity, LandlordWebView::class.java)
        intent.putExtra("customToken", customToken)
        activity.startActivity(intent)
        activity.finish()
    }
    /**
     * The !! throws NullPointerException when the result is null. True hides the guarantor layout
     * and false shows it. The flag is stored before updateCheckmarks runs, and the details
     * argument is ignored.
     */
    override fun onResult(result: Boolean?, details: io.sentry.internal.debugmeta.c_2?) {
        val button = this.delegate as ApplyHomeScreen
        button.guarantorLayout.visibility = if (result!!) View.GONE else View.VISIBLE
        button.isEligible = result
        button.updateCheckmarks()
    }
    /**
     * Suspends until the delegate flow emits its first non-empty size and rounds both axes. For
     * example, 100.4 by 50.6 becomes 100 by 51. Empty sizes are skipped, and first() throws
     * NoSuchElementException if the flow completes without a usable size.
     */
    override suspend fun size(): coil.size.Size {
        return (this.delegate as Flow<androidx.compose.ui.geometry.Size>).mapNotNull {
            if (it.isEmpty()) null else coil.size.Size(it.width.roundToInt(), it.height.roundToInt())
        }.first()
    }

    /**
     * Forwards directly to the wrapped job; this object keeps no cancellation state of its own.
     */
    override fun cancel() {
        (this.delegate as CancellableJob).cancel()
    }

    /**
     * Converts the code to its constant name for logging and then passes the raw code to the
     * receiver. For example, 7 logs "RESULT_IO_EXCEPTION" at error level with the cast throwable,
     * while 2 logs "RESULT_ALREADY_INSTALLED" at debug level.
     */
    override fun onResultReceived(i1: Int, e: Any?) {
        val result = when (i1) {
            RESULT_INSTALL_SUCCESS -> "RESULT_INSTALL_SUCCESS"
            RESULT_ALREADY_INSTALLED -> "RESULT_ALREADY_INSTALLED"
            RESULT_UNSUPPORTED_ART_VERSION -> "RESULT_UNSUPPORTED_ART_VERSION"
            RESULT_NOT_WRITABLE -> "RESULT_NOT_WRITABLE"
            RESULT_DESIRED_FORMAT_UNSUPPORTED -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            RESULT_BASELINE_PROFILE_NOT_FOUND -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            RESULT_IO_EXCEPTION -> "RESULT_IO_EXCEPTION"
            RESULT_PARSE_EXCEPTION -> "RESULT_PARSE_EXCEPTION"
            RESULT_INSTALL_SKIP_FILE_SUCCESS -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            RESULT_DELETE_SKIP_FILE_SUCCESS -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Only the three failure codes 6, 7 and 8 are logged as errors. The cast to Throwable?
        // accepts null but throws if the payload is some other type.
        if (i1 == RESULT_BASELINE_PROFILE_NOT_FOUND ||
            i1 == RESULT_IO_EXCEPTION ||
            i1 == RESULT_PARSE_EXCEPTION
        ) {
            io.sentry.android.core.SentryLogcatAdapter.e("ProfileInstaller", result, e as Throwable?)
        } else {
            io.sentry.android.core.SentryLogcatAdapter.d("ProfileInstaller", result)
        }
        (delegate as ProfileInstallReceiver).setResultCode(i1)
    }

    /**
     * The index is ignored, so every index returns the same spec.
     */
    override fun get(index: Int): FloatAnimationSpec {
        return (delegate as FloatAnimationSpec)
    }

    /**
     * The code and data are both ignored, and the same fixed diagnostic line is logged for every
     * call.
     */
    override fun onDiagnosticReceived(code: Int, data: Any?) {
        io.sentry.android.core.SentryLogcatAdapter.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    fun append(str: String) {
        (delegate as StringBuilder).append(str)
    }

    /**
     * Appends the bytes from index to the end, decoded as UTF-8. For example, the six bytes of
     * "héllo" with index 1 append "éllo". An index equal to the length appends an empty string.
     * Starting inside a multi-byte character yields the replacement character.
     */
    fun appendBytes(index: Int, v: ByteArray) {
        if (v.size < 0) {
            throw IllegalArgumentException("\"index\" (0) is not less or equal to " + v.size)
        }
        // A negative index, or one above the array length, throws IllegalArgumentException before
        // anything is appended.
        if (index < 0) {
            throw IllegalArgumentException(" ($index) is not greater or equal to 0")
        }
        if (index > v.size) {
            throw IllegalArgumentException(
                StringBuilder(" (").append(index).append(") is not less or equal to ").append(v.size).toString()
            )
        }
        if (v.size < index) {
            throw IllegalArgumentException(
                "\"bytes\" + \"'s length minus \" + index (" + v.size + ") is not greater or equal to " + index
            )
        }
        (this.delegate as StringBuilder).append(String(v, index, v.size - index, Charsets.UTF_8))
    }

    /**
     * Calls the interface's default implementation unchanged; create relies on this check before
     * it builds a sender.
     */
    override fun hasValidPath(outboxDir: String?, logger: ILogger): Boolean {
        return super.hasValidPath(outboxDir, logger)
    }

    /**
     * Collections.unmodifiableSet returns a read-only view backed by the delegate set, so later
     * changes to the set are visible through the returned object.
     */
    fun unmodifiableSnapshot(): Set<*> {
        synchronized((delegate as HashSet<*>)) {
            return Collections.unmodifiableSet((delegate as HashSet<*>))
        }
    }

    /**
     * Handles a failed screening request. The delegate exposes the review screen and the chosen
     * decision. A response with no body shows a generic message and returns early. Otherwise the
     * body is read as JSON and its errorCode picks a branch. Every branch except 100101 ends by
     * making both buttons visible and enabled again, and so do both parse-error handlers.
     */
    override fun onErrorResponse(error: VolleyError?) {
        val act = (delegate as TenantScreeningTokenListener)
        val networkResponse = error?.networkResponse
        val data = networkResponse?.data
        if (error == null || networkResponse == null || data == null) {
            act.review.getString(2131888637)

            // A non-null, non-zero applicationId takes precedence. Otherwise the message is shown
            // only when both the request id and the renter id are set. When neither condition
            // holds, no message is shown, but the buttons are still restored.
            if (act.review.applicationId != null && act.review.applicationId != 0) {
                act.review.showMessage(
                    act.review.getString(2131886832),
                    act.review.getString(2131888486),
                    act.review.getString(
                        2131888638,
                        act.review.applicationId,
                        act.review.renterEmail
                    )
                )
            } else if (act.review.transUnionRequestId != null &&
                act.review.transUnionRenterId != null
            ) {
                act.review.showMessage(
                    act.review.getString(2131886832),
                    act.review.getString(2131888486),
                    act.review.getString(
                        2131888639,
                        act.review.transUnionRequestId,
                        act.review.transUnionRenterId,
                        act.review.renterEmail
                    )
                )
            }
            // Makes both decision buttons visible and clickable again, mirroring the lines at the
            // end of the method, because the early return skips those lines.
            act.review.acceptButton.visibility = View.VISIBLE
            act.review.declineButton.visibility = View.VISIBLE
            act.review.acceptButton.isEnabled = true
            act.review.declineButton.isEnabled = true
            return
        }
        try {
            val json = String(data, charset("UTF-8"))
            // A body that is not valid JSON throws JSONException here, which the JSONException
            // handler below catches.
            val `object` = JSONObject(json)
            // Returns -99 when errorCode is missing or not numeric. Because -99 matches no case,
            // such bodies go to the else branch.
            val errorCode = `object`.optInt("errorCode", -99)
            when (errorCode) {
                // Opens TenantScreeningVerifyIdentity, carrying the review screen's state as
                // extras, and then finishes the review screen. The buttons are still restored on
                // the finished screen afterwards.
                200011 -> {
                    val intent = Intent(
                        act.review,
                        TenantScreeningVerifyIdentity::class.java
                    )
                    intent.putExtra("autoScreen", act.review.autoScreenEnabled)
                    intent.putExtra("ownerID", act.review.ownerId)
                    intent.putExtra("propertyID", act.review.propertyId)
                    intent.putExtra("unitID", act.review.unitId)
                    intent.putExtra("tenantScreeningID", act.review.tenantScreeningId)
                    intent.putExtra("renterEmail", act.review.renterEmail)
                    intent.putExtra("applicationID", act.review.applicationId)
                    intent.putExtra("transUnionScreeningRequestID", act.review.transUnionRequestId)
                    intent.putExtra(
                        "transUnionScreeningRequestRenterID",
                        act.review.transUnionRenterId
                    )
                    intent.putExtra("tenantScreeningKeys", act.review.tenantScreeningKeys)
                    // The screenings value is passed as its string form, so the receiving screen
                    // must parse it back.
                    intent.putExtra("tenantScreenings", act.review.tenantScreenings.toString())
                    intent.putExtra("submission", act.review.submission)
                    intent.putExtra("submissionType", act.review.submissionType)
                    intent.putExtra("apartmentID", act.review.apartmentId)
                    act.review.startActivity(intent)
                    act.review.finish()
                }

                // Only shows a message, chosen by the same id precedence as above. No screen
                // change happens.
                200010 -> {
                    val applicationID = act.review.applicationId
                    val screen = act.review
                    if (applicationID != null && applicationID != 0) {
                        screen.showMessage(
                            screen.getString(2131888487),
                            screen.getString(2131888481),
                            screen.getString(2131888598, screen.applicationId, screen.renterEmail)
                        )
                    } else if (screen.transUnionRequestId != null &&
                        screen.transUnionRenterId != null
                    ) {
                        screen.showMessage(
                            screen.getString(2131888487),
                            screen.getString(2131888481),
                            screen.getString(
                                2131888604,
                                screen.transUnionRequestId,
                                screen.transUnionRenterId,
                                screen.renterEmail
                            )
                        )
                    }
                }

                100211 -> {
                    // getJSONObject and getJSONArray throw JSONException when "data" or "Errors"
                    // is absent, which sends control to the JSONException handler instead of this
                    // branch's message.
                    var message: String? = `object`.getJSONObject("data").getJSONArray("Errors").getString(0)
                    if (message == null) {
                        message = act.review.getString(2131888517)
                    }
                    val applicationID = act.review.applicationId
                    val screen = act.review
                    if (applicationID != null && applicationID != 0) {
                        screen.showMessage(
                            screen.getString(2131888484),
                            screen.getString(2131888486),
                            screen.getString(2131888589, message, screen.applicationId, screen.renterEmail)
                        )
                    } else if (screen.transUnionRequestId != null &&
                        screen.transUnionRenterId != null
                    ) {
                        screen.showMessage(
                            screen.getString(2131888484),
                            screen.getString(2131888486),
                            screen.getString(
                                2131888590,
                                message,
                                screen.transUnionRequestId,
                                screen.transUnionRenterId,
                                screen.renterEmail
                            )
                        )
                    }
                }

                100101 -> {
                    // The buttons are left as they are on this path
                    act.review.showProcessing(act.decision)
                    return
                }

                // A decision of "Accept" or "Decline" is handed to showDecisionResult. For
                // example, "Accept" leads to showDecisionResult("Accept"). Any other decision
                // shows a message instead, which carries applicationId converted to text in the
                // application-id case.
                100143 -> {
                    val declined = act.decision.equals("Decline")
                    val decision = act.decision
                    val screen = act.review
                    if (!declined && !decision.equals("Accept")) {
                        val applicationID = screen.applicationId
                        if (applicationID != null && applicationID != 0) {
                            screen.showMessage(
                                screen.getString(2131886832),
                                screen.getString(2131888486),
                                screen.getString(2131888650, screen.applicationId.toString(), screen.renterEmail)
                            )
                        } else if (screen.transUnionRequestId != null &&
                            screen.transUnionRenterId != null
                        ) {
                            screen.showMessage(
                                screen.getString(2131886832),
                                screen.getString(2131888486),
                                screen.getString(
                                    2131888651,
                                    screen.transUnionRequestId,
                                    screen.transUnionRenterId,
                                    screen.renterEmail
                                )
                            )
                        }
                    } else {
                        screen.showDecisionResult(decision)
                    }
                }

                else -> {
                    // Starts from an empty object, so a body whose "Errors" entry is readable but
                    // whose "errorMessages" entry is missing still yields a message, paired with
                    // "{}". For example, {"errorCode":5,"data":{"Errors":["x"]}} shows "x" and
                    // passes "{}" on.
                    var errorMessages = JSONObject()
                    var message: String? = null
                    try {
                        message = `object`.getJSONObject("data").getJSONArray("Errors").getString(0)
                        errorMessages = `object`.getJSONObject("data").getJSONObject("errorMessages")
                    } catch (e: Exception) {
                        // Any failure while reading the two fields leaves message null, which
                        // selects the generic message below.
                        e.toString()
                    }
                    val screen = act.review
                    if (message == null) {
                        screen.getString(2131888637)
                        val applicationID = screen.applicationId
                        if (applicationID != null && applicationID != 0) {
                            screen.showMessage(
                                screen.getString(2131886832),
                                screen.getString(2131888486),
                                screen.getString(2131888638, screen.applicationId, screen.renterEmail)
                            )
                        } else if (screen.transUnionRequestId != null &&
                            screen.transUnionRenterId != null
                        ) {
                            screen.showMessage(
                                screen.getString(2131886832),
                                screen.getString(2131888486),
                                screen.getString(
                                    2131888639,
                                    screen.transUnionRequestId,
                                    screen.transUnionRenterId,
                                    screen.renterEmail
                                )
                            )
                        }
                    } else {
                        // Shows the server's first error text and opens
                        // TenantScreeningRequiredFields with the error map as a JSON string. The
                        // review screen stays open underneath.
                        screen.showMessage(screen.getString(2131888490), "", message)
                        val intent = Intent(screen, TenantScreeningRequiredFields::class.java)
                        intent.putExtra("errorMessages", errorMessages.toString())
                        screen.startActivity(intent)
                    }
                }
            }
        } catch (e: UnsupportedEncodingException) {
            // Shows an error dialog and then reports the exception. After this handler, the
            // buttons are restored as on the normal paths.
            val screen = act.review
            screen.databaseFunctions.showDialog(
                screen,
                true,
                false,
                screen.getString(2131886839),
                act.review.getString(2131888514),
                null
            )
            e.printStackTrace()
            AppLogger()
            AppLogger.reportException(e)
        } catch (e: JSONException) {
            // Reports the exception before showing the dialog; the button restore below still runs
            // afterwards.
            AppLogger.reportException(e)
            val screen = act.review
            screen.databaseFunctions.showDialog(
                screen,
                true,
                false,
                screen.getString(2131886839),
                act.review.getString(2131888515),
                null
            )
        }

        // Runs after every when branch except 100101, which returns early, and after both catch
        // blocks.
        act.review.acceptButton.visibility = View.VISIBLE
        act.review.declineButton.visibility = View.VISIBLE
        act.review.acceptButton.isEnabled = true
        act.review.declineButton.isEnabled = true
    }

    /**
     * Ignores any failure detail and shows the generic error dialog on the ApplyHomeScreen
     * delegate.
     */
    override fun onFailure() {
        DialogHelper.showGenericErrorDialog(delegate as ApplyHomeScreen)
    }

    /**
     * The factory returns an untyped provider object, which the support library's reflection
     * utility wraps as the boundary interface before it is cast.
     */
    override fun createWebView(webView: WebView): WebViewProviderBoundaryInterface {
        val provider = (delegate as WebViewProviderFactoryBoundaryInterface).createWebView(webView)
        return BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewProviderBoundaryInterface::class.java, provider)
                as WebViewProviderBoundaryInterface
    }

    /**
     * The input must be a String, or the first cast throws. Valid object JSON returns
     * ResourceHashes. Non-object JSON such as "[]" makes asJsonObject throw IllegalStateException,
     * which is rethrown as JsonParseException. Malformed text throws Gson's JsonSyntaxException, a
     * subclass of JsonParseException. Both cases are logged and return null.
     */
    override fun parseResourceHashes(json: Any?): Any? {
        val model = json as String
        var result: Any? = model
        try {
            try {
                val jsonObject: JsonObject = JsonParser.parseString(model).asJsonObject
                result = ResourceHashes.fromJson(jsonObject)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type ResourceHashesEntry", e)
            }
        } catch (jsonParseException: JsonParseException) {
            // The failure is logged at level 5 to both targets, with the raw input wrapped in
            // ParseErrorMessage. The result is then set to null rather than left as the input
            // string.
            val targets = listOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY)
            (delegate as CoreLogger).log(
                5,
                targets,
                ParseErrorMessage(model, 3),
                null,
                emptyMap()
            )
            result = null
        }
        return result
    }

    /**
     * Encodes one code point as UTF-16 into the delegate StringBuilder. For example, 128512 gives
     * offset 62976, high unit 0xD83D and low unit 0xDE00.
     */
    fun appendCodePoint(codePoint: Int) {
        val builder = (this.delegate as StringBuilder)
        // True only for values 0 through 127. Negative values shift to a non-zero result, so they
        // fall through to the negativity check below.
        if ((codePoint shr 7) == 0) {
            builder.append(codePoint.toChar())
        } else if (codePoint < 0) {
            throw IllegalArgumentException("codePoint($codePoint) is less than 0")
        } else if (codePoint > 1114111) {
            throw IllegalArgumentException("codePoint($codePoint) is more than 1114111")
        } else if ((0xfff800 and codePoint) == 55296) {
            throw IllegalArgumentException("ch is a surrogate")
        } else if (codePoint <= 65535) {
            builder.append(codePoint.toChar())
        } else if (codePoint <= 1114111) {
            val offset = codePoint - 65536
            // Encode as a UTF-16 surrogate pair
            builder.append((offset shr 10 and 0x3ff or 0xd800).toChar())
                .append((offset and 0x3ff or 0xdc00).toChar())
        }
    }

    /**
     * Builds an outbox sender from the options' reader, serializer, logger, timeout and queue
     * size, but reads the outbox path from the delegate's SentryOptions rather than from the
     * options argument. It returns null, after logging an error, when that path is null or fails
     * hasValidPath.
     */
    override fun create(hub: IHub, options: SentryOptions): SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForget? {
        io.sentry.util.Objects.requireNonNull(hub, "Hub is required")
        io.sentry.util.Objects.requireNonNull(options, "SentryOptions is required")

        val outboxPath = (this.delegate as SentryOptions).outboxPath
        if (outboxPath != null && hasValidPath(outboxPath, options.logger)) {
            val envelopeSender = OutboxSender(
                hub,
                options.envelopeReader,
                options.serializer,
                options.logger,
                options.flushTimeoutMillis,
                options.maxQueueSize
            )
            // The returned runnable is whatever the interface's processDir produces for this
            // sender and directory.
            return processDir(
                envelopeSender,
                outboxPath,
                options.logger
            )
        }
        options.logger.log(SentryLevel.ERROR, "No outbox dir path is defined in options.")
        return null
    }

    /**
     * Registers a listen keyed by the path segments and wire parameters. A second listen with the
     * same key fails the hard assertion. The listen is stored before any sending, so it is
     * recorded even while disconnected, and it is sent immediately only when connected.
     */
    override fun addListener(
        query: QueryDescriptor,
        tag: QueryTag?,
        hashProvider: ListenCallback,
        onComplete: ListenCallback?
    ) {
        val repo = (this.delegate as RepoCore).connection
        val path = query.path.segments()
        val params = query.params.toWireMap()
        val tagValue: Long? = tag?.value
        // Wraps the caller's completion callback together with this adapter, so completion is
        // routed back through this object.
        val callback = ListenCallbackAdapter(9, this, onComplete)
        val queryKey = ListenQuerySpec(path, params)
        val logger = repo.logger
        if (logger.isDebugEnabled()) {
            logger.debug(
                null,
                "Listening on $queryKey"
            )
        }
        val listens = repo.listens
        Assertions.hardAssert(
            !listens.containsKey(queryKey),
            "listen() called twice for same QuerySpec."
        )
        if (logger.isDebugEnabled()) {
            logger.debug(
                null,
                "Adding listen query: $queryKey"
            )
        }
        val listenSpec = PendingListen(callback, queryKey, tagValue, hashProvider)
        listens.put(queryKey, listenSpec)
        if (repo.isConnected()) {
            repo.sendListen(listenSpec)
        }
        // Runs for both the connected and the disconnected case, after the map has been updated.
        repo.doIdleCheck()
    }

    /**
     * The delegate must be an Application. On API 33 and above either of the two phone-state
     * permissions is enough. On API 24 to 32 only READ_PHONE_STATE counts. Below API 24 the
     * network-state permission is checked instead.
     */
    fun hasPhoneStatePermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            hasPermission((delegate as Application), "android.permission.READ_PHONE_STATE") ||
                    hasPermission((delegate as Application), "android.permission.READ_BASIC_PHONE_STATE")
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            hasPermission((delegate as Application), "android.permission.READ_PHONE_STATE")
        } else {
            hasPermission((delegate as Application), "android.permission.ACCESS_NETWORK_STATE")
        }
    }

    /**
     * Drains the delegate list of pending changes in order. An ADD carrying a SourceAddition adds
     * the source with its default flag and timestamp. A REMOVE carrying a String id removes that
     * entry. All other pairs are skipped. The list is cleared only after the loop, so an exception
     * thrown partway leaves every change in the list.
     */
    fun applyChanges(map: HeapContext) {
        val pending = delegate as ArrayList<Pair<*, *>>
        for (change in pending) {
            val first = change.first
            val second = change.second
            if (first == ChangeType.ADD) {
                if (second is SourceAddition) {
                    map.addSource(second.source, second.isDefault, second.timestamp)
                }
                continue
            }
            if (first == ChangeType.REMOVE && second is String) {
                val registry = map.sourceRegistry()
                // The environment is read before the removal runs, and an UNSET environment
                // suppresses the notice while still performing the removal.
                val environment = EnvironmentKind.of(map.currentState().environmentId)
                val removed = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
                val action = RegistryAction(removed, registry, second, 13)
                val lock = registry.lock
                // The finally block releases the lock even when the action throws. The removed
                // entry is captured in the ref so it can be carried by the notice.
                lock.lock()
                try {
                    action.invoke()
                } finally {
                    lock.unlock()
                }
                if (environment.equals(EnvironmentKind.UNSET)) {
                    continue
                }
                registry.dispatcher.post(QueuedTask(RemovalNotice(removed, null)))
            }
        }
        pending.clear()
    }

    /**
     * The view is hidden only when it has a parent, but the overlay state is reset to 0 in every
     * case.
     */
    fun hideView(progressBar: View) {
        if (progressBar.parent != null) {
            progressBar.visibility = View.GONE
        }
        (this.delegate as OverlayState).setState(0)
    }

    override fun supportedFeatures(): Array<String> {
        return (this.delegate as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    /**
     * getInt throws JSONException when "settings_version" is missing or not numeric. Version 3 and
     * every other version get the same parser; other versions only add an error log first.
     */
    @Throws(JSONException::class)
    fun parseSettings(settingsJson: JSONObject): SettingsData {
        val settingsVersion = settingsJson.getInt("settings_version")
        val settingsJsonTransform: SettingsParser =
                when (settingsVersion) {
                    3 -> DeviceIdStore(18)
                    else -> {
                        io.sentry.android.core.SentryLogcatAdapter.e(
                            "FirebaseCrashlytics",
                            "Could not determine SettingsJsonTransform for settings version $settingsVersion. Using default settings values.",
                            null
                        )
                        DeviceIdStore(18)
                    }
                }

        return settingsJsonTransform.createConfig(
            delegate as io.sentry.hints.i_2,
            settingsJson
        )
    }

    /**
     * Shows a dialog with a single button. The dialog text is the exception's message, which may
     * be null.
     */
    override fun onFailure(error: Exception) {
        val buttons = arrayOfNulls<String>(1)
        val activity: BaseActivity = this.delegate as Login
        val title = activity.resources.getString(2131886805)
        val message = error.message
        buttons[0] = activity.resources.getString(2131886858)
        DialogHelper.showMessageDialog(title, message, activity, null, *buttons)
    }

    /**
     * The task result itself is never read. Offline shows a toast; the second online check then
     * fails, so a dialog follows if the activity still exists. Online with a verified email
     * continues into the app. Online without verification shows the dialog. When online, the cast
     * expects a signed-in user.
     */
    override fun onComplete(task: Task<Any?>) {
        val online = NetworkState.isOnline()
        val activity = this.delegate as Login
        if (!online) {
            Toast.makeText(activity, activity.resources.getString(2131886158), Toast.LENGTH_LONG).show()
        }
        if (NetworkState.isOnline() && (FirebaseAuth.getInstance().currentUser as FirebaseUser).isEmailVerified) {
            Login.continueToApp(activity)
            return
        }
        val message = activity.resources.getString(2131886158)
        if (!ActivityUtils.isActivityGone(activity)) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(activity.getString(2131886835))
            builder.setMessage(message)
            // The neutral, negative and positive buttons each get their own listener; the positive
            // one closes the activity through ActivityExitClickListener.
            builder.setNeutralButton(activity.getString(2131886868), DialogActionClickListener(3))
            builder.setNegativeButton(activity.getString(2131886871), MultiActionClickListener(activity, message))
            builder.setPositiveButton(activity.getString(2131886863), ActivityExitClickListener(activity, 0))
            builder.create().show()
        }
    }

    /**
     * Logs the response, then reaches the ConnectToApartment screen through two target hops on the
     * delegate and shows a dialog there. The follow-up action is scheduled to run 5000 ms later.
     */
    override fun onResponse(response: JSONObject) {
        val json = response as JSONObject?
        AppLogger()
        AppLogger.debug("response = $json")
        if (json != null) {
            AppLogger.debug(com.stripe.android.a_2.q("response.toString() = ").append(json.toString()).toString())
        } else {
            com.stripe.android.a_2.z("onResponse: response == null")
        }
        val request = this.delegate as SuccessHandler
        val connectToApartment = (request.target as ActionClickListener).target as ConnectToApartment
        connectToApartment.databaseFunctions.showDialog(
            connectToApartment,
            true,
            false,
            connectToApartment.getString(2131886849),
            ((request.target as ActionClickListener).target as ConnectToApartment).getString(2131886611),
            null
        )
        // A Handler built without arguments binds to the calling thread's Looper, so this method
        // must run on a thread that has one.
        Handler().postDelayed(CheckBoxClickListener(this, 9), 5000L)
    }

    /**
     * The delegate must be an array of at least two factories. Factory 0 is asked first and
     * factory 1 second; the first non-null entry is returned, and null is returned when both give
     * nothing.
     */
    override fun resolveFirst(message: Descriptor, index: Int, depth: Int): Entry? {
        // Only the first two factories are consulted
        for (i in 0 until 2) {
            val resolved = (this.delegate as Array<EntryFactory>)[i].resolveFirst(message, index, depth)
            if (resolved != null) return resolved
        }
        return null
    }

    /**
     * The error text is ignored; the dialog always shows the fixed "Request Failed" message.
     */
    override fun onFailure(error: String) {
        val act = this.delegate as UserTypeActivity
        act.databaseFunctions.showDialog(
            act,
            true,
            false,
            act.getString(2131886839),
            "Request Failed",
            null
        )
    }

    /**
     * Builds the key exactly as addListener does, so it matches the stored listen. An "n" action
     * is sent only when a listen was found and the connection is up. The idle check runs in every
     * case.
     */
    override fun removeListener(query: QueryDescriptor) {
        val repo = (this.delegate as RepoCore).connection
        val queryKey = ListenQuerySpec(query.path.segments(), query.params.toWireMap())
        val logger = repo.logger
        if (logger.isDebugEnabled()) {
            logger.debug(
                null,
                "unlistening on $queryKey"
            )
        }
        val listenSpec = repo.removeListen(queryKey)
        if (listenSpec != null && repo.isConnected()) {
            val data: MutableMap<String?, Any?> =
                    HashMap()
            val spec = listenSpec.query
            data["p"] = Assertions.pathToString(spec.path)
            val tag = listenSpec.tag
            // Parameters and the tag are sent only for tagged listens. For example, an untagged
            // listen sends just {"p": path}.
            if (tag != null) {
                data["q"] = spec.params
                data["t"] = tag
            }
            repo.sendAction("n", false, data, null)
        }
        repo.doIdleCheck()
    }

}
