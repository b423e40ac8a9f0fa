/*
 * Gesture callbacks shared by two views, with kind choosing the behavior. The signature pad reacts
 * only to double taps; the image view hands taps to its own double-tap listener, toggles zoom on
 * double tap, performs a long click and starts fling animations. Methods that test for 1 give any
 * other kind the base listener's defaults.
 */
package gestures;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.TelleTor.TelleTor2.Misc.TouchImageView;
import com.prologapp.signaturepad.views.SignaturePad;

import fling.FlingAnimation;
import scrolling.ScrollerWrapper;
import zoom.ZoomAnimation;
import zoom.ZoomState;

public final class GestureCallbackListener
extends GestureDetector.SimpleOnGestureListener {
  // 0 handles a SignaturePad, any other value a TouchImageView.
  public final int kind;
  public final View view;

  @Override
  public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
    // Only kind 1 reaches the image view here; kind 0 and any other value get the default result.
    switch (this.kind) {
      case 1: {
        TouchImageView touchImageView = (TouchImageView) this.view;
        GestureDetector.OnDoubleTapListener doubleTapListener = touchImageView.doubleTapListener;
        // A registered listener takes the tap; without one the view's click handling runs.
        return doubleTapListener != null
            ? doubleTapListener.onSingleTapConfirmed(motionEvent)
            : touchImageView.performClick();
      }
      default:
        return super.onSingleTapConfirmed(motionEvent);
    }
  }

  @Override
  public final boolean onDoubleTap(MotionEvent motionEvent) {
    switch (this.kind) {
      case 0: {
        SignaturePad signaturePad = (SignaturePad) this.view;
        boolean handled;
        // The tap counts as handled only while the pad's q flag is set, and c runs only in that
        // case.
        if (signaturePad.q) {
          signaturePad.c();
          handled = true;
        } else {
          handled = false;
        }
        return handled;
      }
      default: {
        TouchImageView touchImageView = (TouchImageView) this.view;
        GestureDetector.OnDoubleTapListener doubleTapListener = touchImageView.doubleTapListener;
        // The listener's answer is kept unless the zoom step below runs, which forces true.
        boolean handled = doubleTapListener != null ? doubleTapListener.onDoubleTap(motionEvent) : false;
        TouchImageView imageView = (TouchImageView) this.view;
        // Zoom toggles only when no other gesture state is active: at scale 3 with max 3 it goes
        // to minScale, at 1.5 it goes to maxScale, centered on the tap point.
        if (imageView.state == ZoomState.NONE) {
          float currentScale = imageView.currentScale;
          float maxScale = imageView.maxScale;
          // Toggle between the maximum and minimum zoom.
          float targetScale = currentScale == maxScale ? imageView.minScale : maxScale;
          touchImageView.postOnAnimation(
              new ZoomAnimation(imageView, targetScale, motionEvent.getX(), motionEvent.getY(), false));
          handled = true;
        }
        return handled;
      }
    }
  }

  @Override
  public boolean onDoubleTapEvent(MotionEvent motionEvent) {
    switch (this.kind) {
      case 1: {
        GestureDetector.OnDoubleTapListener doubleTapListener = ((TouchImageView) this.view).doubleTapListener;
        return doubleTapListener != null ? doubleTapListener.onDoubleTapEvent(motionEvent) : false;
      }
      default:
        return super.onDoubleTapEvent(motionEvent);
    }
  }

  @Override
  public void onLongPress(MotionEvent motionEvent) {
    switch (this.kind) {
      case 1: {
        ((TouchImageView) this.view).performLongClick();
        return;
      }
      default:
        super.onLongPress(motionEvent);
        return;
    }
  }

  @Override
  public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2) {
    switch (this.kind) {
      case 1: {
        TouchImageView touchImageView = (TouchImageView) this.view;
        FlingAnimation flingAnimation = touchImageView.flingAnimation;
        // Stop a running fling before starting a new one.
        if (flingAnimation != null && (ScrollerWrapper) flingAnimation.scroller != null) {
          // Resetting the view state to NONE and force-finishing the OverScroller is what halts
          // the earlier fling.
          ZoomState zoomState = ZoomState.NONE;
          TouchImageView.setState((TouchImageView) flingAnimation.view, zoomState);
          ((OverScroller) ((ScrollerWrapper) flingAnimation.scroller).overScroller).forceFinished(true);
        }
        // The new animation is stored on the view so the next fling can stop it; velocities are
        // truncated to int, so 812.9 becomes 812.
        touchImageView.postOnAnimation(
            touchImageView.flingAnimation = new FlingAnimation(touchImageView, (int) f, (int) f2));
        // The base listener returns false, so the fling is reported as unhandled even though an
        // animation was posted.
        return super.onFling(motionEvent, motionEvent2, f, f2);
      }
      default:
        return super.onFling(motionEvent, motionEvent2, f, f2);
    }
  }

  /**
   * The view must match kind, since every branch casts it without a check.
   */
  public GestureCallbackListener(int n, View view) {
    super();
    this.kind = n;
    this.view = view;
  }
}
