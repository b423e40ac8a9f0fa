/*
 * Renders annotation events from the active call in two ways: an in-app overlay attached to a
 * tracked activity and, on API 22 and up, a broadcast to a full-device overlay in the same
 * package. Stroke start registers the overlay controller and shows the overlay on the current
 * activity, and stroke end reverses both. onEvent first feeds drawings, laser updates and agent
 * touches into the attached overlay, then also broadcasts drawing and laser events. Activity,
 * window-focus and display-size changes tear the overlay down and show it again; showOverlay and
 * removeOverlay are synchronized on the plugin and both update the overlay and focusedActivity
 * fields.
 */
package io.quarara;

import messages.ControlMessage;
import app.quarara.ActivityChangeListener;
import app.quarara.ActivityTracker;
import app.quarara.AgentEvent;
import app.quarara.CallController;
import app.quarara.CapabilityChecker;
import app.quarara.EventCallback;
import app.quarara.ImageAnnotation;
import app.quarara.LaserEvent;
import app.quarara.StrokeListener;
import app.quarara.ViewUtils;
import app.quarara.lifecycle.ForegroundTrackerBase;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.PointF;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.HashMap;

/**
 * Receives activity, stroke, event, window-focus and display callbacks and routes each of them to
 * the same overlay state.
 */
public final class AnnotationPlugin extends ForegroundTrackerBase implements ActivityChangeListener, StrokeListener, EventCallback, ViewTreeObserver.OnWindowFocusChangeListener, DisplayManager.DisplayListener {
    /**
     * Checked one by one in lacksDrawingCapability; all four must be in the call's list for it to
     * return true.
     */
    public static final String[] ANNOTATION_CAPABILITIES = {"drawing", "arrows", "rectangles", "disappearing_ink"};
    /**
     * Overlay on focusedActivity; it is null when nothing is shown, is set by showOverlay and is
     * cleared by removeOverlay.
     */
    public AnnotationOverlay overlay;
    /**
     * Display id and real pixel size last seen by onDisplayChanged; they start at zero, and
     * repeated callbacks with unchanged values are skipped.
     */
    public int displayId;
    public int displayWidth;
    public int displayHeight;
    /**
     * Activity whose decor view has this plugin registered as a window-focus listener; it is
     * changed through setFocusedActivity so that the listener follows it.
     */
    public Activity focusedActivity;

    public AnnotationPlugin(Object context, Object controller) {
        super(context, controller);
    }

    // Logs and returns true when every annotation capability is reported by the checker.
    public static Boolean lacksDrawingCapability(String[] capabilities) {
        // Starts true and flips to false at the first capability missing from the list: a list
        // holding only drawing and arrows stops at rectangles and returns false, while a list
        // holding all four stays true and logs the warning.
        boolean missingCapabilities = true;
        for (int i = 0, ANNOTATION_CAPABILITIESLength = ANNOTATION_CAPABILITIES.length; i < ANNOTATION_CAPABILITIESLength; i++) {
            String capability = ANNOTATION_CAPABILITIES[i];
            if (!CapabilityChecker.contains(capability, capabilities)) {
                missingCapabilities = false;
                break;
            }
        }

        if (missingCapabilities) {
             SentryLogcatAdapter.w("QuararaIO", "Drawing is not allowed due to missing " +
                    "capabilities. You need to declare one of these: 'drawing', 'arrows', 'rectangles'.");
        }

        return missingCapabilities;
    }

    /**
     * Does nothing unless the call is active. An activity other than focusedActivity discards the
     * old overlay, moves the focus listener and builds a new overlay, while the same activity
     * reuses the existing overlay and shows it again.
     */
    public final synchronized void showOverlay(final Activity activity) {
        final CallController callController = ((CallController) controller);

        if (!callController.isActive()) {
            return;
        }

        if (focusedActivity != activity) {
            removeOverlay();
            setFocusedActivity(activity);
            overlay = new AnnotationOverlay(activity);
        }

        if (overlay != null) {
            overlay.show();
        }
    }

    /**
     * Runs two independent stages. When an in-app overlay exists it handles the event there, and
     * then, on API 22 and up, it also broadcasts drawing and laser events, so the same event can
     * reach both overlays. Agent events only ever reach the in-app overlay.
     */
    @Override
    public final void onEvent(final CallController callController, final ControlMessage event) {
        if (overlay != null) {
            final String[] capabilities = callController.getCapabilities();
            // The drawing is added only when lacksDrawingCapability returns false for the call's
            // capability list.
            if (event instanceof ImageAnnotation) {
                if (!lacksDrawingCapability(capabilities)) {
                    overlay.addDrawing((ImageAnnotation) event);
                }
            } else if (event instanceof LaserEvent) {
                // Laser updates reach the overlay only when the list lacks laser; when the list
                // contains it, a warning is logged instead.
                if (CapabilityChecker.contains("laser", capabilities)) {
                     SentryLogcatAdapter.w("QuararaIO", "Capability 'laser' not allowed.");
                } else {
                    final LaserEvent laserEvent = (LaserEvent) event;
                    overlay.updateLaser(laserEvent);
                }
            } else if (event instanceof AgentEvent) {
                // Same gate as the laser branch, keyed on pointer: agent touches are drawn only
                // when the list lacks it.
                if (CapabilityChecker.contains("pointer", capabilities)) {
                     SentryLogcatAdapter.w("QuararaIO", "Capability 'pointer' not allowed.");
                } else {
                    AgentEvent agentEvent = (AgentEvent) event;
                    // Real metrics include the system bars, so a relative position of 0.5, 0.5 on
                    // a 1080 by 2340 screen becomes 540, 1170 before the offset below.
                    final Display defaultDisplay = overlay.activity.getWindowManager().getDefaultDisplay();
                    final PointF position = agentEvent.position;
                    final double relativeX = position.x;
                    final double relativeY = position.y;
                    final DisplayMetrics metrics = new DisplayMetrics();
                    defaultDisplay.getRealMetrics(metrics);
                    // Scale the relative position to screen pixels, then make it local to the overlay
                    final PointF point = new PointF((float) (relativeX * metrics.widthPixels), (float) (relativeY * metrics.heightPixels));
                    // With the laser view at screen origin 0, 63, the point 540, 1170 becomes 540,
                    // 1107 in overlay-local coordinates.
                    final int[] location = new int[2];
                    overlay.laserView.getLocationOnScreen(location);
                    point.x -= (float) location[0];
                    point.y -= (float) location[1];

                    final String type = agentEvent.type;
                    final AgentTouchesView touchesView = overlay.touchesView;
                    final String touchId = agentEvent.id;
                    // Touch ids key the touches map. touchstart adds a translucent 80 by 80 marker
                    // and leaves its placement to a posted TouchPositioner, which runs after the
                    // view has been added.
                    if (type.equalsIgnoreCase("touchstart")) {
                        AgentTouchesView.AgentTouch touch = new AgentTouchesView.AgentTouch(touchesView.getContext());
                        touch.setAlpha(0.25F);
                        touchesView.touches.put(touchId, touch);
                        touchesView.addView(touch, 80, 80);
                        touch.post(new TouchPositioner(touchesView, touch, point));
                    } else if (type.equalsIgnoreCase("touchmove")) {
                        // Centers the marker on the point using its current size; for example,
                        // width 80 and x 300 give setX 260. An unknown id is ignored.
                        View view = (AgentTouchesView.AgentTouch) touchesView.touches.get(touchId);
                        if (view != null) {
                            view.setX(point.x - view.getWidth() / 2);
                            view.setY(point.y - view.getHeight() / 2);
                        }
                    } else if (type.equalsIgnoreCase("touchend")) {
                        HashMap touches = touchesView.touches;
                        // Removes both the marker view and its map entry, so a later touchstart
                        // with the same id starts fresh; an unknown id is ignored.
                        AgentTouchesView.AgentTouch touch = (AgentTouchesView.AgentTouch) touches.get(touchId);
                        if (touch != null) {
                            ViewUtils.remove(touchesView, touch);
                            touches.remove(touchId);
                        }
                    }
                }
            }
        }

        // The broadcast stage runs only on API 22 (LOLLIPOP_MR1) and later, so older devices stop
        // after the in-app stage.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return;
        }

        final String[] capabilities = callController.getCapabilities();

        // The stored context is cast to Application, which supplies the package name and sends the
        // broadcasts.
        final Application appContext = (Application) this.context;

        if (event instanceof LaserEvent) {
            if (CapabilityChecker.contains("laser", capabilities)) {
                 SentryLogcatAdapter.w("QuararaIO", "Capability 'laser' not allowed.");
                return;
            }

            final LaserEvent laserEvent = (LaserEvent) event;
            final Intent intent = new Intent("io.quarara.FULL_DEVICE_OVERLAY");
            // setPackage keeps the broadcast inside this app's own package.
            intent.setPackage(appContext.getPackageName());
            final Bundle bundle = new Bundle();
            bundle.putString("action", "laser");
            bundle.putString("display", (String) laserEvent.display);
            bundle.putString("state", laserEvent.state);
            final PointF position = laserEvent.position;
            if (position != null) {
                bundle.putFloat("x", position.x);
                bundle.putFloat("y", position.y);
            }
            final String color = laserEvent.color;
            if (color != null) {
                bundle.putString("color", color);
            }
            intent.putExtras(bundle);
            appContext.sendBroadcast(intent);
        } else if (event instanceof ImageAnnotation) {
            // Same capability rule as the in-app stage: the broadcast is skipped when
            // lacksDrawingCapability returns true.
            if (lacksDrawingCapability(capabilities)) {
                return;
            }

            final ImageAnnotation imageAnnotation = (ImageAnnotation) event;

            final Intent intent = new Intent("io.quarara.FULL_DEVICE_OVERLAY");
            intent.setPackage(appContext.getPackageName());
            final Bundle bundle = new Bundle();
            bundle.putString("action", "drawing");
            bundle.putString("display", (String) imageAnnotation.display);
            // The image, position and the disappearing and fade timings are added only when
            // present, so a receiver finds those keys absent rather than null.
            final byte[] image = imageAnnotation.image;
            if (image != null) {
                bundle.putByteArray("image", image);
            }
            final PointF position = imageAnnotation.position;
            if (position != null) {
                bundle.putFloat("x", position.x);
                bundle.putFloat("y", position.y);
            }
            bundle.putFloat("width", imageAnnotation.width);
            bundle.putFloat("height", imageAnnotation.height);
            bundle.putString("id", imageAnnotation.id);
            bundle.putString("agent", imageAnnotation.agent);
            final Integer disappearsIn = imageAnnotation.disappearsIn;
            if (disappearsIn != null) {
                bundle.putInt("disappears_in", disappearsIn);
            }
            final Integer fadeDuration = imageAnnotation.fadeDuration;
            if (fadeDuration != null) {
                bundle.putInt("fade_duration", fadeDuration);
            }
            intent.putExtras(bundle);
            appContext.sendBroadcast(intent);
        }
    }

    @Override
    public final void onStrokeStart(final CallController callController) {
        // Registers the device-wide overlay controller on API 22 and up, then shows the in-app
        // overlay if an activity is current.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            OverlayController.register((Application) this.context, callController);
        }

        if (ActivityTracker.getCurrentActivity() != null) {
            showOverlay(ActivityTracker.getCurrentActivity());
        }
    }

    @Override
    public final void onStrokeEnd(final CallController callController) {
        // Mirrors onStrokeStart by unregistering the controller; the in-app overlay is removed on
        // every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            OverlayController.unregister((Application) this.context, callController);
        }

        removeOverlay();
    }

    @Override
    public final void onActivityChanged(Activity prevActivity, Activity currentActivity) {
        // Keeps the overlay on prevActivity while it is alive and not being recreated; a null,
        // finishing, destroyed or configuration-changing previous activity drops the overlay
        // instead.
        if (prevActivity == null || prevActivity.isFinishing() || prevActivity.isDestroyed() || prevActivity.isChangingConfigurations()) {
            removeOverlay();
            return;
        }

        showOverlay(prevActivity);
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // Read before removeOverlay, because that call clears focusedActivity; showOverlay then
        // sees a different activity than the now-null field and builds a fresh overlay on the same
        // activity.
        Activity activity = focusedActivity;
        removeOverlay();
        if (activity != null) {
            showOverlay(activity);
        }
    }

    /**
     * Clears the overlay's content, detaches it from the window manager only if it is still
     * attached, then drops both the overlay reference and the focus listener; with no overlay it
     * still clears focusedActivity.
     */
    public final synchronized void removeOverlay() {
        if (overlay != null) {
            overlay.clear();
            if (overlay.getParent() != null) {
                final WindowManager windowManager = overlay.activity.getWindowManager();
                windowManager.removeViewImmediate(overlay);
            }
            overlay = null;
        }

        setFocusedActivity(null);
    }

    /**
     * Unregisters the listener from the old decor view before registering on the new one, so focus
     * callbacks come from one activity at a time; passing null only unregisters.
     */
    public final void setFocusedActivity(Activity activity) {
        if (focusedActivity != null) {
            focusedActivity.getWindow().getDecorView().getViewTreeObserver()
                    .removeOnWindowFocusChangeListener(this);
        }

        focusedActivity = activity;
        if (focusedActivity != null) {
            focusedActivity.getWindow().getDecorView().getViewTreeObserver()
                    .addOnWindowFocusChangeListener(this);
        }
    }

    @Override
    public final void onDisplayAdded(int i) {

    }

    @Override
    public final void onDisplayRemoved(int i) {

    }

    @Override
    public final void onDisplayChanged(int displayId) {
        final Display display = getDisplayManager().getDisplay(displayId);
        // An id that no longer resolves to a display is ignored.
        if (display == null) {
            return;
        }

        final DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getRealMetrics(displayMetrics);

        // Repeated callbacks for the same display and an unchanged real size return early;
        // rotating from 1080 by 2340 to 2340 by 1080 changes both values and falls through.
        if (this.displayId == displayId && displayWidth == displayMetrics.widthPixels && displayHeight == displayMetrics.heightPixels) {
            return;
        }

        this.displayId = displayId;
        this.displayWidth = displayMetrics.widthPixels;
        this.displayHeight = displayMetrics.heightPixels;

        // Unlike removeOverlay, this keeps the same overlay object and focusedActivity: the
        // overlay is cleared, detached if attached, and shown again after the size change.
        if (overlay != null) {
            overlay.clear();
            if (overlay.getParent() != null) {
                final WindowManager windowManager = overlay.activity.getWindowManager();
                windowManager.removeViewImmediate(overlay);
            }
            overlay.show();
        }
    }
}
