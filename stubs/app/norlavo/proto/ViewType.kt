// Stand-in for the session-replay SDK's generated view-format enum (not served).
package app.norlavo.proto

enum class ViewType(val number: Int) {
    UNSPECIFIED(0), BITMAP(1), NATIVE(2), WEBVIEW(3);

    companion object {
        @JvmStatic
        fun forNumber(number: Int): ViewType? = values().firstOrNull { it.number == number }
    }
}
