package io.sentry.internal.debugmeta

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.tasks.TaskCompletionSource
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import results.ApartmentResult
import java.io.IOException

/**
 * One class plays several roles, picked by kind: a small result holder (b and c carry the two
 * values, enrolled a flag), the answer to the e-mail update request (kind 7, posted to data), and
 * the answer to a callable cloud function (completes source with the function's result).
 */
class c_2(@JvmField val kind: Int) : Callback {
    @JvmField
    var b: Any? = null

    @JvmField
    var c: Any? = null

    @JvmField
    var enrolled: Boolean = false

    private var data: MutableLiveData<Any?>? = null
    private var context: Context? = null
    private var source: TaskCompletionSource<Any?>? = null

    @Suppress("UNCHECKED_CAST")
    constructor(kind: Int, data: MutableLiveData<*>, context: Context) : this(kind) {
        this.data = data as MutableLiveData<Any?>
        this.context = context
    }

    constructor(functions: Any?, source: TaskCompletionSource<Any?>) : this(-1) {
        this.b = functions
        this.source = source
    }

    override fun onFailure(call: Call, e: IOException) {
        when (kind) {
            7 -> data!!.postValue(ApartmentResult(false, null, context!!.getString(2131886094)))
            else -> source!!.trySetException(e)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        val body = response.body?.string() ?: ""
        when (kind) {
            // A 2xx answer is a success; otherwise the body's "message" is shown, or the generic error.
            7 -> if (response.isSuccessful) {
                data!!.postValue(ApartmentResult(true, null, null))
            } else {
                val message = try {
                    JSONObject(body).optString("message", "")
                } catch (e: JSONException) {
                    ""
                }
                data!!.postValue(ApartmentResult(false, null, message.ifEmpty { context!!.getString(2131886094) }))
            }
            // The callable protocol answers {"result": ...} or, on an error, {"error": {"message": ...}}.
            else -> try {
                val json = JSONObject(body)
                if (response.isSuccessful && json.has("result")) {
                    source!!.trySetResult(json.get("result"))
                } else {
                    val error = json.optJSONObject("error")
                    source!!.trySetException(IOException(error?.optString("message") ?: "HTTP " + response.code))
                }
            } catch (e: JSONException) {
                source!!.trySetException(e)
            }
        }
    }
}
