/*
 * Carries one read-only int, kind, exposed to Java as a public field.
 */
package app.layout

class LayoutInfo(@JvmField val kind: Int)
