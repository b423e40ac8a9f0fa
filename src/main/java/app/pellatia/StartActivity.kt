/*
 * Navigation event asking the observer to start the wrapped intent.
 */
package app.pellatia

import android.content.Intent

data class StartActivity(val intent: Intent) : NavigationEvent
