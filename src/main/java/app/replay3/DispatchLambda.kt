/*
 * Holds a receiver and an opcode, and on invoke() runs the one small computation that the opcode
 * selects, casting the receiver to the type that branch needs. The branches resume a coroutine,
 * gather names and types from decoded class metadata, send snapshot-state change notifications,
 * build accessor getters and format log messages. Only the two constructor fields are shared
 * between branches, so a call depends on the opcode chosen at construction and on the receiver's
 * current state. Pairing an opcode with a receiver of another type fails with ClassCastException
 * at the cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.replay3

import androidx.compose.ui.window.PopupLayout
import app.context.ContextProvider
import features.EntitlementChecker
import upload.TimerConfig
import app.reflect.ClassDecoder
import app.reflect.DecodingComponents
import app.reflect.DecodedClass
import app.reflect.DecodedTypeParameter
import app.reflect.NameScope
import app.reflect.Declaration
import app.reflect.FunctionInfo
import app.reflect.PropertyImpl
import app.reflect.SimpleFunctionImpl
import app.reflect.DecodedPackage
import app.reflect.LazyTypes
import app.reflect.NameTable
import app.reflect.ClassKey
import app.reflect.FunctionProto
import app.reflect.PropertyProto
import app.reflect.ArrayParameter
import app.reflect.MutableAccessor
import app.reflect.MutableGetter
import app.reflect.PropertyAccessor
import app.reflect.PropertyGetter
import app.reflect.ReadOnlyAccessor
import app.reflect.ReadOnlyGetter
import app.reflect.ReadWriteAccessor
import app.reflect.ReadWriteGetter
import app.reflect.ReflectCallable
import app.reflect.ReflectType
import app.reflect.ReflectTypeParameter
import app.reflect.ReflectiveAccessor
import app.reflect.ReflectiveGetter
import app.reflect.ReturnTypeLookup
import app.reflect.TypeErasure
import app.reflect.ScopeLookup
import app.reflect.DeferredType
import app.reflect.TypeArgument
import app.reflect.TypeFactory
import app.reflect.TypeModel
import app.reflect.TypeSource
import app.reflect.WrappedType
import app.reflect.ReflectTypes
import app.rum.PendingAction
import app.rum.ViewTracker
import app.adapters.CallbackAdapter
import app.sdk.SdkInstance
import app.snapshot.ObservedScopes
import app.snapshot.StateObserver
import app.state.RestorableValue
import androidx.lifecycle.savedStateHandlesVM
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.HashSet
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.SafeContinuation
import kotlin.jvm.internal.Lambda

/**
 * Extends Lambda with arity 0 and implements Function0, so an instance can be passed wherever a
 * no-argument function is expected; one class serves every branch.
 */
class DispatchLambda(@JvmField val lambda: Any, @JvmField val opcode: Int) : Lambda<Any?>(0),
    Function0<Any?> {
    /**
     * Each branch returns its own value, and branches with no natural result return Unit. Any
     * opcode outside 0 to 28, negative values included, falls to the last branch, which needs a
     * ReflectTypeParameter receiver.
     */
    override fun invoke(): Any? {
        when (this.opcode) {
            0 -> {
                // Resumes the waiting coroutine with a successful Unit; resumeWith returns Unit,
                // which becomes the branch's value, and a second resume of the same
                // SafeContinuation throws IllegalStateException.
                return (lambda as SafeContinuation<Unit>).resumeWith(Result.success(Unit))
            }
            1 -> {
                // When there is no current context, or it has no span info, the branch falls back
                // to an empty string instead of returning null.
                val spanInfo = ((lambda as com.google.firebase.messaging.q_2).b as ContextProvider).current()?.spanInfo
                return spanInfo?.value ?: ""
            }
            2 -> {
                // The keys of the class index are ClassKey values, and because the map is a
                // LinkedHashMap the resulting list keeps the index's insertion order.
                val classNames = ((lambda as DecodedPackage).index.classEntries as LinkedHashMap<*, *>).keys
                return classNames.filter {
                    val classKey = it as ClassKey
                    // Keeps only keys whose relative name has the root as parent and that are
                    // absent from ClassDecoder.EXCLUDED; a key whose parent is another class is
                    // filtered out.
                    classKey.relativeName.parent().isRoot() && !ClassDecoder.EXCLUDED.contains(classKey)
                }.map { (it as ClassKey).shortName() }
            }
            3 -> {
                val popup = lambda as PopupLayout
                // True only when both the parent's coordinates and the content size are known.
                return popup.canCalculatePosition
            }
            4 -> {
                return String.format(
                    Locale.US,
                    "No RumMonitor for the SDK instance with name %s found, returning no-op implementation.",
                    (lambda as SdkInstance).name
                )
            }
            5 -> {
                val holder = lambda as com.google.firebase.messaging.q_2
                val result = HashSet<Any?>()
                // Names from two sources go into one HashSet, so a name declared both in a
                // supertype and in this class is stored once.
                val decodedClass = holder.d as DecodedClass
                // Supertypes come from compute(), and from each supertype's member scope only
                // simple functions and properties contribute names; all other declarations are
                // ignored.
                for (value in (decodedClass.supertypes.compute() as Collection<*>)) {
                    for (element in ScopeLookup.contributedDescriptors((value as TypeModel).memberScope(), null, 3) as Collection<Declaration>) {
                        if (element is SimpleFunctionImpl || element is PropertyImpl) {
                            result.add(element.name)
                        }
                    }
                }
                // The class's own function and property protos hold their names as indexes, so
                // each name is resolved through the context's name table before it is added.
                val obj = decodedClass.classProto
                val context = decodedClass.context
                for (function in (obj.functionList as Iterable<FunctionProto>)) {
                    result.add(io.sentry.config.a_2.I(context.nameTable as NameTable, function.name))
                }
                for (property in (obj.propertyList as Iterable<PropertyProto>)) {
                    result.add(io.sentry.config.a_2.I(context.nameTable as NameTable, property.name))
                }
                return result + result
            }
            6 -> {
                val interop = lambda as NameScope
                // Yields null whenever optionalNames() is null; otherwise the base names, the
                // index name keys and the optional names are joined with +.
                val origins = interop.optionalNames()
                return if (origins != null) {
                    interop.baseNames() + interop.index.names.keys + origins
                } else null
            }
            7 -> {
                val owner = lambda as DecodedTypeParameter
                val context = owner.context
                // Loads the type parameter's annotations through the shared annotation loader,
                // resolving names with the same name table, and copies them into a list.
                return (context.components as DecodingComponents).annotationLoader
                    .loadAnnotations(owner.proto, context.nameTable as NameTable).toList()
            }
            // Drops the live data's reference to its block runner; the branch returns Unit.
            8 -> {
                (lambda as androidx.lifecycle.CoroutineLiveData<*>).blockRunner = null
                return Unit
            }
            9 -> {
                val owner = lambda as androidx.lifecycle.ViewModelStoreOwner
                // The owner's SavedStateHandlesVM, made on first use under
                // "androidx.lifecycle.internal.SavedStateHandlesVM".
                return owner.savedStateHandlesVM
            }
            10 -> {
                return (lambda as androidx.room.SharedSQLiteStatement).createNewStatement()
            }
            11 -> {
                val holder = lambda as RestorableValue
                val saver = holder.saver
                // An uninitialized value is rejected with IllegalArgumentException before the
                // saver runs, so save never receives null.
                val value = holder.value ?: throw IllegalArgumentException("Value should be initialized")
                // The holder is the receiver scope of the saver's save call, and the saved form is
                // the branch's result.
                return with(saver as androidx.compose.runtime.saveable.Saver<Any?, Any>) { holder.save(value) }
            }
            12 -> {
                // Wraps whatever compute() returns at the moment of this call.
                return WrappedType((lambda as DeferredType).compute())
            }
            13 -> {
                return TypeFactory.simpleType((lambda as TypeSource).attributes)
            }
            14 -> {
                // Repeats the whole notification pass for as long as StateObserver.drainChanges
                // returns true.
                do {
                    val observer = lambda as StateObserver
                    // The lock is held for the whole pass. If a callback on the same thread
                    // re-enters, it takes the same lock again but finds sendingNotifications set
                    // and skips the pass.
                    synchronized(observer.observedScopeMaps) {
                        if (!observer.sendingNotifications) {
                            observer.sendingNotifications = true
                            try {
                                val maps = observer.observedScopeMaps
                                val size = maps.size
                                // The inner do-while reads content[0] before it checks its bound,
                                // so it is entered only when at least one scope map exists.
                                if (size > 0) {
                                    val content = maps.content
                                    var index = 0
                                    do {
                                        val scopeMap = content[index] as ObservedScopes
                                        val invalidated = scopeMap.invalidated
                                        val elements = invalidated.elements
                                        val metadata = invalidated.metadata
                                        // lastIndex is two below the metadata length, so a
                                        // metadata array of size 1 gives -1 and the scan is
                                        // skipped.
                                        val lastIndex = metadata.size - 2
                                        if (lastIndex >= 0) {
                                            var i = 0
                                            // Each metadata word covers 8 slots; a byte below 0x80 marks an occupied slot
                                            while (true) {
                                                var slot = metadata[i]
                                                if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                                    // slotCount is 8 for each word before lastIndex and
                                                    // 7 for the word at lastIndex. With i = 0 and
                                                    // lastIndex = 2, (0 - 2).inv() is 1 and 1 ushr 31 is
                                                    // 0, giving 8. With i = 2 the inverse is -1, and -1
                                                    // ushr 31 is 1, giving 7.
                                                    val slotCount = 8 - ((i - lastIndex).inv() ushr 31)
                                                    for (j in 0 until slotCount) {
                                                        if ((slot and 0xffL) < 128L) {
                                                            // Slot j of word i maps to element index i * 8 + j.
                                                            // Shifting slot right by 8 after each step brings
                                                            // the next slot's byte into the low bits.
                                                            val element = elements[(i shl 3) + j]
                                                            scopeMap.onChanged.invoke(element)
                                                        }
                                                        slot = slot shr 8
                                                    }
                                                    // A word that covered fewer than 8 slots is the last
                                                    // word, so the scan ends here.
                                                    if (slotCount != 8) {
                                                        break
                                                    }
                                                }
                                                if (i == lastIndex) {
                                                    break
                                                }
                                                i++
                                            }
                                        }
                                        // Clearing after notifying means each invalidated scope is
                                        // reported once per pass.
                                        invalidated.clear()
                                    } while (++index < size)
                                }
                            } finally {
                                // Reset in finally, so an exception thrown by an onChanged
                                // callback does not leave every later pass skipped.
                                observer.sendingNotifications = false
                            }
                        }
                    }
                } while (StateObserver.drainChanges(lambda as StateObserver))
                return Unit
            }
            15 -> {
                val initializer = (lambda as LazyTypes).initializer
                // Yields null when no initializer is set; otherwise the initializer runs on every
                // call and its result is cast to List.
                return if (initializer != null) initializer.invoke() as List<*> else null
            }
            16 -> {
                val action = lambda as PendingAction
                return String.format(
                    Locale.US,
                    "RUM Action (%s on %s) was dropped, because another action is still active for the same view",
                    action.actionType, action.target
                )
            }
            17 -> {
                return String.format(
                    Locale.US,
                    "The computed duration for the view: %s was 0 or negative. In order to keep the view we forced it to 1ns.",
                    (lambda as ViewTracker).key.name
                )
            }
            18 -> {
                // The delegate field is returned directly here, while branch 19 treats the same
                // field as a Lazy and forces it.
                return (lambda as CallbackAdapter).delegate as EntitlementChecker
            }
            19 -> {
                // Reading value initializes the Lazy on first access.
                return ((lambda as CallbackAdapter).delegate as Lazy<*>).value as TimerConfig
            }
            20 -> {
                val lookup = lambda as ReturnTypeLookup
                val simpleFunction: ReflectCallable = lookup.callable
                // A suspend function's declared JVM return type is not its Kotlin result type, so
                // for suspend functions the result type is read from the trailing Continuation
                // parameter instead.
                val function = simpleFunction.descriptor() as? FunctionInfo
                var type: Type? = null
                if (function != null && function.isSuspend) {
                    val continuationType = simpleFunction.caller().parameterTypes().lastOrNull() as? ParameterizedType
                    if (continuationType != null && continuationType.rawType == Continuation::class.java) {
                        val args = continuationType.actualTypeArguments
                        // For a last parameter typed Continuation<? super String>, the single type
                        // argument is a wildcard, and its lower bound String becomes the result
                        // type.
                        val wildcard = args.single() as? WildcardType
                        if (wildcard != null) {
                            val typeArray = wildcard.lowerBounds
                            if (typeArray != null) {
                                type = typeArray.first()
                            }
                        }
                    }
                }

                // Non-suspend functions, and suspend functions whose last parameter lacks this
                // shape, fall back to the caller's declared return type.
                return type ?: lookup.callable.caller().returnType
            }
            21 -> {
                // Branches 21 and 23 to 26 each wrap the receiver in the getter class that matches
                // its accessor kind.
                return PropertyGetter(lambda as PropertyAccessor)
            }
            22 -> {
                val arr = lambda as ArrayParameter
                val arrayParameterType = arr.parameter.type()
                return TypeErasure.erase(arrayParameterType)
            }
            23 -> {
                return ReadOnlyGetter(lambda as ReadOnlyAccessor)
            }
            24 -> {
                return ReadWriteGetter(lambda as ReadWriteAccessor)
            }
            25 -> {
                return ReflectiveGetter(lambda as ReflectiveAccessor)
            }
            26 -> {
                return MutableGetter(lambda as MutableAccessor)
            }
            27 -> {
                // The provider yields the Java type lazily; it is invoked on every call, and the
                // result is mapped to its class.
                val provider = ((lambda as TypeArgument).type as ReflectType).provider
                var t1: Type? = null
                if (provider != null) {
                    t1 = provider.invoke() as Type
                }
                return ReflectTypes.toClass(t1!!)
            }
            28 -> {
                val reflectType = lambda as ReflectType
                // Converts the receiver's own Kotlin type model, using the receiver to perform the
                // conversion.
                return reflectType.convert(reflectType.kotlinType)
            }
            else -> {
                // Fallback for every other opcode: each upper bound of the descriptor becomes a
                // ReflectType with a null provider, in the same order, in a list presized to the
                // number of bounds.
                val typeVariable = lambda as ReflectTypeParameter
                var typeVariable_list = typeVariable.descriptor.upperBounds
                var ret_array : List<Any?> = ArrayList<Any?>(typeVariable_list.size)
                for(it in typeVariable_list){
                    (ret_array as ArrayList<Any?>).add(ReflectType(it as TypeModel, null))
                }
                return ret_array
            }
        }
    }
}
