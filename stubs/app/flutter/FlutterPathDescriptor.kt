// Stand-in for the session-replay SDK's Flutter view path (not served): a path whose token is the path itself.
package app.flutter

import app.replay3.TokenSupplier

class FlutterPathDescriptor : TokenSupplier {
    var path: String = ""

    override fun currentToken(): String = path
}
