// Stand-in for kotlin-reflect's internal signature-enhancement builder (internal API of kotlin-reflect).
package enhancement

class ValueType(@JvmField val nullable: Boolean)

class FunctionTypeInfo(@JvmField val returnType: ValueType?, @JvmField val parameterTypes: List<ValueType?>)

class FunctionSignatureBuilder(@JvmField val owner: Any?, @JvmField val name: String) {
    @JvmField val parameters = ArrayList<Pair<Any?, Any?>>()
    @JvmField var returnType: Pair<Any?, Any?> = Pair("V", null)

    fun parameter(type: String, valueType: ValueType?) {
        parameters.add(Pair(type, valueType))
    }

    fun returns(type: String, valueType: ValueType?) {
        returnType = Pair(type, valueType)
    }
}
