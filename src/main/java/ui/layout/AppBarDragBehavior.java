/*
 * Lets the user drag and fling an AppBarLayout inside a CoordinatorLayout. g decides for each
 * incoming event whether to claim the gesture. On ACTION_DOWN it sets isDragging when the touch
 * hits the child and no referenced scrolling view blocks it, and on later moves it claims the
 * gesture past touchSlop. r then shifts the header by each finger delta, and on ACTION_UP it
 * starts an OverScroller fling that a posted runnable advances. The pointer id, last y and
 * velocity tracker are fields shared by both methods, so events of one gesture must arrive in
 * order.
 */
package ui.layout;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.Reference;

import compat.CaptureSession;

import perf.PerfSection;

/**
 * Behavior that lets the user drag and fling an {@link AppBarLayout}.
 */
public abstract class AppBarDragBehavior extends InputValidationShowListener {

  public int touchSlop;
  public boolean isDragging;
  /**
   * Id of the pointer whose y drives the drag; INVALID_POINTER_ID (-1) when none is tracked.
   */
  public int activePointerId;

  public int lastTouchY;
  public VelocityTracker velocityTracker;
  public OverScroller scroller;
  /**
   * Runnable posted on animation frames to advance a fling; it is removed before each new fling so
   * no stale one stays queued.
   */
  public PerfSection flingRunnable;

  public AppBarDragBehavior() {}

  public AppBarDragBehavior(final int comparisonValue) {
    super(comparisonValue);
  }

  @Override
  public final boolean g(
      final CoordinatorLayout parent, final View child, final MotionEvent event) {
    if (touchSlop < 0) {
      touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
    }

    final int action = event.getActionMasked();
    // Once dragging, a move of more than touchSlop from the last recorded y claims the gesture;
    // for example, slop 8, last y 100 and new y 110 give a difference of 10, which returns true.
    if (action == MotionEvent.ACTION_MOVE && isDragging) {
      final int activePointerId = this.activePointerId;
      if (activePointerId == -1) {
        return false;
      }
      final int pointerIndex = event.findPointerIndex(activePointerId);
      // The tracked pointer may already have lifted, in which case findPointerIndex gives -1.
      if (pointerIndex == -1) {
        return false;
      }

      final int y = (int) event.getY(pointerIndex);
      final int yDiff = Math.abs(y - lastTouchY);
      if (yDiff > touchSlop) {
        lastTouchY = y;
        return true;
      }
    }

    if (action == MotionEvent.ACTION_DOWN) {
      // Reset first so that a failed hit test leaves no stale pointer from an earlier gesture.
      activePointerId = MotionEvent.INVALID_POINTER_ID;
      final int x = (int) event.getX();
      final int y = (int) event.getY();

      final AppBarLayout.BaseBehavior behavior = (AppBarLayout.BaseBehavior) this;
      // A scrolling view that is gone, hidden or can still scroll up blocks the drag
      boolean canDrag = true;
      final Reference scrollRef = behavior.n;
      // With no referenced view, nothing blocks the drag.
      if (scrollRef != null) {
        final View scroll = (View) scrollRef.get();
        if (scroll == null || !scroll.isShown() || scroll.canScrollVertically(-1)) {
          canDrag = false;
        }
      }
      // Dragging also needs parent.o to accept child at the down point.
      isDragging = canDrag && parent.o(child, x, y);

      if (isDragging) {
        lastTouchY = y;
        // Pointer index 0, the first finger of the gesture, is the one followed.
        activePointerId = event.getPointerId(0);
        if (velocityTracker == null) {
          velocityTracker = VelocityTracker.obtain();
        }

        // If we have an active fling, stop it when a down event is received.
        if (scroller != null && !scroller.isFinished()) {
          // Returns true at once, so this down event is not added to the velocity tracker below.
          scroller.abortAnimation();
          return true;
        }
      }
    }

    // Every event seen while a tracker exists feeds it, so the fling speed reflects the whole
    // gesture.
    if (velocityTracker != null) {
      velocityTracker.addMovement(event);
    }
    return false;
  }

  @Override
  public final boolean r(final CoordinatorLayout parent,
                         final View child,
                         final MotionEvent event) {

    boolean handledEvent = true;
    boolean needsFling = false;

    final int action = event.getActionMasked();
    switch (action) {
      case MotionEvent.ACTION_MOVE: {
        // Uses the pointer set on ACTION_DOWN or ACTION_POINTER_UP; if that pointer is gone, the
        // event is not handled.
        final int activePointerIndex = event.findPointerIndex(activePointerId);
        if (activePointerIndex == -1) {
          return false;
        }
        final int currentY = (int) event.getY(activePointerIndex);
        // dy is positive when the finger moves up: last 200 and now 180 give dy 20, so the new top
        // offset is the old one minus 20, with limits -downNestedScrollRange and 0.
        final int dy = lastTouchY - currentY;
        lastTouchY = currentY;

        int minOffset = -((AppBarLayout) child).getDownNestedScrollRange();
        setHeaderTopBottomOffset(parent, child, getTopOffset() - dy, minOffset, 0);
        break;
      }
      case MotionEvent.ACTION_POINTER_UP: {
        // Index 0 takes over unless it is the pointer lifting, in which case index 1 does.
        final int newPointerIndex = event.getActionIndex() == 0 ? 1 : 0;
        activePointerId = event.getPointerId(newPointerIndex);
        // Adding 0.5 before the int cast rounds a positive y to the nearest pixel, so the next
        // move's dy is measured from the new finger.
        lastTouchY = (int) (event.getY(newPointerIndex) + 0.5f);
        break;
      }
      case MotionEvent.ACTION_UP:
        if (velocityTracker != null) {
          velocityTracker.addMovement(event);
          // Units of 1000 give the velocity in pixels per second.
          velocityTracker.computeCurrentVelocity(1000);
          float yvel = velocityTracker.getYVelocity(activePointerId);
          AppBarLayout appBarLayout = (AppBarLayout) child;
          // The fling range runs from -totalScrollRange to 0, so the bar can be flung to fully
          // collapsed or fully expanded but not beyond.
          int minOffset = -appBarLayout.getTotalScrollRange();
          if (flingRunnable != null) {
            child.removeCallbacks(flingRunnable);
            flingRunnable = null;
          }

          if (scroller == null) {
            scroller = new OverScroller(child.getContext());
          }
          // The fling starts at the current scroll offset and moves along y only; both x bounds
          // are 0.
          scroller.fling(
                  /* startX= */ 0,
                  /* startY= */ getScrollOffset(),
                  /* velocityX= */ 0,
                  Math.round(yvel),
                  /* minX= */ 0,
                  /* maxX= */ 0,
                  minOffset,
                  /* maxY= */ 0);
          // computeScrollOffset is true while the fling still has distance to cover, and a
          // PerfSection is then posted for the next animation frame; otherwise the else branch
          // runs at once.
          if (scroller.computeScrollOffset()) {
            flingRunnable = new PerfSection(this, parent, child, 5, false);
            CaptureSession.postOnAnimation(child, flingRunnable);
          } else {
            ((AppBarLayout.BaseBehavior) this).B(parent, appBarLayout);
            if (appBarLayout.l) {
              appBarLayout.g(appBarLayout.h(AppBarLayout.BaseBehavior.y(parent)));
            }
          }
          // needsFling keeps r's result true for this ACTION_UP even though isDragging is cleared
          // just below.
          needsFling = true;
        }
      // Fall through
      case MotionEvent.ACTION_CANCEL:
        // ACTION_UP falls through to here, so both ending and cancelling clear the drag state and
        // release the tracker.
        isDragging = false;
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        if (velocityTracker != null) {
          velocityTracker.recycle();
          velocityTracker = null;
        }
        break;
    }
    // After ACTION_UP or ACTION_CANCEL the tracker is already null, so only moves and pointer-ups
    // are recorded here.
    if (velocityTracker != null) {
      velocityTracker.addMovement(event);
    }

    // handledEvent never changes from true, so this returns true while dragging or right after a
    // fling starts, and false otherwise.
    return isDragging || needsFling ? handledEvent : false;
  }

  public final void scrollToOffset(
      CoordinatorLayout parent,
      View child,
      int offset) {
    // Unlike the drag path, passes the widest int range as the min and max offsets.
    setHeaderTopBottomOffset(parent, child, offset, Integer.MIN_VALUE, Integer.MAX_VALUE);
  }

  /**
   * Current top offset of the header; r subtracts each drag delta from it.
   */
  public abstract int getTopOffset();

  /**
   * Sets the vertical offset of the header view.
   *
   * @param parent the coordinator layout
   * @param header the header view to set the vertical offset of
   * @param newOffset the new offset
   * @param minOffset the expected min value of the resulting {@link #getTopOffset()}
   * @param maxOffset the expected max value of the resulting {@link #getTopOffset()}
   */
  public abstract int setHeaderTopBottomOffset(CoordinatorLayout parent, View header, int newOffset, int minOffset, int maxOffset);
}
