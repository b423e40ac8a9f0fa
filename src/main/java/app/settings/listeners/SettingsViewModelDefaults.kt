package app.settings.listeners

import com.TelleTor.TelleTor2.ui.settings.activities.SettingsActivity
import kotlin.jvm.internal.Lambda

// Supplies the activity's view-model factory, store or creation extras, selected by index.
class SettingsViewModelDefaults(
    private val activity: SettingsActivity,
    private val index: Int
) : Lambda<Any>(0), Function0<Any> {
    /**
     * Any index other than 0 or 1 yields the creation extras. Each call reads the activity again
     * rather than caching a value.
     */
    override fun invoke(): Any =
        when (index) {
            0 -> activity.defaultViewModelProviderFactory
            1 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
}
