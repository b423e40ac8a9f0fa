package app.replay

import A6.j
import android.content.ComponentCallbacks2
import android.graphics.Rect
import android.widget.ImageView
import com.google.gson.JsonObject
import kotlin.math.min
import t.l_2

internal class ImageCacheUtils {
    companion object {
        internal val defaultInstance = ImageCacheUtils()
        internal val secondaryInstance = ImageCacheUtils()

        /**
         * Returns the string property with the given key, or null if it is missing or not readable.
         * @param logger the logger used to report read errors.
         * @param json the json to search.
         * @param propertyKey the property to search for.
         */
        fun getStringProperty(
            logger: i6.InternalLogger,
            json: JsonObject,
            propertyKey: String
        ): String? {
            // An absent key gives null. A ClassCastException or IllegalStateException from
            // asString is logged and also gives null. Other exceptions propagate.
            return try {
                json.get(propertyKey)?.asString
            } catch (e: ClassCastException) {
                // Both handlers log the same way except for the message constant, so the log shows
                // which exception occurred.
                ja.a_2.F(
                    logger,
                    5,
                    i6.b_2.MAINTAINER,
                    ErrorMessageSupplier.JSON_STRING_ERROR,
                    e,
                    false,
                    48
                )
                null
            } catch (e: IllegalStateException) {
                ja.a_2.F(
                    logger,
                    5,
                    i6.b_2.MAINTAINER,
                    ErrorMessageSupplier.JSON_STRING_ERROR_FALLBACK,
                    e,
                    false,
                    48
                )
                null
            }
        }

        /**
         * Evicts all entries of the image cache instance.
         * @param cache evicting a cache instance
         */
        fun evictCache(cache: l_2) {
            // Failures are logged and swallowed, so a memory trim callback never throws from here.
            try {
                cache.evictAll()
            } catch (e: Exception) {
                ja.a_2.F(i6.a_2.b, 4, i6.b_2.MAINTAINER, j("Failed to evict cache entries", 4), e, false, 48)
            }
        }

        // Trims or evicts the cache based on the ComponentCallbacks2 trim level
        fun trimCacheForLevel(level: Int, cache: l_2) {
            // Integer division happens before multiplying. maxSize 1000 gives 500 and 750, but
            // maxSize 10 gives 5 and 6 (10 / 4 = 2, times 3).
            val trimSizeForHalf = cache.maxSize() / 2
            val trimSizeForThreeQuarters = (cache.maxSize() / 4) * 3

            // The moderate levels keep three quarters, RUNNING_LOW keeps half, and UI_HIDDEN keeps
            // everything. BACKGROUND, COMPLETE, RUNNING_CRITICAL and any unlisted level evict
            // everything.
            when (level) {
                ComponentCallbacks2.TRIM_MEMORY_BACKGROUND -> {
                    // Application in the background, memory needs to be freed
                    ImageCacheUtils.evictCache(cache)
                }

                ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN -> {
                    // UI is hidden, the cache is kept as it is
                }

                ComponentCallbacks2.TRIM_MEMORY_COMPLETE -> {
                    // Critical low memory situation, free as much as possible
                    ImageCacheUtils.evictCache(cache)
                }

                ComponentCallbacks2.TRIM_MEMORY_MODERATE -> {
                    // Moderate memory pressure
                    trimCache(trimSizeForThreeQuarters, cache)
                }

                ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW -> {
                    // System is running low on memory
                    trimCache(trimSizeForHalf, cache)
                }

                ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL -> {
                    // Critical memory situation, try freeing as much as possible
                    ImageCacheUtils.evictCache(cache)
                }

                ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE -> {
                    // When the app is in the running state and system starts feeling
                    // low on memory, trim the cache to three quarters of its size
                    trimCache(trimSizeForThreeQuarters, cache)
                }

                else -> {
                    // Default case: Clear the cache for any other memory trim levels
                    ImageCacheUtils.evictCache(cache)
                }
            }
        }

        /**
         * Trim the cache to a specific sized allocation
         * @param size to trim
         * @param cache instance
         */
        fun trimCache(size: Int, cache: l_2) {
            // Failures are logged and swallowed, the same as in evictCache.
            try {
                cache.trimToSize(size)
            } catch (e: Exception) {
                ja.a_2.F(i6.a_2.b, 4, i6.b_2.MAINTAINER, j("Failed to trim cache to size", 4), e, false, 48)
            }
        }

        /**
         * Retrieves the bounds of a view on screen.
         * @param view target
         */
        fun getViewBounds(view: ImageView): Rect {
            // Get the view's location on screen
            val wasViewSizeObtained = IntArray(2)
            // Coordinates are screen-relative, so the result moves with scrolling and window
            // position. Before layout, width and height are 0 and the rect is empty.
            view.getLocationOnScreen(wasViewSizeObtained)

            // Get the left, top, right, and bottom coordinates of the view
            val left = wasViewSizeObtained[0]
            val top = wasViewSizeObtained[1]
            val right = left + view.width
            val bottom = top + view.height

            // Return a Rect object with the view's bounds
            return Rect(left, top, right, bottom)
        }

        /**
         * Scales a frame to fit inside a container, keeping its aspect ratio.
         * @param container the rect to fit into.
         * @param frame the rect to be scaled.
         * @see centerRect
         */
        fun fitInside(container: Rect, frame: Rect): Rect {
            // Calculate the scale factor to fit the content inside the container
            val scale = min(
                container.width().toFloat() / frame.width(), container.height()
                    .toFloat() / frame.height()
            )

            // Calculate the size of the content after scaling
            val scaledWidth = frame.width() * scale
            val scaledHeight = frame.height() * scale

            // Create a Rect representing the size of the content
            val contentRect = Rect()
            // Only the size is meaningful here; the rect is anchored at the origin. Pass it to
            // centerRect to position it.
            contentRect.left = 0
            contentRect.top = 0
            // The smaller ratio wins so both sides fit. A 1000x500 container and a 200x200 frame
            // give ratios 5 and 2.5, so the result is 500x500. toInt truncates fractions.
            contentRect.right = scaledWidth.toInt()
            contentRect.bottom = scaledHeight.toInt()

            return contentRect
        }

        /**
         * Centre a frame within a container rect.
         * @param container the rect to centre within.
         * @param frame the rect to be centred.
         * @see fitInside
         */
        fun centerRect(container: Rect, frame: Rect): Rect {
            val centerX = container.centerX()
            val centerY = container.centerY()

            val width = frame.width()
            val height = frame.height()

            // Only the frame's size is used, not its position. Halving truncates: width 101 at
            // centerX 500 gives left 450 and right 551. A frame larger than the container extends
            // past its edges.
            val left = centerX - width / 2
            val top = centerY - height / 2
            val centeredRect = Rect()
            centeredRect.left = left
            centeredRect.top = top
            centeredRect.right = left + width
            centeredRect.bottom = top + height

            return centeredRect
        }
    }
}
