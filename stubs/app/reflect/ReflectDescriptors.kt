// Stand-ins for kotlin-reflect's internal class-reading parts that the app's merged DispatchLambda reaches into (their real members are internal or private): names, class keys, decoded classes and packages, declarations and the annotation loader.
package app.reflect

/** A dotted name relative to its package; the root is the empty name. */
class RelativeName(@JvmField val path: String) {
    fun isRoot(): Boolean = path.isEmpty()
    fun parent(): RelativeName = RelativeName(path.substringBeforeLast('.', ""))
    fun shortName(): String = path.substringAfterLast('.')
}

/** A class by package and relative name. */
data class ClassKey(val packageName: String, val relativeName: RelativeName) {
    fun shortName(): String = relativeName.shortName()
}

/** Reads names by index. */
class NameTable(private val strings: List<String>) {
    fun getString(index: Int): String = strings[index]
}

open class Declaration(@JvmField val name: String)
class SimpleFunctionImpl(name: String) : Declaration(name)
class PropertyImpl(name: String) : Declaration(name)

class FunctionProto(@JvmField val name: Int)
class PropertyProto(@JvmField val name: Int)

class ClassProto(@JvmField val functionList: List<FunctionProto>, @JvmField val propertyList: List<PropertyProto>)

/** What a decoded declaration is read with: its names, and the shared components. */
class DecodingContext(@JvmField val nameTable: NameTable, @JvmField val components: Any?)

/** Loads a declaration's annotations from its proto. */
fun interface AnnotationLoader {
    fun loadAnnotations(proto: Any?, nameTable: NameTable): Collection<Any?>
}

class DecodingComponents(@JvmField val annotationLoader: AnnotationLoader)

/** A value computed on first use. */
class Computed(private val compute: () -> Any?) {
    private val value by lazy(compute)
    fun compute(): Any? = value
}

/** A type and the members in its scope. */
open class TypeModel(@JvmField val members: Collection<Declaration>) {
    fun memberScope(): Collection<Declaration> = members
}

object ScopeLookup {
    /** The declarations in the scope; kind 3 asks for functions and properties. */
    @JvmStatic
    fun contributedDescriptors(scope: Any?, filter: Any?, kind: Int): Collection<Declaration> =
        (scope as? Collection<*>)?.filterIsInstance<Declaration>() ?: emptyList()
}

class DecodedClass(@JvmField val supertypes: Computed, @JvmField val classProto: ClassProto, @JvmField val context: DecodingContext)

class DecodedPackage(@JvmField val index: Index) {
    class Index(@JvmField val classEntries: LinkedHashMap<ClassKey, Any?>)
}

object ClassDecoder {
    /** Classes never decoded from metadata. */
    @JvmField val EXCLUDED: MutableSet<ClassKey> = HashSet()
}

/** Names a scope has for sure, the names indexed in it, and the optional ones. */
class NameScope(private val base: Set<String>, @JvmField val index: Index, private val optional: Set<String>?) {
    class Index(@JvmField val names: Map<String, Any?>)
    fun baseNames(): Set<String> = base
    fun optionalNames(): Set<String>? = optional
}

class DecodedTypeParameter(@JvmField val context: DecodingContext, @JvmField val proto: Any?)

/** Types filled in later. */
class LazyTypes(@JvmField var initializer: (() -> Any?)?)

class DeferredType(private val computation: () -> Any?) {
    fun compute(): Any? = computation()
}

class WrappedType(@JvmField val type: Any?)

class TypeSource(@JvmField val attributes: Any?)

object TypeFactory {
    @JvmStatic
    fun simpleType(attributes: Any?): Any = WrappedType(attributes)
}
