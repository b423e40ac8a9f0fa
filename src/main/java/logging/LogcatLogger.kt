/*
 * Implements LogBackend so that only publicLog produces output, at info level under the fixed tag
 * CSLIB. Every tagged method, with or without an exception, ignores its arguments and returns 0.
 */
package logging

import android.util.Log
import logging2.LogBackend
import status.StatusResult

/**
 * Log backend that drops everything except public messages, which go to logcat.
 */
internal class LogcatLogger : LogBackend {

  companion object {

    /**
     * Starts null and nothing in this class assigns it, so readers must check for null.
     */
    @JvmField
    var instance: LogcatLogger? = null

    /**
     * True only for code -2; any other code, including 0, gives false.
     */
    @JvmStatic
    fun isUnset(result: StatusResult): Boolean = result.code == -2
  }

  override fun warn(tag: String, msg: String): Int = 0

  override fun error(tag: String, msg: String): Int = 0

  override fun debug(tag: String, msg: String): Int = 0

  override fun info(tag: String, msg: String): Int = 0

  /**
   * Returns whatever Log.i gives back; every other method returns 0.
   */
  override fun publicLog(msg: String): Int = Log.i("CSLIB", msg)

  override fun warnWithException(tag: String, msg: String, e: RuntimeException?): Int = 0

  override fun errorWithThrowable(tag: String, msg: String, tr: Throwable): Int = 0

  override fun debugWithThrowable(tag: String, msg: String, e: Throwable?): Int = 0
}
