/*
 * Implements many unrelated one-argument functions in one class, choosing the behaviour by the
 * caseId fixed at construction and casting p1 to whatever type that case expects. The slide cases
 * (0–3 and 8–11) build 300 ms horizontal transitions whose offset lambdas are themselves instances
 * of this class (cases 4, 5, 6, 12, 13). The remaining cases create a GifImageView, forward
 * drawables to WallpaperLoader, return iterators, test for null or narrow an ApartmentResult list
 * to its first PaymentCharge. An argument of the wrong type throws ClassCastException.
 */
package app.profile2

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.ui.unit.IntOffset
import results.ApartmentResult
import com.TelleTor.TelleTor2.ui.payments.models.PaymentCharge
import io.intercom.android.sdk.imageloader.WallpaperLoader
import pl.droidsonroids.gif.GifImageView

/**
 * Shared body of several small functions, selected by [caseId]: horizontal slide transitions,
 * offset mappings, an initial-letter formatter, view and drawable factories, iterator adapters,
 * a null test and a result mapper.
 */
@Suppress("UNCHECKED_CAST")
class CaseDispatchFunction(private val caseId: Int) : Function1<Any?, Any?> {
    /**
     * Any caseId outside 0–20 falls through to the else branch, which requires an ApartmentResult.
     */
    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            0 -> {
                p1 as AnimatedContentTransitionScope<*>
                val animations = tween<IntOffset>(300)
                // The identity offset starts the content one full width to the right (400 px wide:
                // from x = 400 to 0), so it enters from the right.
                slideInHorizontally(animations, CaseDispatchFunction(4) as (Int) -> Int)
            }
            1 -> {
                p1 as AnimatedContentTransitionScope<*>
                val animations = tween<IntOffset>(300)
                // Negating the width sends the content to x = -400 for a 400 px width, so it
                // leaves to the left.
                slideOutHorizontally(animations, CaseDispatchFunction(5) as (Int) -> Int)
            }
            2 -> {
                p1 as AnimatedContentTransitionScope<*>
                val animations = tween<IntOffset>(300)
                // Starts at the negated width, so the content enters from the left.
                slideInHorizontally(animations, CaseDispatchFunction(6) as (Int) -> Int)
            }
            3 -> {
                p1 as AnimatedContentTransitionScope<*>
                val animations = tween<IntOffset>(300)
                // Uses the identity offset, so the content leaves to the right.
                slideOutHorizontally(animations, CaseDispatchFunction(4) as (Int) -> Int)
            }
            4 -> {
                p1 as Int
            }
            // Negates the full width, e.g. 400 becomes -400.
            5 -> {
                (p1 as Int).unaryMinus()
            }
            6 -> {
                (p1 as Int).unaryMinus()
            }
            7 -> {
                // Returns the first character uppercased as a String ("kotlin" gives "K"); an
                // empty string makes first() throw NoSuchElementException.
                val it = p1 as String
                it.first().uppercase()
            }
            8 -> {
                p1 as AnimatedContentTransitionScope<*>
                val animations = tween<IntOffset>(300)
                // Same exit as case 3: leaves to the right.
                slideOutHorizontally(animations, CaseDispatchFunction(4) as (Int) -> Int)
            }
            9 -> {
                p1 as AnimatedContentTransitionScope<*>
                val animations = tween<IntOffset>(300)
                slideInHorizontally(animations, CaseDispatchFunction(4) as (Int) -> Int)
            }
            10 -> {
                p1 as AnimatedContentTransitionScope<*>
                val animations = tween<IntOffset>(300)
                // Leaves to the left through the negating case 12.
                slideOutHorizontally(animations, CaseDispatchFunction(12) as (Int) -> Int)
            }
            11 -> {
                p1 as AnimatedContentTransitionScope<*>
                val animations = tween<IntOffset>(300)
                slideInHorizontally(animations, CaseDispatchFunction(13) as (Int) -> Int)
            }
            12 -> {
                (p1 as Int).unaryMinus()
            }
            13 -> {
                (p1 as Int).unaryMinus()
            }
            // Builds the view for the given Context and sets a fixed drawable resource on it.
            14 -> GifImageView(p1 as Context).apply {
                setImageResource(2131230810)
            }
            15 -> WallpaperLoader.onLoadStarted(p1 as Drawable)
            16 -> WallpaperLoader.onLoadFailed(p1 as Drawable)
            17 -> (p1 as Sequence<*>).iterator()
            18 -> p1
            19 -> (p1 as Iterable<*>).iterator()
            20 -> p1 == null
            else -> {
                // Keeps only the first entry of a successful, non-empty list result.
                val result = p1 as ApartmentResult
                // Success with data [c1, c2] yields ApartmentResult(true, c1, null); failure, null
                // data or an empty list yields (false, null, result.error).
                if (result.success) {
                    val data = result.data
                    if (data != null) {
                        // Non-list data, or a first element that is not a PaymentCharge, throws
                        // ClassCastException.
                        val list = data as List<*>
                        if (list.isNotEmpty()) {
                            return ApartmentResult(true, list[0] as PaymentCharge, null)
                        }
                    }
                }
                ApartmentResult(false, null, result.error)
            }
        }
    }
}
