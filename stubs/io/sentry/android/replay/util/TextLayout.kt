// Stands in for Sentry session replay's text-layout view (io.sentry:sentry-android-replay; the served 7.14.0 has
// none): the line geometry and dominant text colour replay masking reads from a laid-out text.
package io.sentry.android.replay.util

interface TextLayout {
    val lineCount: Int
    val dominantTextColor: Int?
    fun getPrimaryHorizontal(line: Int, offset: Int): Float
    fun getEllipsisCount(line: Int): Int
    fun getLineVisibleEnd(line: Int): Int
    fun getLineTop(line: Int): Int
    fun getLineBottom(line: Int): Int
    fun getLineStart(line: Int): Int
}
