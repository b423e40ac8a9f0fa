// Stand-in for the session-replay SDK's initialisation module (not served): remembers the application context once the SDK is initialised.
package com.solraren.android.internal.features.initialize

import android.content.Context

object SolrarenModule {
    @JvmField @Volatile var instance: Context? = null

    @JvmStatic
    fun initialize(context: Context) {
        instance = context.applicationContext
    }
}
