/*
 * Slides an overlay view sideways, copying each animation frame's float value into its window x
 * position.
 */
package app.replay3

import android.animation.ValueAnimator
import android.view.View
import android.view.WindowManager

class FabAnimationUpdater(val params: WindowManager.LayoutParams, val controller: FabOverlayController, val layout: View) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        // Fractions are truncated toward zero.
        params.x = value.toInt()
        controller.windowManager.updateViewLayout(layout, params)

    }
}
