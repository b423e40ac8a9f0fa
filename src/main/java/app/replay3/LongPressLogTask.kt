/*
 * Logs a long press, reporting the view path after its first ">".
 */
package app.replay3

import app.events.BaseEvent

class LongPressLogTask(source: LongPressEvent) : BaseEvent(source) {

    private val path = source.viewPath

    override fun flush() {
        // No ">" gives indexOf -1, keeping the whole path; "a>b>c" gives "b>c".
        val subPath = path.substring(path.indexOf(">") + 1)
        BaseEvent.logger.log("Long press - Target: {Last view info: $subPath}")
    }
}
