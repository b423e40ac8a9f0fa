// Stand-in for the UI toolkit's fling-decay parameters (an internal class, not reachable by name): the scroll friction and the physical deceleration coefficient.
package fling

class FlingParams {
    @JvmField var friction = 0f
    @JvmField var physicalCoefficient = 0f
}
