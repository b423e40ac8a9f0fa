/*
 * Lets the user drag a floating overlay view. A press records the starting window and finger
 * positions, and each move shifts the window by the finger's travel within bounds. A release
 * animates the view to the nearer edge through the controller's shared animator.
 */
package app.replay3

import android.view.MotionEvent
import android.view.View

class FabTouchListener(private val fab : FabOverlayController) : View.OnTouchListener {

    private var startX : Int = 0
    private var startY : Int = 0
    private var touchStartX : Float = 0f
    private var touchStartY : Float = 0f
    var tapCandidate = true


    override fun onTouch(view: View, event: MotionEvent): Boolean {

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                tapCandidate = true
                startX = fab.fabParams.x
                startY = fab.fabParams.y
                touchStartX = event.rawX
                touchStartY = event.rawY
            }

            MotionEvent.ACTION_MOVE -> {
                // x moves opposite to the finger, so dragging 30 pixels right from x=100 gives 70.
                var endX  = startX - ( event.rawX - touchStartX).toInt()
                if (endX < 0 ) endX = + 0
                if (fab.fabY - fab.fabLayout.width <= endX) endX = fab.fabY - fab.fabLayout.width

                val windowHeight = fab.fabX

                // y follows the finger, and with fabX 1000 the checks below hold it between -500
                // and 500.
                var endY : Int = startY + (event.rawY - touchStartY).toInt()

                // keep the fab within the vertical bounds
                if (endY < -(windowHeight / 2)) endY = -(windowHeight / 2)
                if (endY > windowHeight / 2) endY = windowHeight / 2

                fab.fabParams.x = endX
                fab.fabParams.y = endY
                fab.windowManager.updateViewLayout(fab.fabLayout, fab.fabParams)
                if (tapCandidate) {
                    val dx = Math.abs(touchStartX - event.rawX)
                    val dy = Math.abs(touchStartY - event.rawY)
                    // Any move past 70 pixels on either axis ends the tap candidate for the rest
                    // of this gesture.
                    tapCandidate = (dx < 70 && dy < 70)
                }

            }

            MotionEvent.ACTION_UP -> {

                // snap to the nearer side of the screen
                val endX = fab.fabParams.x
                // The view's centre is compared with half of fabY: with fabY 1080, width 100 and x
                // 400, the centre is 450, which is below 540, so the target is 0.
                val startX = if (endX + fab.fabLayout.width / 2 < fab.fabY / 2) 0 else fab.fabY - fab.fabLayout.width
                val animator = fab.fabAnimator
                with (animator) {
                    setFloatValues(endX.toFloat(), startX.toFloat())
                    removeAllUpdateListeners()
                    addUpdateListener(FabAnimationUpdater(fab.fabParams, fab, fab.fabLayout))
                }
                animator.start()
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false
        }
    }
