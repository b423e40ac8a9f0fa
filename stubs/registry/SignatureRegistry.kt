// Stand-in for kotlin-reflect's internal signature-enhancement tables (internal API of kotlin-reflect).
package registry

class SignatureRegistry {
    @JvmField
    val signatures = LinkedHashMap<String, enhancement.FunctionTypeInfo>()
}
