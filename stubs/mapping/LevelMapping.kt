// Stand-in for an SDK's log-level mapping (the SDK's logging bridge internals, not served): codes 2 to 6
// are android.util.Log's VERBOSE to ERROR.
package mapping

import android.util.Log

object LevelMapping {
    @JvmStatic
    fun levelFor(code: Int): Int = if (code in Log.VERBOSE..Log.ASSERT) code else Log.VERBOSE
}
