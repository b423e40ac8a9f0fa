// Stand-in for a Play-services preference store (not served): SharedPreferences loaded and cleared under the
// store's own lock.
package app.core4

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class LockedPreferences private constructor(@JvmField val preferences: SharedPreferences) {
    @JvmField val lock: Lock = ReentrantLock()
    @JvmField val values = HashMap<String, Any?>()

    /** Reads every stored entry. */
    fun load() = lock.withLock {
        values.clear()
        values.putAll(preferences.all)
    }

    /** This store has a single format, so there is nothing older to move. */
    fun migrate() {}

    companion object {
        @JvmStatic
        fun create(context: Context) = LockedPreferences(context.getSharedPreferences("locked_preferences", Context.MODE_PRIVATE))
    }
}
