/*
 * Maps a ProgressBar to the base mapper's background wireframes, then a thin track shape, then an
 * optional fill shape whose width follows the progress. The position comes from the on-screen
 * location and the padding, divided by the scale factor, and the track is centred vertically in
 * the content area. The colour is the progress tint for the current drawable state, or white in
 * night mode and black otherwise. The open method c adds the fill, and a calls it only for a
 * determinate bar under the privacy conditions checked in a. Each shape needs an id read from a
 * view tag.
 */
package com.datadog.android.sessionreplay.internal.recorder.mapper

import android.content.res.Configuration
import android.os.Build
import android.widget.ProgressBar
import app.views.ViewAttributes
import com.datadog.android.sessionreplay.TextAndInputPrivacy
import com.datadog.android.sessionreplay.recorder.mapper.BaseAsyncBackgroundWireframeMapper
import diagnostics.InternalLogger
import mapping.MapperConfig
import mapping.MappingContext
import mapping.ScreenBounds
import mapping.ViewBoundsResolver
import mapping.ViewTagReader
import rendering.DimensionUtil
import app.replay2.ShapeStyle
import app.replay2.ShapeWireframe
import wireframes.Wireframe

internal open class ProgressBarWireframeMapper<P : ProgressBar>(
    mapperConfig: MapperConfig,
    // Whether the progress is still drawn when all inputs are masked
    private val c: Boolean
) : BaseAsyncBackgroundWireframeMapper<P>(mapperConfig) {

    @SuppressWarnings("UnsafeThirdPartyFunctionCall") //NPE cannot happen here
    override fun a(
        view: P,
        viewAttributes: ViewAttributes,
        mappingContext: MappingContext,
        internalLogger: InternalLogger
    ): List<Wireframe> {
        val wireframes = arrayListOf<Wireframe>()
        wireframes.addAll(
            super.a(
                view,
                viewAttributes,
                mappingContext,
                internalLogger
            )
        )

        val scaleFactor = viewAttributes.metadata.scaleFactor
        val pixelsDensity = viewAttributes.metadata.scaleFactor
        // A zero scale factor falls back to a ratio of 1 instead of dividing by zero; for example,
        // factor 2 with an on-screen x of 100 and a left padding of 10 gives (100 + 10) * 0.5 =
        // 55.
        val screenPixelsRatio = if (scaleFactor == 0f) 1f else 1f / pixelsDensity

        // we need to use the getLocationOnScreen as it is not always possible to use globalVisibleRect
        val viewX = IntArray(2) // x[0] will be x and x[1] will be y
        view.getLocationOnScreen(viewX)
        // adding padding to x and y as location on screen is the
        // top left of the view, including padding.
        val progressBarX = ((viewX[0] + view.paddingLeft) * screenPixelsRatio).toLong()
        val progressBarY = ((viewX[1] + view.paddingTop) * screenPixelsRatio).toLong()

        // the width excludes the left and right padding
        val progressBarWidth =
            ((view.width - view.paddingLeft - view.paddingRight) * screenPixelsRatio).toLong()
        // The content area is scaled the same way, so a view 220 px wide with 10 px of padding on
        // each side gives a width of 100 at factor 2.
        val progressBarHeight = ((view.height - view.paddingTop - view.paddingBottom) *
            screenPixelsRatio).toLong()
        // the track height is forced to 8, scaled by the scale factor
        val trackMaxHeight = DimensionUtil.scaledDimension(scaleFactor, 8L)

        // center the track vertically in the view
        val trackY = progressBarY + (progressBarHeight - trackMaxHeight) / 2

        // These are the track bounds handed to c; content height 40 with track height 8 places
        // trackY 16 below the content top.
        val position = ScreenBounds(
            progressBarX,
            trackY,
            progressBarWidth,
            trackMaxHeight
        )

        val isInDarkTheme =
            (view.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                Configuration.UI_MODE_NIGHT_YES
        // This colour is used only when the view has no progress tint list.
        val defaultColor = if (isInDarkTheme) 0xFFFFFF else 0x000000

        val progressTintList = view.progressTintList
        val drawableState = view.drawableState

        var color: Int? = null
        // calculate the color of the progress bar with tint, mimicking native behavior
        if (progressTintList != null) {
            // getColorForState returns the tint for the view's current state, or the list's
            // default colour when no state matches.
            color = progressTintList
                .getColorForState(
                    drawableState,
                    progressTintList.defaultColor
                )
        }
        val nonActiveTrackColor = color ?: defaultColor
        // The track is added only when this tag yields an id; otherwise there is no track
        // wireframe.
        val trackViewId = ViewTagReader.readTag(view, "seekbar_non_active_track")

        val trackWireframe = trackViewId?.let {
            ShapeWireframe(
                id = trackViewId,
                x = progressBarX,
                y = trackY,
                width = progressBarWidth,
                height = trackMaxHeight,
                shapeStyle = ShapeStyle(
                    backgroundColor = ViewBoundsResolver.colorToHex(nonActiveTrackColor, 64),
                    opacity = view.alpha
                ),
                label = null
            )
        }

        trackWireframe?.let {
            wireframes.add(it)
        }

        val isIndeterminate: Boolean =
            view.isIndeterminate
        // The fill is drawn for MASK_SENSITIVE_INPUTS, and for MASK_ALL_INPUTS only when c is
        // true; any other textAndInputPrivacy value leaves only the track.
        val isInputPrivacyMasked =
            viewAttributes.textAndInputPrivacy == TextAndInputPrivacy.MASK_SENSITIVE_INPUTS ||
                (
                    viewAttributes.textAndInputPrivacy == TextAndInputPrivacy.MASK_ALL_INPUTS &&
                        c
                    )

        if (!isIndeterminate && isInputPrivacyMasked) {
            // calculate progress
            val activeWidthPercent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 the min value is taken into account: min 0, max 200 and progress 50
                // give 0.25, and a zero range gives 0.
                val range = view.max.toFloat() - view.min
                if (range == 0f) {
                    0f
                } else {
                    (view.progress - view.min).toFloat() / range
                }
            } else {
                // Before API 26 the min value is ignored, so the result is progress divided by
                // max, with a max of 0 giving 0.
                if (view.max == 0) {
                    0f
                } else {
                    view.progress.toFloat() / view.max.toFloat()
                }
            }
            c(
                wireframes,
                view,
                viewAttributes,
                mappingContext,
                internalLogger,
                position,
                nonActiveTrackColor,
                activeWidthPercent
            )
        }

        return wireframes
    }

    /**
     * Adds the fill at the track's position, with the width multiplied by activeWidthPercent (300
     * * 0.25 = 75), in the track colour but with 255 passed to colorToHex instead of 64.
     */
    open fun c(
        wireframes: ArrayList<Wireframe>,
        view: P,
        viewAttributes: ViewAttributes,
        mappingContext: MappingContext,
        internalLogger: InternalLogger,
        position: ScreenBounds,
        nonActiveTrackColor: Int,
        activeWidthPercent: Float
    ) {
        // Nothing is added without an id from this tag.
        val fillViewID = ViewTagReader.readTag(view, "seekbar_active_track")
        val fillWireframe = fillViewID?.let {
            ShapeWireframe(
                id = fillViewID,
                x = position.x,
                y = position.y,
                width = (position.width * activeWidthPercent).toLong(),
                height = position.height,
                shapeStyle = ShapeStyle(
                    backgroundColor = ViewBoundsResolver.colorToHex(nonActiveTrackColor, 255),
                    opacity = view.alpha
                ),
                label = null
            )
        }
        fillWireframe?.let {
            wireframes.add(it)
        }
    }
}
