/*
 * Fades an annotation image out and then removes it, using two runnables of this one class. The
 * public constructor builds step 0, which starts the alpha animation. Step 0 registers as the
 * animation's end action a step-1 instance, built by the second constructor with the same owner,
 * view and config.
 */
package app.quarara;

import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.core2.MultiTypeHolder;

public final class FadeOutRunnable implements Runnable {
  // 0 fades the image out, 1 removes it once the fade has ended
  public final int step;
  public final MultiTypeHolder owner;
  public final ImageAnnotation config;
  public final ImageView view;

  public FadeOutRunnable(MultiTypeHolder owner, ImageView view, ImageAnnotation config) {
    this.step = 0;
    this.owner = owner;
    this.view = view;
    this.config = config;
  }

  @Override
  public void run() {
    switch (step) {
      case 0: {
        ImageView iv = this.view;
        ImageAnnotation config = this.config;
        ViewPropertyAnimator anim = iv.animate().alpha(0.0F);
        Integer num = config.fadeDuration;
        MultiTypeHolder holder = this.owner;
        // The fade length is config.fadeDuration in milliseconds, or 1500 when it is unset.
        anim
            .setDuration(num == null ? 1500 : num
          
            .intValue())
            .withEndAction(new FadeOutRunnable(holder, config, iv));
        return;
      }
      default: {
        // Removal is keyed by agent name and annotation id; the layout pass is posted only when
        // the owner has a primary container.
        this.owner.removeImageView(this.config.agentName, this.config.annotationId);
        FrameLayout frameLayout = (FrameLayout) this.owner.primary;
        FrameLayout frameLayout2 = frameLayout;
        if (frameLayout != null)
          ViewUtils.postLayout(frameLayout2, this.view); 
        return;
      }
    }
  }

  public FadeOutRunnable(MultiTypeHolder owner, ImageAnnotation config, ImageView view) {
    this.step = 1;
    this.owner = owner;
    this.config = config;
    this.view = view;
  }
}
