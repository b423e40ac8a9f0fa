/*
 * Converts a JSONObject into an Android Bundle key by key, picking the put method by looking up
 * each value's exact runtime class in typeHandlers. Nested objects become nested bundles, JSON
 * nulls are dropped, and arrays become string lists. Any other value type throws
 * IllegalArgumentException, and no partial bundle is returned.
 */
package app.support

import android.os.Bundle
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

object JsonBundles {
    @JvmField
    val typeHandlers: HashMap<Class<*>, JsonTypeTag>

    @JvmStatic
    @Throws(JSONException::class)
    fun toBundle(jsonObject: JSONObject): Bundle {
        val bundle = Bundle()
        val keys = jsonObject.keys()
        while (keys.hasNext()) {
            val key = keys.next() as String
            val value = jsonObject.get(key)
            if (value === JSONObject.NULL) {
                continue
            }
            if (value is JSONObject) {
                bundle.putBundle(key, toBundle(value))
                continue
            }
            // The lookup uses the exact class, so numeric types not in the map, such as
            // BigDecimal, fail here.
            val handler = typeHandlers[value.javaClass]
                ?: throw IllegalArgumentException("Unsupported type: " + value.javaClass.toString())
            when (handler.kind) {
                0 -> bundle.putBoolean(key, value as Boolean)
                1 -> bundle.putInt(key, value as Int)
                2 -> bundle.putLong(key, value as Long)
                3 -> bundle.putDouble(key, value as Double)
                4 -> bundle.putString(key, value as String)
                // A String array is registered but always rejected, since JSONObject does not
                // yield it when parsing.
                5 -> throw IllegalArgumentException("Unexpected type from JSON")
                else -> {
                    val jsonArray = value as JSONArray
                    val items = ArrayList<String>()
                    // An empty array still stores an empty list, so the key is present in the
                    // bundle.
                    if (jsonArray.length() == 0) {
                        bundle.putStringArrayList(key, items)
                        continue
                    }
                    val len = jsonArray.length()
                    for (i in 0 until len) {
                        val item = jsonArray.get(i)
                        // Every element must be a String; a number, nested object or JSON null in
                        // the array aborts the whole conversion.
                        if (item !is String) {
                            throw IllegalArgumentException("Unexpected type in an array: " + item.javaClass.toString())
                        }
                        items.add(item)
                    }
                    bundle.putStringArrayList(key, items)
                }
            }
        }
        return bundle
    }

    /**
     * Boxed classes are the keys because JSONObject.get returns boxed values.
     */
    init {
        val map = HashMap<Class<*>, JsonTypeTag>()
        map[Boolean::class.javaObjectType] = JsonTypeTag(0)
        map[Int::class.javaObjectType] = JsonTypeTag(1)
        map[Long::class.javaObjectType] = JsonTypeTag(2)
        map[Double::class.javaObjectType] = JsonTypeTag(3)
        map[String::class.java] = JsonTypeTag(4)
        map[Array<String>::class.java] = JsonTypeTag(5)
        map[JSONArray::class.java] = JsonTypeTag(6)
        typeHandlers = map
    }
}
