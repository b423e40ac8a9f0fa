/*
 * Drives a horizontal swipe-to-dismiss gesture on a view. It decides which pointer may grab the
 * view, limits how far the view can be dragged and fades it with distance. On release it either
 * settles the view back to its start or sends it one width off to a side and then hides it.
 * initialLeft, recorded at capture, is the reference for clamping, fading and the settle target.
 * activePointerId ties one gesture to one pointer from capture until release, and drag start and
 * end are reported to CoreHub with the callback of the TransientBar held by the behavior's
 * adapter.
 */
package app.lifecycle;

import app.adapters.CallbackAdapter;

import app.core2.CoreHub;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

import drag.DragCallback;

import java.util.WeakHashMap;

import notice.TransientBar;

import ui.walk.AnimationPoster;
import ui.walk.LayoutDirections;
import ui.walk.ViewRegistry;

public final class SwipeDismissCallback extends DragCallback {
  public final SwipeDismissBehavior behavior;
  public int initialLeft;
  /**
   * -1 means no pointer owns the view, so any pointer may capture it.
   */
  public int activePointerId;

  public SwipeDismissCallback(SwipeDismissBehavior swipeDismissBehavior) {
    this.behavior=swipeDismissBehavior;
    this.activePointerId = -1;
  }

  @Override
  public void onViewCaptured(int pointerId, View view) {
    this.activePointerId=pointerId;
    // Every later position check measures from this left edge, so it must be read before the view
    // moves.
    this.initialLeft = view.getLeft();
    ViewParent viewParent = view.getParent();
    // Stops ancestors from intercepting the rest of this gesture, for example a scrolling parent
    // taking over a sideways drag.
    if(viewParent != null) 
      viewParent.requestDisallowInterceptTouchEvent(true); 
  }

  @Override
  public void onViewDragStateChanged(int state) {
    CallbackAdapter callbackAdapter = this.behavior.b;
    if(callbackAdapter != null) {
      // The adapter's delegate must be a TransientBar, or this cast throws.
      TransientBar target = (TransientBar)callbackAdapter.delegate;
      // State 0 reports the end of a swipe, 1 or 2 report a start, and any other value reports
      // nothing.
      if(state != 0) {
        if(state == 1 || state == 2) 
          CoreHub.instance().onSwipeStart(target.callback);
      } else {
        CoreHub.instance().onSwipeEnd(target.callback);
      }
    } 
  }

  @Override
  public void onViewPositionChanged(View view, int left, int top) {
    float startLeft = this.initialLeft;
    float width = (float)view.getWidth();
    SwipeDismissBehavior swipeDismissBehavior = this.behavior;
    float startFraction = swipeDismissBehavior.e;
    float endLeft = (float)this.initialLeft;
    float endWidth = (float)view.getWidth();
    float endFraction = swipeDismissBehavior.f;
    float position = (float)left;
    // The view is fully opaque up to initialLeft + width * e and fully transparent from
    // initialLeft + width * f on.
    if(position <= startLeft + width * startFraction) {
      view.setAlpha(1f);
    } else if(position >= endWidth * endFraction + endLeft) {
      view.setAlpha(0f);
    } else {
      float fadeStartLeft = (float)this.initialLeft;
      float fadeWidth = (float)view.getWidth();
      float fadeStartFraction = swipeDismissBehavior.e;
      float fadeEndLeft = (float)this.initialLeft;
      float fadeEndWidth = (float)view.getWidth();
      float fadeEndFraction = swipeDismissBehavior.f;
      // Alpha falls linearly between those two edges. With initialLeft 0, width 200, e 0.1 and f
      // 0.6, it fades from 20 to 120, so left 70 gives 1 - 50/100 = 0.5.
      view.setAlpha(Math.min(Math.max(0f, 1f - (position - (fadeStartLeft + fadeWidth * fadeStartFraction)) / (fadeEndWidth * fadeEndFraction + fadeEndLeft - (fadeStartLeft + fadeWidth * fadeStartFraction))), 1f));
    } 
  }

  @Override
  public void onViewReleased(View view, float xVelocity, float yVelocity) {
    int targetLeft;
    // Frees the view so the next tryCaptureView accepts any pointer.
    this.activePointerId = -1;
    int width = view.getWidth();
    boolean dismiss = false;
    SwipeDismissBehavior swipeDismissBehavior = this.behavior;
    // A nonzero horizontal velocity is judged by fling direction; a zero velocity is judged by
    // distance instead.
    if(xVelocity != 0f) {
      WeakHashMap views = ViewRegistry.views;
      boolean isRtl = LayoutDirections.getLayoutDirection(view) == 1;
      int direction = swipeDismissBehavior.d;
      // Direction 2 dismisses either way; 0 and 1 only when flung toward the allowed side
      if(direction != 2 && (direction != 0 ? direction != 1 || (isRtl ? !(xVelocity > 0f) : !(xVelocity < 0f)) : isRtl ? !(xVelocity < 0f) : !(xVelocity > 0f))) {
        targetLeft = this.initialLeft;
      } else {
        int left = view.getLeft();
        int startLeft = this.initialLeft;
        // The target is fully off the side the view was flung toward, one width left or right of
        // the start.
        targetLeft = this.initialLeft - width;
        if(xVelocity > 0f) 
          targetLeft = startLeft + width; 
        dismiss = true;
      } 
    } else {
      int distance = view.getLeft() - this.initialLeft;
      swipeDismissBehavior.getClass();
      // With zero velocity the view is dismissed once it has moved at least half its width. With
      // width 200, a move of 100 dismisses it toward initialLeft + 200, while a move of -99 snaps
      // it back.
      int round = Math.round(view.getWidth() * 0.5f);
      if(Math.abs(distance) >= round) {
        int left = view.getLeft();
        int startLeft = this.initialLeft;
        targetLeft = this.initialLeft - width;
        if(left >= startLeft) 
          targetLeft = startLeft + width; 
        dismiss = true;
      } else {
        targetLeft = this.initialLeft;
      } 
    } 
    // A true result posts a LifecycleEventTask on the next animation frame, carrying whether this
    // release dismisses the view.
    if(swipeDismissBehavior.a.settleCapturedViewAt(targetLeft, view.getTop())) {
      LifecycleEventTask settleTask = new LifecycleEventTask(swipeDismissBehavior, view, dismiss);
      WeakHashMap registeredViews = ViewRegistry.views;
      AnimationPoster.postOnAnimation(view, settleTask);
    } else if(dismiss) {
      CallbackAdapter callbackAdapter = swipeDismissBehavior.b;
      if(callbackAdapter != null) 
        callbackAdapter.hideView(view); 
    } 
  }

  @Override
  public boolean tryCaptureView(int pointerId, View view) {
    int activePointerId = this.activePointerId;
    // Capture is allowed only when no pointer, or this same pointer, holds the view and the
    // behavior's s accepts it.
    return (activePointerId == -1 || activePointerId == pointerId) && this.behavior.s(view);
  }

  @Override
  public int clampViewPositionHorizontal(int left, View view) {
    int min;
    int max;
    WeakHashMap views = ViewRegistry.views;
    boolean isRtl = LayoutDirections.getLayoutDirection(view) == 1;
    int direction = this.behavior.d;
    // Direction 0 allows dragging toward the end side, which is right in left-to-right layouts and
    // left in right-to-left ones. Direction 1 allows the opposite side, and any other value allows
    // both, each limited to one width from initialLeft.
    if(direction == 0) {
      if(isRtl) {
        min = this.initialLeft - view.getWidth();
        max = this.initialLeft;
      } else {
        min = this.initialLeft;
        max = view.getWidth() + min;
      } 
    } else if(direction != 1) {
      min = this.initialLeft - view.getWidth();
      max = view.getWidth() + this.initialLeft;
    } else if(!isRtl) {
      min = this.initialLeft - view.getWidth();
      max = this.initialLeft;
    } else {
      min = this.initialLeft;
      max = view.getWidth() + min;
    } 
    // With initialLeft 0, width 200 and direction 0 in a left-to-right layout, left -30 clamps to
    // 0 and left 250 clamps to 200.
    return Math.min(Math.max(min, left), max);
  }

  @Override
  public int clampViewPositionVertical(int top, View view) {
    // Returning the current top keeps the view from ever moving vertically.
    return view.getTop();
  }

  @Override
  public int getViewHorizontalDragRange(View view) {
    return view.getWidth();
  }
}
