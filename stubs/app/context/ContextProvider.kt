// Stand-in for the tracing SDK's context provider (not served): the current context and its span info.
package app.context

class ContextProvider {
    class SpanInfo(@JvmField val value: String)
    class Context(@JvmField val spanInfo: SpanInfo?)

    @Volatile private var currentContext: Context? = null

    fun set(context: Context?) {
        currentContext = context
    }

    fun current(): Context? = currentContext
}
