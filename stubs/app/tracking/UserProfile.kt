// Stands in for Datadog's user info (not served): id, name, email and further properties.
package app.tracking

class UserProfile(
    @JvmField val id: String?,
    @JvmField val name: String?,
    @JvmField val email: String?,
    @JvmField val additionalProperties: Map<String, Any?>,
) {
    companion object {
        /** The keys written from the fields, which further properties may not take. */
        @JvmField
        val RESERVED_PROPERTIES = arrayOf("", "name", "email")
    }
}
