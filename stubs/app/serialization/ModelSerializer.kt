// Stands in for Datadog's model serializer interface (not served).
package app.serialization

interface ModelSerializer {
    fun serialize(model: Any): String
}
