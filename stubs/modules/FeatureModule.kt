// Stand-in for the session-replay SDK's feature module contract (not served): a module is started (a) and stopped (b) with the app's context.
package modules

import android.content.Context

interface FeatureModule {
    fun a(context: Context)

    fun b(context: Context)
}
