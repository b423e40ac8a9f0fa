package recording

import io.heap.core.api.plugin.contract.Source
import kotlin.jvm.internal.Ref
import logging.Logger

/**
 * Performs the [SourceRegistry] registration of a [Source].
 */
internal class SourceRegistration(
    private val previousSource: Ref.ObjectRef<Source?>,
    private val registry: SourceRegistry,
    private val source: Source,
    private val duplicateFlag: Ref.BooleanRef,
    val replace: Boolean,
    private val removedSource: Ref.ObjectRef<Source?>,
) : Function0<Unit> {
    /**
     * Results go out through the Ref fields, which the caller reads after this runs; only fields
     * on the path taken are written.
     */
    override fun invoke() {
        val sources = registry.sources
        // Read before the map is overwritten, so the caller still sees the source this name held.
        previousSource.element = sources[source.name]

        // Check for duplicate source.
        if (previousSource.element != null && previousSource.element == source) {
            Logger.debug("Source ${source.name} is already registered. Ignoring duplicate registration.")
            // Leaves the map and current source untouched.
            duplicateFlag.element = true
            return
        }

        // Register the new source.
        sources[source.name] = source
        Logger.debug("Source ${source.name} successfully registered.")

        // If we're replacing the current source, make the new source current and keep the
        // previous one. Else, if the current source has the same name, clear it.
        if (replace) {
            // May be null or a source under another name.
            removedSource.element = registry.currentSource
            registry.currentSource = source
        } else if (registry.currentSource?.name == source.name) {
            removedSource.element = registry.currentSource
            // Clears it because this name's map entry was just replaced.
            registry.currentSource = null
        }
    }
}
