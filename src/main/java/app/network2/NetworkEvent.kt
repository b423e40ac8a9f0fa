/*
 * Holds one captured HTTP exchange: timing, method, URL and status, optional raw and encrypted
 * bodies, header maps and byte blobs, and the values used for encryption. equals and hashCode are
 * written out by hand so that every ByteArray field compares and hashes by content, not by
 * reference, while maps, lists and strings keep their structural equality. Both methods walk the
 * same fields, which keeps the rule that equal events have equal hashes; a new field must be added
 * to both.
 */
package app.network2

/**
 * Represents a single network event.
 */
internal data class NetworkEvent(
    val timestampMs: Long,
    val httpMethod: String,
    val url: String,
    val statusCode: Int,
    val requestTime: Long,
    val responseTime: Long,
    val requestBody: ByteArray?,
    val requestBodySize: Int?,
    val responseBody: ByteArray?,
    val responseBodySize: Int?,
    val standardRequestHeaders: Map<String,String>?,
    val standardResponseHeaders: Map<String,String>?,
    val customRequestHeaders: ByteArray?,
    val customResponseHeaders: ByteArray?,
    val queryParameters: ByteArray?,
    val initializationVector: ByteArray?,
    val encryptedSymmetricKey: ByteArray?,
    val encryptionPublicKeyId: Long?,
    val requestHeaders: Map<String,String>?,
    val responseHeaders: Map<String,String>?,
    val source: String,
    val matchingBodyContents: List<String>?,
    val plainRequestBodyAttributes: Map<String,String>?,
    val requestBodyAttributes: ByteArray?,
    val plainResponseBodyAttributes: Map<String,String>?,
    val responseBodyAttributes: ByteArray?,
    val plainCustomRequestHeaders: Map<*, *>?,
    val plainCustomResponseHeaders: Map<*, *>?
) {
    // Byte arrays are compared by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other gives a null class here and so returns false.
        if (javaClass != other?.javaClass) return false
        // The class check above makes this cast always succeed.
        other as NetworkEvent
        // Cheap scalar fields come first, so most mismatches return before any byte array is
        // scanned.
        if (timestampMs != other.timestampMs) return false
        if (httpMethod != other.httpMethod) return false
        if (url != other.url) return false
        if (statusCode != other.statusCode) return false
        if (requestTime != other.requestTime) return false
        if (responseTime != other.responseTime) return false
        // Nullable sizes compare by value; null matches only null.
        if (responseBodySize != other.responseBodySize) return false
        if (requestBodySize != other.requestBodySize) return false
        // Both null counts as equal and exactly one null as unequal; otherwise contentEquals walks
        // the bytes, so two separate arrays holding [1, 2] match.
        if (requestBody != null) {
            if (other.requestBody == null) return false
            if (!requestBody.contentEquals(other.requestBody)) return false
        } else if (other.requestBody != null) return false
        if (responseBody != null) {
            if (other.responseBody == null) return false
            if (!responseBody.contentEquals(other.responseBody)) return false
        } else if (other.responseBody != null) return false
        // Map equality is structural: the same key and value pairs match regardless of insertion
        // order or map class.
        if (standardRequestHeaders != other.standardRequestHeaders) return false
        if (standardResponseHeaders != other.standardResponseHeaders) return false
        if (customRequestHeaders != null) {
            if (other.customRequestHeaders == null) return false
            if (!customRequestHeaders.contentEquals(other.customRequestHeaders)) return false
        } else if (other.customRequestHeaders != null) return false
        if (customResponseHeaders != null) {
            if (other.customResponseHeaders == null) return false
            if (!customResponseHeaders.contentEquals(other.customResponseHeaders)) return false
        } else if (other.customResponseHeaders != null) return false
        if (queryParameters != null) {
            if (other.queryParameters == null) return false
            if (!queryParameters.contentEquals(other.queryParameters)) return false
        } else if (other.queryParameters != null) return false
        if (initializationVector != null) {
            if (other.initializationVector == null) return false
            if (!initializationVector.contentEquals(other.initializationVector)) return false
        } else if (other.initializationVector != null) return false
        if (encryptedSymmetricKey != null) {
            if (other.encryptedSymmetricKey == null) return false
            if (!encryptedSymmetricKey.contentEquals(other.encryptedSymmetricKey)) return false
        } else if (other.encryptedSymmetricKey != null) return false
        // The boxed Long is compared with equals, so two separate boxes holding 42 are equal.
        if (encryptionPublicKeyId != other.encryptionPublicKeyId) return false
        if (requestHeaders != other.requestHeaders) return false
        if (responseHeaders != other.responseHeaders) return false
        if (source != other.source) return false
        if (matchingBodyContents != other.matchingBodyContents) return false
        if (plainRequestBodyAttributes != other.plainRequestBodyAttributes) return false
        if (requestBodyAttributes != null) {
            if (other.requestBodyAttributes == null) return false
            if (!requestBodyAttributes.contentEquals(other.requestBodyAttributes)) return false
        } else if (other.requestBodyAttributes != null) return false
        if (plainResponseBodyAttributes != other.plainResponseBodyAttributes) return false
        if (responseBodyAttributes != null) {
            if (other.responseBodyAttributes == null) return false
            if (!responseBodyAttributes.contentEquals(other.responseBodyAttributes)) return false
        } else if (other.responseBodyAttributes != null) return false
        // These untyped maps fall back to their own equals, which compares each stored value with
        // that value's equals.
        if (plainCustomRequestHeaders != other.plainCustomRequestHeaders) return false
        if (plainCustomResponseHeaders != other.plainCustomResponseHeaders) return false
        return true
    }

    /**
     * Accumulates with factor 31 over the same fields that equals checks, using contentHashCode
     * for arrays, so equal events always produce equal hashes.
     */
    override fun hashCode(): Int {
        var result = timestampMs.hashCode()
        // Worked example: with timestampMs 1 the running value is 1; "GET" hashes to 70454 (71*961
        // + 69*31 + 84), giving 31*1 + 70454 = 70485.
        result = 31 * result + httpMethod.hashCode()
        result = 31 * result + url.hashCode()
        // The Int status code is its own hash and is added as it stands.
        result = 31 * result + statusCode
        result = 31 * result + requestTime.hashCode()
        result = 31 * result + responseTime.hashCode()
        // A null array adds 0 but an empty one adds 1, so null and empty bodies usually hash
        // apart, just as equals tells them apart.
        result = 31 * result + (requestBody?.contentHashCode() ?: 0)
        // A null size and a size of 0 both add 0; they collide here, but equals still separates
        // them.
        result = 31 * result + (requestBodySize ?: 0)
        result = 31 * result + (responseBody?.contentHashCode() ?: 0)
        result = 31 * result + (responseBodySize ?: 0)
        result = 31 * result + (standardRequestHeaders?.hashCode() ?: 0)
        result = 31 * result + (standardResponseHeaders?.hashCode() ?: 0)
        result = 31 * result + (customRequestHeaders?.contentHashCode() ?: 0)
        result = 31 * result + (customResponseHeaders?.contentHashCode() ?: 0)
        result = 31 * result + (queryParameters?.contentHashCode() ?: 0)
        result = 31 * result + (initializationVector?.contentHashCode() ?: 0)
        result = 31 * result + (encryptedSymmetricKey?.contentHashCode() ?: 0)
        result = 31 * result + (encryptionPublicKeyId?.hashCode() ?: 0)
        result = 31 * result + (requestHeaders?.hashCode() ?: 0)
        result = 31 * result + (responseHeaders?.hashCode() ?: 0)
        result = 31 * result + source.hashCode()
        result = 31 * result + (matchingBodyContents?.hashCode() ?: 0)
        result = 31 * result + (plainRequestBodyAttributes?.hashCode() ?: 0)
        result = 31 * result + (requestBodyAttributes?.contentHashCode() ?: 0)
        result = 31 * result + (plainResponseBodyAttributes?.hashCode() ?: 0)
        result = 31 * result + (responseBodyAttributes?.contentHashCode() ?: 0)
        result = 31 * result + (plainCustomRequestHeaders?.hashCode() ?: 0)
        result = 31 * result + (plainCustomResponseHeaders?.hashCode() ?: 0)
        // Int arithmetic wraps on overflow, which is harmless for a hash.
        return result
    }
}
