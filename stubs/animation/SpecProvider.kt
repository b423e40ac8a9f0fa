// Stands in for Compose animation-core's per-dimension animation lookup (internal in the served
// androidx.compose.animation:animation-core): one float animation spec for each vector index.
package animation

import androidx.compose.animation.core.FloatAnimationSpec

interface SpecProvider {
    fun get(index: Int): FloatAnimationSpec
}
