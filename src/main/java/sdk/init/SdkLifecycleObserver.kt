package sdk.init

import preferences.DeveloperSettingKey
import app.replay3.SdkTaskLambda
import app.quarara.MainThread
import app.quarara.QuararaSdk
import app.quarara.SdkTask
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.solraren.android.internal.features.initialize.SolrarenModule
import kotlinx.coroutines.launch

/**
 * Kind 0 sends the one-time forced report on the first stop. Any other kind starts the QuararaSdk
 * when the process comes to the foreground and tears it down when it goes to the background, on the
 * main thread.
 */
class SdkLifecycleObserver(private val kind: Int) : DefaultLifecycleObserver {

	override fun onStart(owner: LifecycleOwner) {
		when (kind) {
			0 -> super.onStart(owner)
			else -> MainThread.execute(SdkTask(QuararaSdk.instance, 1))
		}
	}

	override fun onStop(owner: LifecycleOwner) {
		when (kind) {
			0 -> {
				// Sends the forced telemetry report once, then stops observing.
				if (SolrarenModule.instance == null) {
					// The flag is written even when sdk is null or already in state 2, so the
					// report is tried at most once across launches.
					val forceReportSent = DeveloperSettingKey.TELEMETRY_IS_FORCED_REPORT_SENT
					val isAlreadySent = SdkBootstrap.getSettings().preferencesStore
						.getBoolean(forceReportSent, false)
					val sdk = SdkBootstrap.sdk
					if (!isAlreadySent) {
						if (sdk != null && sdk.reportState != 2) {
							// Set before launching, so a repeated stop cannot start a second
							// report task.
							sdk.reportState = 2
							sdk.scope.launch(block = SdkTaskLambda(sdk, 9))
						}
						SdkBootstrap.getSettings().preferencesStore.putBoolean(forceReportSent, true)
					}
				}
				// Removed whether or not a report went out; later stops never reach this observer.
				SdkBootstrap.processLifecycleOwner.lifecycle.removeObserver(this)
			}
			else -> MainThread.execute(SdkTask(QuararaSdk.instance, 0))
		}
	}

	override fun onResume(owner: LifecycleOwner) {
		super.onResume(owner)
	}

	override fun onPause(owner: LifecycleOwner) {
		super.onPause(owner)
	}

	override fun onDestroy(owner: LifecycleOwner) {
		super.onDestroy(owner)
	}

	override fun onCreate(owner: LifecycleOwner) {
		super.onCreate(owner)
	}
}
