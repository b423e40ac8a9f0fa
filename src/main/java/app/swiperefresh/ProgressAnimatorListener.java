/*
 * Animator listener for the spinner drawable. On each repeat it saves the ring's trim and rotation
 * as the previous values and moves to the next color. It then either restarts the animator or adds
 * one to drawable.e, and onAnimationStart resets e to 0.
 */
package app.swiperefresh;

import android.animation.Animator;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

public final class ProgressAnimatorListener implements Animator.AnimatorListener {
  public final CircularProgressDrawable drawable;
  public final ProgressRing ring;

  public ProgressAnimatorListener(CircularProgressDrawable drawable, ProgressRing ring) {
    this.drawable = drawable;
    this.ring = ring;
  }

  @Override
  public void onAnimationCancel(Animator animator) {
  }

  @Override
  public void onAnimationEnd(Animator animator) {
  }

  @Override
  public void onAnimationRepeat(Animator animator) {
    this.drawable.a(1.0F, this.ring, true);
    // These copies are taken after the a call, so they store the values as that call leaves them.
    this.ring.previousStartTrim = this.ring.startTrim;
    this.ring.previousEndTrim = this.ring.endTrim;
    this.ring.previousRotation = this.ring.rotation;
    ProgressRing progressRing = this.ring;
    // The color index wraps modulo the number of colors; with 4 colors, index 3 becomes 0.
    progressRing.setColorIndex((progressRing.colorIndex + 1) % this.ring.colors.length);
    // When drawable.f is set, it is cleared and the animator is cancelled and restarted with a
    // 1332 ms duration; the ring's restartPending flag is cleared as well.
    if (this.drawable.f) {
      this.drawable.f = false;
      animator.cancel();
      animator.setDuration(1332L);
      animator.start();
      if (this.ring.restartPending) {
        this.ring.restartPending = false;
      }
    } else {
      // Otherwise e grows by one on each repeat, counting from the 0 set in onAnimationStart.
      float previousCount = (float)this.drawable.e;
      CircularProgressDrawable progressDrawable = this.drawable;
      progressDrawable.e = previousCount + 1.0F;
    }

  }

  @Override
  public void onAnimationStart(Animator animator) {
    this.drawable.e = 0.0F;
  }
}
