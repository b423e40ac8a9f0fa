/*
 * Drives one of several per-frame behaviours of a SwipeRefreshLayout, chosen by the mode fixed at
 * construction, and applyTransformation dispatches on that mode for every frame.
 */
package app.swiperefresh;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SwipeAnimation extends Animation {
  public final SwipeRefreshLayout layout;
  public final int mode;

  public SwipeAnimation(SwipeRefreshLayout refreshLayout, int mode) {
    this.mode = mode;
    this.layout = refreshLayout;
  }

  // Modes 0 and 1 drive the animation progress forward and backward; mode 2 moves the spinner and scales the arrow down
  @Override
  public void applyTransformation(float f, Transformation transformation) {
    switch (this.mode) {
      case 0:
        layout.setAnimationProgress(f);
        break;
      case 1:
        layout.setAnimationProgress(1.0F - f);
        break;
      case 2:
        CircularProgressDrawable progress = layout.q1;
        // The top moves linearly from layout.w toward layout.y minus |layout.x|, and subtracting
        // layout.t's current top turns that position into a relative offset; for example, w = 10,
        // target 50, f = 0.5 and top 20 give 10 + 20 − 20 = 10.
        int endTarget = layout.y - Math.abs(layout.x);
        int from = layout.w;
        int offset = layout.w + (int) ((float)(endTarget - from) * f) - layout.t.getTop();
        layout.setTargetOffsetTopAndBottom(offset);
        float arrowScale = 1.0F - f;
        ProgressRing ring = progress.a;
        // The arrow scale is written only when it differs, but the drawable is invalidated every
        // frame.
        if (arrowScale != ring.arrowScale) {
          ring.arrowScale = arrowScale;
        }
        progress.invalidateSelf();
        break;
      default:
        // Any mode other than 0, 1 or 2 passes the raw fraction to layout.e.
        layout.e(f);
        break;
    }
  }
}
