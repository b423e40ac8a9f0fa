// Stand-in for the UI toolkit's layout coordinates of the hit-tested root (Compose UI internals, not accessible).
package layout

class Coordinates(@JvmField val x: Float, @JvmField val y: Float)
