/*
 * Fades the layout's CircularProgressDrawable q1 by interpolating its alpha linearly from
 * startAlpha to endAlpha as the animation runs.
 */
package app.swiperefresh;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class SpinnerAlphaAnimation extends Animation {
  public final SwipeRefreshLayout layout;
  public final int startAlpha;
  public final int endAlpha;

  public SpinnerAlphaAnimation(SwipeRefreshLayout layout, int startAlpha, int endAlpha) {
    this.layout = layout;
    this.startAlpha = startAlpha;
    this.endAlpha = endAlpha;
  }

  @Override
  public void applyTransformation(float interpolatedTime, Transformation transformation) {
    CircularProgressDrawable progress = this.layout.q1;
    int startAlpha = this.startAlpha;
    // Alpha is start + (end − start) × t, truncated to an int; for example, 76 to 255 at t = 0.5
    // gives 89.5 + 76 = 165.5, which is set as 165.
    progress.setAlpha((int)((float)(this.endAlpha - startAlpha) * interpolatedTime + startAlpha));
  }
}
