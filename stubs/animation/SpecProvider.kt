// Stand-in for Compose's per-dimension animation-spec lookup, which is internal to animation-core.
package animation

import androidx.compose.animation.core.FloatAnimationSpec

interface SpecProvider {
    fun get(index: Int): FloatAnimationSpec
}
