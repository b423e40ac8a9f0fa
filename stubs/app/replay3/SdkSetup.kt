// Stand-in for the session-replay SDK's set-up steps (not served): building the components, binding settings, registering the lifecycle callback and running start-up tasks.
package app.replay3

import android.app.Application
import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.config.SdkComponents
import app.lifecycle.LifecycleCallback
import app.privacy.SettingsObserver
import app.settings.SdkSettings
import app.setup.ApplicationHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import preferences.DeveloperSettingKey
import preferences.PreferencesStore

/** Builds the preference store and reads the stored raw configuration. */
class SdkSetupLambda(
    private val context: Context,
    private val holder: ApplicationHolder,
    private val previous: SdkComponents?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any {
        previous?.let { return it }
        val store = PreferencesStore(holder.application)
        val raw = store.getString(DeveloperSettingKey.RAW_CONFIGURATION_AS_JSON, null)
        val configuration = try {
            if (raw != null) JSONObject(raw) else JSONObject()
        } catch (e: Exception) {
            JSONObject()
        }
        return SdkComponents(store, configuration)
    }
}

/** Ties the settings observer to the application's settings. */
class SettingsBinder(val application: Application, val preferences: PreferencesStore, val observer: SettingsObserver)

object SettingsRegistry {
    @JvmField @Volatile var settings: SdkSettings? = null
}

object LifecycleRegistrar {
    @JvmStatic
    fun register(context: Context, owner: LifecycleOwner, callback: LifecycleCallback) {
        val lifecycle = owner.lifecycle
        android.os.Handler(context.mainLooper).post { lifecycle.addObserver(callback) }
    }
}

/** Tasks registered to run once the SDK has started. */
object StartupTasks {
    private val tasks = ArrayList<(Context) -> Unit>()

    @JvmStatic
    @Synchronized
    fun add(task: (Context) -> Unit) {
        tasks.add(task)
    }

    @JvmStatic
    @Synchronized
    fun run(context: Context) {
        for (task in tasks) task(context)
    }
}
