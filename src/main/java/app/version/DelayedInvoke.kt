/*
 * Waits 250 milliseconds, then calls the receiver function once.
 */
package app.version

import kotlinx.coroutines.delay

suspend fun Function0<Unit>.delayedInvoke() {
    delay(250L)
    invoke()
}
