package qd

import com.google.protobuf.Timestamp
import io.heap.core.common.proto.CommonProtos
import java.util.Date
import vd.Logger

/**
 * Converts a [Timestamp.Builder] to a [Timestamp] object with the specified [date].
 *
 * @param date [Date]
 *
 * @return [Timestamp]
 */
internal fun Timestamp.Builder.dateToTimestamp(date: Date): Timestamp {
    return this.millisToTimestamp(date.time)
}

/**
 * Converts a [Timestamp.Builder] to a [Timestamp] object with the specified [millis].
 *
 * @param millis [Long]
 *
 * @return [Timestamp]
 */
internal fun Timestamp.Builder.millisToTimestamp(millis: Long): Timestamp {
    // Example: 1500 ms gives 1 second and 500000000 nanos.
    return this.setSeconds(millis / 1000)
        .setNanos(((millis % 1000) * 1000000).toInt())
        .build()
}

/**
 * Cuts [str] to at most [maxChars] UTF-16 code units without splitting a surrogate pair.
 * The flag tells whether anything was cut.
 */
internal fun truncateString(maxChars: Int, str: String): Pair<String, Boolean> {
    if (str.length <= maxChars) {
        return Pair(str, false)
    }
    // If the last kept unit starts a surrogate pair, it is dropped too. With maxChars 3 and "ab"
    // plus one two-unit character, the offset is 4, so the result is "ab".
    val truncated = if (str.offsetByCodePoints(maxChars - 1, 1) >= maxChars + 1) {
        str.substring(0, maxChars - 1)
    } else {
        str.substring(0, maxChars)
    }

    return Pair(truncated, true)
}

/**
 * Convert [Map]<[String],[Any]> generic properties based on below conditions, if match log warn and return processed properties:
 * 1. All properties with String, Number or Boolean value retain.
 * 2. Property key should be not exceeds 512 UTF-16 code units in length.
 * 3. Any property value exceeding 1024 UTF-16 code units in length is truncated.
 * 4. Any property where the key or value is blank (empty or only blank characters) will be discarded.
 *
 * @param properties [Map]<[String],[Any]>
 *
 * @return [Map]<[String],[String]>
 **/
internal inline fun sanitizeProperties(properties: Map<String, Any?>): Map<String, String> {
    val filteredValues = properties.filter { prop ->
        if (prop.value is String || prop.value is Number || prop.value is Boolean) {
            true
        } else {
            Logger.w("Property {${prop.key}} was omitted because its value is not a supported type.")
            false
        }
    }

    // Over-long keys are dropped, not truncated.
    val filteredKeys = filteredValues.filter { prop ->
        if (prop.key.length <= 512) {
            true
        } else {
            Logger.w("Property {${prop.key}} was omitted because because its name exceeds 512 UTF-16 code units.")

            false
        }
    }

    // Numbers and Booleans become their toString text here. The blank check runs after truncation,
    // so it sees the final value.
    return filteredKeys.mapValues { prop ->
        val (str, truncated) = truncateString(1024, prop.value.toString())
        if (truncated) {
            Logger.w("Value for property {${prop.key}} exceeded 1024 UTF-16 code units and was truncated.")
        }
        return@mapValues str
    }.filter { prop ->
        if (prop.key.isNotBlank() && prop.value.isNotBlank()) {
            true
        } else {
            Logger.w("A property was omitted because its key or value was blank. Key: {${prop.key}}, Value: {${prop.value}}.")
            false
        }
    }
}

internal fun Map<String, Any?>.toProtoValues(): Map<String, CommonProtos.Value> {
    // Every value must already be a String, such as the output of sanitizeProperties. Anything
    // else makes the cast throw.
    return this.mapValues {
        CommonProtos.Value.newBuilder().apply {
            setStringValue(it.value as String)
        }.build()
    }
}
