// Stand-in for the analytics SDK's overlay button state (not served): whether its button acts on a click.
package app.replay3

class OverlayState(@JvmField val enabled: Boolean)
