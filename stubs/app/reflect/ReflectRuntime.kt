// Stand-ins for kotlin-reflect's internal runtime parts that the app's merged DispatchLambda reaches into (their real members are internal): callables and their callers, property accessors and their getters, parameters, and reflected types.
package app.reflect

import java.lang.reflect.GenericArrayType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType

/** What a callable is known as: whether it suspends. */
class FunctionInfo(@JvmField val isSuspend: Boolean)

/** The JVM side of a callable: its parameter types and return type. */
class Caller(private val parameters: List<Type>, @JvmField val returnType: Type) {
    fun parameterTypes(): List<Type> = parameters
}

class ReflectCallable(private val info: Any?, private val jvmCaller: Caller) {
    fun descriptor(): Any? = info
    fun caller(): Caller = jvmCaller
}

class ReturnTypeLookup(@JvmField val callable: ReflectCallable)

class PropertyAccessor(@JvmField val property: Any?)
class ReadOnlyAccessor(@JvmField val property: Any?)
class ReadWriteAccessor(@JvmField val property: Any?)
class ReflectiveAccessor(@JvmField val property: Any?)
class MutableAccessor(@JvmField val property: Any?)

/** The getter (or setter) made for an accessor. */
class PropertyGetter(@JvmField val accessor: PropertyAccessor)
class ReadOnlyGetter(@JvmField val accessor: ReadOnlyAccessor)
class ReadWriteGetter(@JvmField val accessor: ReadWriteAccessor)
class ReflectiveGetter(@JvmField val accessor: ReflectiveAccessor)
class MutableGetter(@JvmField val accessor: MutableAccessor)

class Parameter(private val jvmType: Type) {
    fun type(): Type = jvmType
}

class ArrayParameter(@JvmField val parameter: Parameter)

object TypeErasure {
    /** The class a JVM type erases to. */
    @JvmStatic
    fun erase(type: Type): Class<*> = ReflectTypes.toClass(type)
}

object ReflectTypes {
    @JvmStatic
    fun toClass(type: Type): Class<*> = when (type) {
        is Class<*> -> type
        is ParameterizedType -> toClass(type.rawType)
        is GenericArrayType -> java.lang.reflect.Array.newInstance(toClass(type.genericComponentType), 0).javaClass
        is WildcardType -> toClass(type.upperBounds.first())
        is TypeVariable<*> -> toClass(type.bounds.first())
        else -> Any::class.java
    }
}

/** A reflected type: its model and, when known, the JVM type it stands for. */
class ReflectType(@JvmField val kotlinType: TypeModel, @JvmField val provider: (() -> Any?)?) {
    fun convert(type: TypeModel): Any? = provider?.invoke() ?: type
}

class TypeArgument(@JvmField val type: Any?)

class TypeParameterDescriptor(@JvmField val upperBounds: List<Any?>)

class ReflectTypeParameter(@JvmField val descriptor: TypeParameterDescriptor)
