/*
 * Applies one event to an OverlayController's overlay as a Runnable, with the kind given at
 * construction choosing the action. Kinds 0 and 1 add an image annotation, kind 1 only if the
 * overlay is present; any other kind updates the laser and dismisses the controller once the
 * overlay has nothing left to show.
 */
package io.quarara;

import messages.ControlMessage;
import app.quarara.ImageAnnotation;
import app.quarara.LaserEvent;

import java.util.HashMap;

public final class OverlayTask implements Runnable {
    public final OverlayController owner;
    public final ControlMessage event;
    /**
     * Selects the branch in run. The event must match it, an ImageAnnotation for 0 and 1 and a
     * LaserEvent otherwise, or the cast throws.
     */
    public final int kind;

    public OverlayTask(OverlayController owner, ControlMessage event, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.event = event;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // No null check here, so this kind relies on owner.overlay being set when the task
                // runs.
                this.owner.overlay.addDrawing((ImageAnnotation) event);
                return;
            case 1: {
                BaseAnnotationOverlay current = this.owner.overlay;
                if (current != null) {
                    current.addDrawing((ImageAnnotation) event);
                }
                return;
            }
            default: {
                OverlayController controller = this.owner;
                BaseAnnotationOverlay current = controller.overlay;
                // When no overlay is present, the laser event is dropped and nothing is dismissed.
                if (current != null) {
                    current.updateLaser((LaserEvent) event);
                    BaseAnnotationOverlay updated = controller.overlay;
                    // Nothing left to show: no laser, no drawings and no touches
                    if (updated.laserView.pointer == null && ((HashMap) updated.drawingsView.drawings).isEmpty() && updated.touchesView.touches.isEmpty()) {
                        controller.dismiss();
                    }
                }
                return;
            }
        }
    }
}
