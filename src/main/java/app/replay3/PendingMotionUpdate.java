/*
 * Holds a start state, end state and progress values to apply to a MotionLayout later through
 * apply. The MotionLayout constructor starts every value unset: NaN for the floats and -1 for the
 * states. apply uses those markers to skip anything never set. The int-array constructor stores an
 * array as the layout, and apply ignores it.
 */
package app.replay3;

import androidx.constraintlayout.motion.widget.MotionLayout;

public final class PendingMotionUpdate {
    public float progress;

    public float transitionProgress;

    public int startState;

    public int endState;

    public final Object layout;

    public PendingMotionUpdate(MotionLayout layout) {
        super();
        this.layout = layout;
        progress = Float.NaN;
        transitionProgress = Float.NaN;
        startState = -1;
        endState = -1;
    }

    public PendingMotionUpdate(int[] target, int startState, int endState, float progress, float transitionProgress) {
        this.layout = target;
        this.startState = startState;
        this.endState = endState;
        this.progress = progress;
        this.transitionProgress = transitionProgress;
    }

    public void apply() {
        // An update built on an int array names no motion layout, so there is nothing to apply it to.
        if (!(layout instanceof MotionLayout)) {
            return;
        }
        MotionLayout motionLayout = (MotionLayout)layout;


        // States are applied only when at least one was given. With only an end state, B receives
        // it. With only a start state, setState receives it with -1 for the two size arguments.
        // With both, y receives them. Any of these is followed by setState with f1.q_2.SETUP.
        if (startState != -1 || endState != -1) {
            if (startState == -1) {
                motionLayout.B(endState);
            } else if (endState == -1) {
                motionLayout.setState(startState, -1, -1);
            } else {
                motionLayout.y(startState, endState);
            }

            motionLayout.setState(f1.q_2.SETUP);
        }

        // When transitionProgress is unset, only progress goes to setProgress and no field is
        // cleared, so a repeat apply does the same again; for example, progress 0.5 sets 0.5 each
        // time. When transitionProgress is set, x receives both floats and all four fields return
        // to unset, so a further apply does nothing until new values are stored.
        if (Float.isNaN(transitionProgress)) {
            if (Float.isNaN(progress)) {
                return;
            }

            motionLayout.setProgress(progress);
        } else {
            motionLayout.x(progress, transitionProgress);
            progress = Float.NaN;
            transitionProgress = Float.NaN;
            startState = -1;
            endState = -1;
        }
    }
}
