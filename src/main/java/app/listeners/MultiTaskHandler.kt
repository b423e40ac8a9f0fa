/*
 * Bundles several unrelated callbacks into one class whose four constructor values are
 * reinterpreted by whichever interface method is invoked. It covers a fragment animation cancel, a
 * Sentry cached-envelope send, two factory methods (a socket Request and a Firebase component),
 * and a Firebase Functions continuation that builds and enqueues the HTTPS call. It also covers a
 * Volley success and error pair for a payments-due request. Each entry point casts source, label,
 * extra and data to its own types, so an instance works only for the callback it was built for,
 * and any other method fails with ClassCastException. No state passes between the methods beyond
 * those four values.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.listeners

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import androidx.fragment.app.SpecialEffectsController
import androidx.lifecycle.MutableLiveData
import com.TelleTor.TelleTor2.Home.ApartmentInfo
import results.ApartmentResult
import com.android.volley.Response
import com.android.volley.VolleyError
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import io.sentry.ILogger
import io.sentry.android.core.SentryLogcatAdapter
import io.sentry.SentryLevel
import java.io.File
import java.net.MalformedURLException
import java.net.URL
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledExecutorService
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import org.json.JSONObject

class MultiTaskHandler(
    private val source: Any?,
    private val label: Any?,
    private val extra: Any?,
    private val data: Any?
) : Response.ErrorListener, Response.Listener<JSONObject>, Mc.RequestFactory, androidx.core.os.CancellationSignal.OnCancelListener, Continuation<Any?, Any?>, ComponentFactory<Any>,
    io.sentry.SendCachedEnvelopeFireAndForgetIntegration.SendFireAndForget {

    /**
     * Reorders the arguments so options land in extra and requestData in data, which are the slots
     * then() reads.
     */
    constructor(functions: com.google.firebase.functions.FirebaseFunctions, name: String, requestData: HashMap<*, *>, options: com.google.firebase.functions.HttpsCallOptions) :
        this(functions, name, options, requestData)

    /**
     * Cancels a running fragment animation in a fixed order: the view's animation is cleared, the
     * container's pending transition for that view is ended, and then the special effect is marked
     * complete.
     */
    override fun onCancel() {
        val fragmentManager = label as SpecialEffectsController
        val fragmentAnim = extra as androidx.fragment.app.DefaultSpecialEffectsController.AnimationInfo
        val operation = data as SpecialEffectsController.Operation
        val view = source as View

        view.clearAnimation()
        val container = fragmentManager.container
        container.endViewTransition(view)
        fragmentAnim.completeSpecialEffect()

        if (Log.isLoggable("FragmentManager", 2)) {
            operation.toString()
        }
    }

    // Sends every cached file of the directory that has not been processed yet, unless rate limiting is active
    fun processCachedFiles() {
        // data is the cache directory, label its path (used only in the start and finish log
        // lines), source the outer logger, and extra the processor that holds the processed-path
        // set and the hub.
        val dir = data as File
        val level = SentryLevel.DEBUG
        val path = label as String
        val logger = source as ILogger
        logger.log(
            level,
            "Started processing cached files from %s",
            path
        )
        val processor = extra as io.sentry.DirectoryProcessor
        val processorLogger = processor.logger
        try {
            processorLogger.log(level, "Processing dir. %s", dir.absolutePath)
            // A missing directory, a non-directory path or an unlistable directory each ends with
            // one log line and sends nothing.
            if (!dir.exists()) {
                processorLogger.log(
                    SentryLevel.WARNING,
                    "Directory '%s' doesn't exist. No cached events to send.",
                    dir.absolutePath
                )
            } else if (!dir.isDirectory) {
                processorLogger.log(SentryLevel.ERROR, "Cache dir %s is not a directory.", dir.absolutePath)
            } else {
                val files = dir.listFiles()
                if (files == null) {
                    processorLogger.log(SentryLevel.ERROR, "Cache dir %s is null.", dir.absolutePath)
                } else {
                    val filteredFiles = dir.listFiles { _, name -> processor.isRelevantFileName(name) }
                    processorLogger.log(
                        level,
                        "Processing %d items from cache dir %s",
                        filteredFiles?.size ?: 0,
                        dir.absolutePath
                    )
                    for (file in files) {
                        if (!file.isFile) {
                            processorLogger.log(SentryLevel.DEBUG, "File %s is not a File.", file.absolutePath)
                            continue
                        }
                        val absolutePath = file.absolutePath
                        val processedPaths = processor.processedEnvelopes
                        // processedEnvelopes is keyed by absolute path, and the same set is passed
                        // inside the hint given to processFile below.
                        if (processedPaths.contains(absolutePath)) {
                            processorLogger.log(
                                SentryLevel.DEBUG,
                                "File '%s' has already been processed so it will not be processed again.",
                                absolutePath
                            )
                            continue
                        }
                        val rateLimiter = processor.hub.rateLimiter
                        // Active rate limiting on the All category ends the whole loop, not just
                        // this file, so every remaining file is left unprocessed on this pass.
                        if (rateLimiter != null && rateLimiter.isActiveForCategory(io.sentry.DataCategory.All)) {
                            processorLogger.log(SentryLevel.INFO, "DirectoryProcessor, rate limiting active.")
                            break
                        }
                        processorLogger.log(SentryLevel.DEBUG, "Processing file: %s", absolutePath)
                        processor.processFile(
                            file,
                            io.sentry.util.HintUtils.createWithTypeCheckHint(io.sentry.DirectoryProcessor.SendCachedEnvelopeHint(processor.flushTimeoutMillis, processor.logger, absolutePath, processedPaths))
                        )
                        // Sleeps 100 ms after each file sent, so 20 files, for example, block the
                        // calling thread for at least 2 seconds.
                        Thread.sleep(100L)
                    }
                }
            }
        } catch (e: Throwable) {
            // Any Throwable, including an interrupted sleep, is logged here, and the finish line
            // below is still written.
            processorLogger.log(SentryLevel.ERROR, e, "Failed processing '%s'", dir.absolutePath)
        }
        logger.log(
            SentryLevel.DEBUG,
            "Finished processing cached files from %s",
            path
        )
    }

    override fun create(): Request {
        // extra and data are keys into the settings store. The first value is resolved against the
        // socket endpoint's base URI before the fixed socket path is added, and the second becomes
        // the bearer token.
        val externalId = extra as String
        val slot: Mc.SettingsStore = label as Mc.MapSettingsStore
        val siteAccessKey = slot.get(String::class.java, externalId) as String
        val authToken = slot.get(String::class.java, data as String) as String
        val relativePath = "sockets/1/ws"
        return Mc.SocketClient.newRequest().url(Mc.SocketClient.endpoint.baseUri.resolve(siteAccessKey).resolve(relativePath))
            .header("Authorization", "Bearer $authToken")
            .build()
    }

    override fun create(container: ComponentContainer): Any {
        // Argument order matters: the Qualified keys in source, label, extra and data resolve, in
        // that order, to three Executors and one ScheduledExecutorService.
        return ta.b_2(
            container.get(com.google.firebase.FirebaseApp::class.java) as com.google.firebase.FirebaseApp,
            container.getDeferred(pb.f_2::class.java),
            container.get(source as Qualified<Executor>) as Executor,
            container.get(label as Qualified<Executor>) as Executor,
            container.get(extra as Qualified<Executor>) as Executor,
            container.get(data as Qualified<ScheduledExecutorService>) as ScheduledExecutorService
        )
    }

    override fun then(task: Task<Any?>): Any? {
        val cloud = source as com.google.firebase.functions.FirebaseFunctions
        // A failed context task is passed on as a failed Task carrying the same exception, rather
        // than being thrown.
        if (!task.isSuccessful) {
            return Tasks.forException<Any?>(task.exception!!)
        } else {
            val token = task.result as com.google.firebase.functions.HttpsCallableContext
            val localName: String = label as String
            // The positional slots take region, project id and function name in that order. For
            // example, region r, project p and name f give host r-p on the cloudfunctions.net
            // domain with path f.
            val expectedPattern = "https://%1\$s-%2\$s.cloudfunctions.net/%3\$s"
            val region = cloud.region
            val projectId = cloud.projectId
            val requestUrl =
                String.format(expectedPattern, region, projectId, localName)
            val customDomain = cloud.customDomain

            // A custom domain replaces the whole generated URL, with only a slash and the function
            // name appended.
            val serverUrl =
                if (customDomain != null) customDomain + "/" + localName else requestUrl
            val url: URL
            try {
                url = URL(serverUrl)
            } catch (e: MalformedURLException) {
                // Throwing inside the continuation makes the resulting task fail with this
                // exception.
                throw IllegalStateException(e)
            }
            @Suppress("UNCHECKED_CAST")
            val requestData = data as HashMap<String, Any?>
            Preconditions.checkNotNull(url, "url cannot be null")

            val options = extra as com.google.firebase.functions.HttpsCallOptions
            val floor = options.timeout
            val bodyMap = HashMap<String, Any?>()
            // The request body is a JSON object with a single key, data, that wraps the caller's
            // map.
            bodyMap["data"] = JSONObject.wrap(requestData)
            val json = JSONObject(bodyMap as Map<*, *>)
            val mediaType = "application/json".toMediaTypeOrNull()
            val body = json.toString().toRequestBody(mediaType)
            var builder =
                Request.Builder()
                    .url(url)
                    .post(body)
            val authToken = token.authToken
            // Each header is added only when its token is non-null, so a missing token simply
            // leaves that header out.
            if (authToken != null) {
                builder = builder.header("Authorization", "Bearer $authToken")
            }
            val instanceIdToken = token.instanceIdToken
            if (instanceIdToken != null) {
                builder = builder.header("Firebase-Instance-ID-Token", instanceIdToken)
            }
            val appCheckToken = token.appCheckToken
            if (appCheckToken != null) {
                builder = builder.header("X-Firebase-AppCheck", appCheckToken)
            }
            val maxLifeCycle = options.timeoutUnits
            // A per-call client is derived from the shared one, so the options timeout governs
            // both the whole call and each read without altering the shared client.
            val call = cloud.client.newBuilder()
                .callTimeout(floor, maxLifeCycle)
                .readTimeout(floor, maxLifeCycle)
                .build()
                .newCall(builder.build())
            // The returned task completes only through completionSource, which is handed, together
            // with cloud, to the enqueue callback.
            val completionSource = TaskCompletionSource<Any?>()
            call.enqueue(io.sentry.internal.debugmeta.c_2(cloud, completionSource))
            return completionSource.task
        }
    }

    override fun onResponse(o: JSONObject) {
        val activity = label as Activity
        val listener = extra as PaymentInfoCallback
        val response = o as JSONObject
        val tsl = source as TenantScreeningPaymentListener
        try {
            // A body with a message key is treated as a server error and shown in a dialog.
            // Otherwise paymentsDue must be a JSON object, and a missing or wrong-typed value
            // falls into the JSONException branch.
            if (response.has("message")) {
                val errorMessage = response.getString("message")
                val TAG1 = "w"
                SentryLogcatAdapter.w(TAG1, "[fetchPaymentsDue()] \u26a0\ufe0f If theres an error - Message: $errorMessage")
                val appLogger = tsl.payment as AppLogger
                val str2 = activity.getString(2131886839)
                appLogger.showDialog(
                    activity,
                    true,
                    false,
                    str2,
                    errorMessage,
                    null
                )
            } else {
                val paymentsDue = response.getJSONObject("paymentsDue")
                listener.setPaymentInformation(paymentsDue)
            }
        } catch (e2: JSONException) {
            SentryLogcatAdapter.e(
                "w",
                "[fetchPaymentsDue] \u274cJSONException: " + e2.message
            )
            @Suppress("UNCHECKED_CAST")
            val metadata = data as HashMap<String, Any?>
            metadata.put("response", response)
            metadata.put("errorMessage", e2.message)
            AppLogger()
            AppLogger.logException(e2, metadata)
            val str3 = activity.getString(2131886839)
            val str4 = activity.getString(2131886889)
            (tsl.payment as AppLogger).showDialog(
                activity,
                true,
                false,
                str3,
                str4,
                null
            )
        }
    }

    override fun onErrorResponse(e: VolleyError) {
        var reportedError: Exception = e
        val ctx = source as Context
        // Starts from a generic localized message, which is replaced by the server's message when
        // the error body is JSON carrying one.
        val err = ctx.getString(2131886094)
        val response = e.networkResponse
        var errorMessage = err
        if (response != null) {
            try {
                val responseString = String(response.data, charset("UTF-8"))

                val json = JSONObject(responseString)
                if (json.has("message")) errorMessage = json.getString("message")
            } catch (e2: Exception) {
                // If the body cannot be parsed, the parse exception is reported in place of the
                // Volley error, chained to it as its cause, and the generic message is kept.
                e2.initCause(e)
                reportedError = e2
            }
        }
        // The request URL and the apartment's owner, property and unit ids tag both the exception
        // report and the message log.
        val metadata = HashMap<String, Any?>()
        metadata["url"] = label as String
        metadata["error"] = errorMessage
        val apartment = extra as ApartmentInfo
        metadata["ownerID"] = apartment.getOwnerID()
        metadata["propertyID"] = apartment.getPropertyID()
        metadata["unitID"] = apartment.getUnitID()
        SentryLogcatAdapter.i(
            "PaymentDueService",
            "[fetchPaymentsDue()] \u274c $errorMessage"
        )
        AppLogger()
        AppLogger.logException(reportedError, metadata)
        AppLogger()
        val sb = StringBuilder()
        sb.append("[fetchPaymentsDue()] ")
        sb.append(errorMessage)
        AppLogger.logMessage(sb.toString(), metadata)
        // The failed result goes to the LiveData in data through postValue, which lets this error
        // callback run off the main thread.
        val result = ApartmentResult(
            success = false,
            data = null as Void?,
            error = errorMessage
        )
        @Suppress("UNCHECKED_CAST")
        (data as MutableLiveData<ApartmentResult?>).postValue(result)
    }

    /**
     * Sentry's fire-and-forget send runs the whole cached-file pass synchronously on the calling
     * thread, including its per-file sleeps.
     */
    override fun send() = processCachedFiles()
}
