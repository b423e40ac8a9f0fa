// Stand-in for the session-replay SDK's feature module contract (not served): a module is started and stopped with the app's context.
package modules

import android.content.Context

interface FeatureModule {
    fun start(context: Context)

    fun stop(context: Context)
}
