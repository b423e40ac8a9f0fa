/*
 * Collects the view model's events with a mode-0 StateCollector, which sets flags or calls the
 * controller when the form is saved or dismissed.
 */
package app.profile2

import S.X_2
import app.profile.editor.EditProfileViewModel

class CollectLambda(
    @JvmField val viewModel: EditProfileViewModel,
    @JvmField val controller: b2.x_2,
    @JvmField val target: X_2,
    @JvmField val source: X_2,
) {
    suspend fun invokeSuspend() {
        val collector = StateCollector(controller, target, source, 0)
        viewModel.eventsFlow.collect(collector)
    }
}
