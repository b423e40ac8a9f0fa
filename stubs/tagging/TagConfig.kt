// Stand-in for a logging library's tag setting (not served).
package tagging

class TagConfig(@JvmField val tag: String, @JvmField val level: Int)
