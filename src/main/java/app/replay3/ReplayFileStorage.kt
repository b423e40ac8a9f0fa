/*
 * Sets up replay file storage: a base directory under the given location, a logger, and an atomic
 * counter that starts at zero.
 */
package app.replay3

import app.version.BatchBuffer
import app.version.BitmapCompressor
import logging2.Logger
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

internal class ReplayFileStorage(
    val store: BatchBuffer,
    filesLocation: String
) {

    val basePath: String
    val index: BitmapCompressor
    val logger: Logger
    val writeCounter: AtomicInteger

    init {
        this.index = BitmapCompressor()
        logger = Logger("SrmFileStorage")
        // With location "/data" and separator "/", this gives "/data/cs/srm/files".
        this.basePath = filesLocation + File.separator + "cs" + File.separator + ROOT_DIR
        this.writeCounter = AtomicInteger(0)
    }

    companion object {
        val ROOT_DIR: String = "srm" + File.separator + "files"
    }
}
