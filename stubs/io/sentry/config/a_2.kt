// Stand-in for the session-replay SDK's small JSON and view helpers (not served; the decompiled code names them io.sentry.config.a_2).
package io.sentry.config

import android.view.View
import org.json.JSONObject

object a_2 {
    /** Whether the view's class, or one of its superclasses, has this simple name. */
    @JvmStatic
    fun W(view: View, simpleName: String): Boolean {
        var type: Class<*>? = view.javaClass
        while (type != null) {
            if (type.simpleName == simpleName) return true
            type = type.superclass
        }
        return false
    }

    /** The long under key, or null when it is missing or not a number. */
    @JvmStatic
    fun G(key: String, json: JSONObject): Long? = (json.opt(key) as? Number)?.toLong()

    /** The string under key, or null when it is missing or JSON null. */
    @JvmStatic
    fun Q(key: String, json: JSONObject): String? = if (json.isNull(key)) null else json.optString(key)

    /** The int under key, or null when it is missing or not a number. */
    @JvmStatic
    fun F(key: String, json: JSONObject): Int? = (json.opt(key) as? Number)?.toInt()

    /** The colour as #AARRGGBB. */
    @JvmStatic
    fun k0(color: Int): String = String.format("#%08X", color)

    /** The throwable's stack trace as text. */
    @JvmStatic
    fun j(throwable: Throwable): String = android.util.Log.getStackTraceString(throwable)

    /** The name at the index of the name table. */
    @JvmStatic
    fun I(table: app.reflect.NameTable, index: Int): String = table.getString(index)
}
