/*
 * Creates a new Logger with a fixed tag each time it is invoked.
 */
package app.tracking.webview

import app.tracking.logging.Logger

internal object BridgeLoggerProvider : () -> Logger {
    override fun invoke() =
        Logger("CsJavascriptBridgeInjector")
}
