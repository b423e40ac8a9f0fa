// Stand-in for the session-replay SDK's module loader log (not served).
package app.replay3

import logging2.Logger

object ConfigHolder {
    @JvmField val logger = Logger("ModuleLoader")
}
