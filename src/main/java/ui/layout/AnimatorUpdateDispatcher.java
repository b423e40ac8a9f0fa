/*
 * Sends each animation frame to one of four kinds of target, chosen by kind, so one listener class
 * can serve several animators. target must have the type that kind expects, or its cast throws
 * ClassCastException.
 */
package ui.layout;

import android.animation.ValueAnimator;

import com.facebook.shimmer.ShimmerDrawable;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.tabs.TabLayout;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
   public final int kind;
   public final Object target;

   public AnimatorUpdateDispatcher(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animation) {
      switch(this.kind) {
      case 0:
         // Kind 0 expects an Integer animated value and uses it as the toolbar's scrim alpha.
         int i = (Integer)animation.getAnimatedValue();
         ((CollapsingToolbarLayout)this.target).setScrimAlpha(i);
         return;
      case 1:
         float f = ((Float)animation.getAnimatedValue()).floatValue();
         MaterialShapeDrawable materialShapeDrawable = ((BottomSheetBehavior)this.target).h;
         // Kind 1 skips the frame while the behavior's h drawable is null.
         if (materialShapeDrawable != null) {
            materialShapeDrawable.n(f);
         }

         return;
      case 2:
         // Kind 2 scrolls the tab strip horizontally to the animated x value and keeps y at 0.
         int animatedIntValue = (Integer) animation.getAnimatedValue();
         ((TabLayout) this.target).scrollTo(animatedIntValue, 0);
         return;
      // Any kind other than 0 to 2 treats target as a ShimmerDrawable and only redraws it.
      default:
         ((ShimmerDrawable) this.target).invalidateSelf();
      }

   }
}
