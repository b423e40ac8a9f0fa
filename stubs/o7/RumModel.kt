// Stand-in for Datadog RUM's event model (not served; the decompiled code names its classes o7.*): the parts the JSON readers build.
package o7

import com.google.gson.JsonObject

/** The display an event was seen on. */
class t_2(@JvmField val viewport: JsonObject?)

/** An error as reported in an error event. */
class X_2(
    @JvmField val id: String?,
    @JvmField val message: String,
    @JvmField val source: Int,
    @JvmField val stack: String?,
    @JvmField val causes: List<JsonObject>?,
    @JvmField val isCrash: Boolean?,
    @JvmField val fingerprint: String?,
    @JvmField val type: String?,
    @JvmField val category: Int,
    @JvmField val handling: Int,
    @JvmField val handlingStack: String?,
    @JvmField val sourceType: Int,
    @JvmField val resource: f0_2?,
    @JvmField val threads: List<JsonObject>?,
    @JvmField val binaryImages: List<JsonObject>?,
    @JvmField val wasTruncated: Boolean?,
    @JvmField val meta: b0_2?,
    @JvmField val timeSinceAppStart: Long?,
)

/** The session of a long-task event. */
class A0_2(@JvmField val id: String, @JvmField val type: Int, @JvmField val hasReplay: Boolean?)

/** The provider of a resource. */
class d1_2(@JvmField val type: Int, @JvmField val domain: String?, @JvmField val name: String?)

/** Flutter build times. */
class E1_2(@JvmField val min: Number, @JvmField val max: Number, @JvmField val average: Number, @JvmField val metricMax: Number?)

/** The meta part of an error, kept as read. */
class b0_2(@JvmField val json: JsonObject) {
    companion object {
        @JvmStatic fun fromJsonObject(json: JsonObject): b0_2 = b0_2(json)
    }
}

/** The resource an error came from, kept as read. */
class f0_2(@JvmField val json: JsonObject) {
    companion object {
        @JvmStatic fun fromJsonObject(json: JsonObject): f0_2 = f0_2(json)
    }
}

/**
 * The JSON names of the enums the model keeps as numbers 1..n. The SDK's names are not available
 * here, so each entry is written and read as its number.
 */
object d_2 {
    @JvmStatic fun sourceJson(source: Int): String = source.toString()
    @JvmStatic fun categoryJson(category: Int): String = category.toString()
    @JvmStatic fun handlingJson(handling: Int): String = handling.toString()
    @JvmStatic fun sourceTypeJson(sourceType: Int): String = sourceType.toString()
    @JvmStatic fun sessionTypeJson(sessionType: Int): String = sessionType.toString()
    @JvmStatic fun providerTypeJson(providerType: Int): String = providerType.toString()
}
