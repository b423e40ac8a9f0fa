package logging

import android.util.Log

/**
 * Logcat logger that writes every message under one tag.
 */
class TaggedLogger(@JvmField val tag: String) {
  fun debug(message: String) {
    Log.d(tag, message)
  }

  fun error(message: String) {
    Log.e(tag, message)
  }
}
