// Stands in for Datadog's registry of SDK cores (dd-sdk-android is not served): cores by name, and the
// SHA-1 hash that names a core instance.
package sdkcore

import coreimpl.CoreInstance
import corelogging.CoreLogger
import internallogging.DefaultLogger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class CoreRegistry(@JvmField val internalLogger: CoreLogger) {
    @JvmField
    val instances: MutableMap<String, Any> = LinkedHashMap()
}

class HashGenerator {
    fun generate(input: String): String? = try {
        MessageDigest.getInstance("SHA-1").digest(input.toByteArray()).joinToString("") { "%02x".format(it) }
    } catch (e: NoSuchAlgorithmException) {
        null
    }
}

object CoreRegistryHolder {
    @JvmField
    val registry = CoreRegistry(DefaultLogger.instance)

    @JvmField
    val hashGenerator = HashGenerator()

    @JvmStatic
    fun getCore(name: String?): CoreInstance = synchronized(registry) {
        registry.instances[name ?: "_dd.sdk_core.default"] as CoreInstance
    }
}
