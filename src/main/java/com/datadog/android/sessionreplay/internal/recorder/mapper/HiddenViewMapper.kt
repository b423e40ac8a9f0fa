package com.datadog.android.sessionreplay.internal.recorder.mapper

import android.view.View
import app.views.ViewAttributes
import diagnostics.InternalLogger
import norlavo.privacy.WireframeMapper
import mapping.MappingContext
import mapping.ViewBoundsResolver
import mapping.ViewTagReader
import app.replay2.HiddenWireframe
import wireframes.Wireframe

/**
 * A wireframe mapper class that handles mapping for views that are explicitly marked as hidden.
 * This mapper identifies views with a specific "hidden" tag and generates a corresponding
 * "HiddenWireframe" instead of a regular wireframe, indicating that the view should not be
 * visible in recordings.
 */
internal class HiddenViewMapper : WireframeMapper<View> {

    /**
     * Maps a view to a "HiddenWireframe" if the view has hidden tag.
     * @param view The view to be mapped.
     * @param internalLogger An instance of InternalLogger for logging and system monitoring.
     * @return A list of "HiddenWireframe" objects, or an empty list if the view is not hidden.
     */
    override fun a(
        view: View,
        viewAttributes: ViewAttributes,
        mappingContext: MappingContext,
        internalLogger: InternalLogger
    ): List<Wireframe> {
        // A view without a "hidden" tag yields an empty list. The tag value becomes the wireframe
        // id.
        ViewTagReader.readTag(view, "hidden")?.let { id ->
            val scaleFactor = viewAttributes.metadata.scaleFactor
            // Position and size come from the view bounds scaled by the metadata scale factor.
            val scaledPosition = ViewBoundsResolver.resolveBounds(view, scaleFactor)
            // Exactly one wireframe is returned for a tagged view. It has no shape style and
            // carries the label "Hidden".
            return listOf(
                HiddenWireframe(
                    id = id,
                    x = scaledPosition.x,
                    y = scaledPosition.y,
                    width = scaledPosition.width,
                    height = scaledPosition.height,
                    shapeStyle = null,
                    label = "Hidden"
                )
            )
        }

        return emptyList()
    }
}
