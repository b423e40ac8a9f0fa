/*
 * Maps an ImageView to session replay wireframes: first the base mapper's background wireframes,
 * then one image wireframe for the current drawable if there is one. getImageSize places the
 * drawable inside the view bounds the way the view's scale type would. createPadding measures how
 * far that placement extends past the view on each side. The method a passes both results to
 * DialogHelper.buildImageWireframe. The image origin and the padding are converted with the
 * display density before they are passed on, and the ImageCacheUtils object in c supplies the view
 * bounds and the fitting and centering math.
 */
package com.datadog.android.sessionreplay.internal.recorder.mapper

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.views.ViewAttributes
import com.datadog.android.sessionreplay.recorder.mapper.BaseAsyncBackgroundWireframeMapper
import diagnostics.InternalLogger
import app.core2.DialogHelper
import app.replay.ImageCacheUtils
import mapping.MapperConfig
import mapping.MappingContext
import rendering.PixelConverter
import wireframes.ImageWireframe
import wireframes.Wireframe
import app.replay2.WireframePadding
import kotlin.math.max
import kotlin.math.min

internal class ImageViewMapper(
    mapperConfig: MapperConfig
) : BaseAsyncBackgroundWireframeMapper<ImageView>(mapperConfig) {

    // Resolves the view bounds and fits or centers rects inside them
    private val c: ImageCacheUtils = ImageCacheUtils

    @SuppressWarnings("UnsafeThirdPartyFunctionCall") // NPE cannot happen here
    override fun a(
        view: ImageView,
        viewAttributes: ViewAttributes,
        mappingContext: MappingContext,
        internalLogger: InternalLogger
    ): List<Wireframe> {
        // The base mapper's wireframes go in first, so the returned list holds the background
        // entries followed by the image.
        val wireframes = mutableListOf<Wireframe>()
        wireframes.addAll(
            super.a(
                view,
                viewAttributes,
                mappingContext,
                internalLogger
            )
        )

        // The drawable's current state drawable is used; with no drawable, only the base mapper's
        // wireframes are returned.
        val drawable = view.drawable?.current
        if (drawable != null) {
            // These are the same bounds that getImageSize measures against, so createPadding can
            // compare the placed image with them directly.
            val imageViewBounds = c.getViewBounds(view)
            // Calculate the image size
            val imageSize = getImageSize(view, drawable)
            // Create padding for the parts of the image outside the view bounds, scaled by density
            val scaledPadding = createPadding(view, imageViewBounds, imageSize)

            // Only the origin is converted with the screen density here; the width and height
            // below are taken from the pixel rect as they are.
            val left = PixelConverter.convertPixels(view.resources.displayMetrics.density, imageSize.left)
            val top = PixelConverter.convertPixels(view.resources.displayMetrics.density, imageSize.top)
            val width: Int = imageSize.width()
            val height: Int = imageSize.height()
            val wireframeX: Long = left
            val wireframeY: Long = top
            val wireframeId = viewAttributes.id
            val wireframeDepth = viewAttributes.depth
            // The z-index equals the number of wireframes already in the list, for example 1 when
            // the base mapper produced one background wireframe.
            val zIndex: Int = wireframes.size
            val wireframePadding: WireframePadding = scaledPadding
            val imageWireframe: ImageWireframe? = DialogHelper.buildImageWireframe(
                id = wireframeId,
                view = view,
                depth = wireframeDepth,
                zIndex = zIndex,
                x = wireframeX,
                y = wireframeY,
                width = width,
                height = height,
                isCorrect = true,
                drawable = drawable,
                bounds = null,
                mappingContext = mappingContext,
                padding = wireframePadding,
                label = "drawable"
            )
            // buildImageWireframe can return null, and then the result holds only the base
            // mapper's wireframes.
            if (imageWireframe != null) {
                wireframes.add(imageWireframe)
            }
        }

        return wireframes
    }

    /**
     * Creates padding for the given image view based on the image bounds and its actual size.
     * Each side holds how far the image extends past the view bounds on that side, or 0.
     * @param view The image view.
     * @param imageViewBounds The bounds of the image view.
     * @param imageBounds The scaled image bounds.
     * @return The padding for the image.
     */
    @SuppressWarnings("UnsafeThirdPartyFunctionCall") // NPE cannot happen here
    private fun createPadding(
        view: ImageView,
        imageViewBounds: Rect,
        imageBounds: Rect
    ): WireframePadding {
        // Worked example: view bounds (0, 0, 100, 100) and image bounds (-20, 10, 120, 90) give
        // left 20, right 20, top 0 and bottom 0, and each value is then converted with the
        // density.
        val viewPaddingLeft = if (imageBounds.left < imageViewBounds.left) {
            imageViewBounds.left - imageBounds.left
        } else {
            0
        }
        val viewPaddingTop = if (imageBounds.top < imageViewBounds.top) {
            imageViewBounds.top - imageBounds.top
        } else {
            0
        }
        val viewPaddingRight = if (imageBounds.right > imageViewBounds.right) {
            imageBounds.right - imageViewBounds.right
        } else {
            0
        }
        val viewPaddingBottom = if (imageBounds.bottom > imageViewBounds.bottom) {
            imageBounds.bottom - imageViewBounds.bottom
        } else {
            0
        }

        return WireframePadding(
            top = PixelConverter.convertPixels(
                density = view.resources.displayMetrics.density,
                px = viewPaddingTop
            ),
            bottom = PixelConverter.convertPixels(
                density = view.resources.displayMetrics.density,
                px = viewPaddingBottom
            ),
            left = PixelConverter.convertPixels(
                density = view.resources.displayMetrics.density,
                px = viewPaddingLeft
            ),
            right = PixelConverter.convertPixels(
                density = view.resources.displayMetrics.density,
                px = viewPaddingRight
            )
        )
    }

    /**
     * Calculates the size and position of an image within an ImageView based on its scale type.
     * @param view The ImageView containing the image.
     * @param drawable The drawable to be displayed.
     * @return The image bounds.
     */
    @SuppressWarnings("UnsafeThirdPartyFunctionCall") // NPE cannot happen here
    private fun getImageSize(
        view: ImageView,
        drawable: Drawable
    ): Rect {
        // This is the drawable's intrinsic size placed at the origin; the cases below use only its
        // width and height.
        val drawableSize = Rect(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        // Every result is expressed in the same coordinate space as these bounds, so it can be
        // compared with the rect that a passes to createPadding.
        val imageBounds = c.getViewBounds(view)

        return when (view.scaleType) {
            // A null scale type, MATRIX and FIT_XY all fill the whole view, so the result is a
            // copy of the bounds and createPadding then gives zero on every side.
            null, ImageView.ScaleType.MATRIX, ImageView.ScaleType.FIT_XY -> {
                Rect(
                    imageBounds.left,
                    imageBounds.top,
                    imageBounds.right,
                    imageBounds.bottom
                )
            }

            // Only the size returned by fitInside is used here, and it is anchored at the top-left
            // corner of the view bounds.
            ImageView.ScaleType.FIT_START -> {
                val fittedSize = c.fitInside(
                    imageBounds,
                    drawableSize
                )
                val fittedWidth = fittedSize.width()
                val fittedHeight = fittedSize.height()

                Rect(
                    imageBounds.left,
                    imageBounds.top,
                    imageBounds.left + fittedWidth,
                    imageBounds.top + fittedHeight
                )
            }

            // The fitted size is the same as above, but it is anchored so that its right and
            // bottom edges meet those of the view.
            ImageView.ScaleType.FIT_END -> {
                val fittedSize = c.fitInside(
                    imageBounds,
                    drawableSize
                )
                val fittedWidth = fittedSize.width()
                val fittedHeight = fittedSize.height()

                Rect(
                    imageBounds.right - fittedWidth,
                    imageBounds.bottom - fittedHeight,
                    imageBounds.right,
                    imageBounds.bottom
                )
            }

            // The fitted size is the same again, and it is passed to centerRect together with the
            // view bounds.
            ImageView.ScaleType.FIT_CENTER -> {
                val fittedSize = c.fitInside(
                    imageBounds,
                    drawableSize
                )
                c.centerRect(imageBounds, fittedSize)
            }

            // Worked example: a 100x50 view with a 200x200 drawable gives a width scale of 0.5 and
            // a height scale of 0.25, so the factor is 0.25 and a 50x50 rect goes to centerRect; a
            // 40x40 drawable in the same view takes the else branch and keeps its 40x40 size.
            ImageView.ScaleType.CENTER_INSIDE -> {
                // If the image view dimensions are smaller than the image dimensions, scale down the
                // drawable while maintaining the aspect ratio
                val scaledDrawableSize = if (imageBounds.width() <= drawableSize.width() ||
                    imageBounds.height() <= drawableSize.height()
                ) {
                    val widthScale = imageBounds.width().toFloat() / drawableSize.width()
                    val heightScale = imageBounds.height().toFloat() / drawableSize.height()
                    val scaleFactor = min(widthScale, heightScale).coerceAtMost(1.0f)
                    val scaledWidth = drawableSize.width() * scaleFactor
                    val scaledHeight = drawableSize.height() * scaleFactor

                    // Fractional sizes are cut off by toInt, so 33.7 becomes 33.
                    Rect(
                        imageBounds.left,
                        imageBounds.top,
                        imageBounds.left + scaledWidth.toInt(),
                        imageBounds.top + scaledHeight.toInt()
                    )
                } else {
                    drawableSize
                }

                c.centerRect(imageBounds, scaledDrawableSize)
            }

            // CENTER keeps the drawable at its intrinsic size, so a drawable larger than the view
            // extends past the view bounds and shows up as padding.
            ImageView.ScaleType.CENTER -> {
                c.centerRect(imageBounds, drawableSize)
            }

            // Worked example: a 100x50 view with a 200x200 drawable gives max(0.5, 0.25) = 0.5,
            // which yields a 100x100 rect that covers the full width and is 50 taller than the
            // view.
            ImageView.ScaleType.CENTER_CROP -> {
                val scaleFactor =
                    max(
                        imageBounds.width().toFloat() / drawableSize.width(),
                        imageBounds.height().toFloat() / drawableSize.height()
                    )
                val scaledWidth = drawableSize.width() * scaleFactor
                val scaledHeight = drawableSize.height() * scaleFactor

                // Create a rect with the calculated dimensions
                val scaledDrawableSize = Rect().apply {
                    left = 0
                    top = 0
                    right = scaledWidth.toInt()
                    bottom = scaledHeight.toInt()
                }

                c.centerRect(imageBounds, scaledDrawableSize)
            }
        }
    }
}
