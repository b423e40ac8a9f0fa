/*
 * Applies a float animated value to one of two kinds of target, chosen by kind. Kind 0 passes it
 * to the l method of a MaterialShapeDrawable and of the app bar's background when that is also
 * one. Any other kind passes it to CircularProgressDrawable's d and a for a ProgressRing, then
 * redraws.
 */
package ui.layout;

import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import app.swiperefresh.ProgressRing;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.util.Iterator;

public final class AppBarOrProgressAnimationListener implements ValueAnimator.AnimatorUpdateListener {
   public final int kind;
   public final Object secondaryTarget;
   public final Object target;

   /**
    * The argument order is kind, secondaryTarget, target, unlike AnimatorUpdateDispatcher's target
    * then kind.
    */
   public AppBarOrProgressAnimationListener(int kind, Object secondaryTarget, Object target) {
      this.kind = kind;
      // An AppBarLayout for kind 0, otherwise a CircularProgressDrawable.
      this.secondaryTarget = secondaryTarget;
      // A MaterialShapeDrawable for kind 0, otherwise a ProgressRing.
      this.target = target;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator valueAnimator) {
      switch(this.kind) {
      case 0:
         float floatValue = ((Float)valueAnimator.getAnimatedValue()).floatValue();
         ((MaterialShapeDrawable)this.target).l(floatValue);
         AppBarLayout appBarLayout = (AppBarLayout)this.secondaryTarget;
         Drawable drawable = appBarLayout.r;
         // appBarLayout.r is updated only when it is a MaterialShapeDrawable; a null value or any
         // other drawable is skipped.
         if (drawable instanceof MaterialShapeDrawable) {
            ((MaterialShapeDrawable)drawable).l(floatValue);
         }

         // Any registered listener fails here: a null entry with a NullPointerException,
         // any other entry with a ClassCastException.
         Iterator listeners = appBarLayout.p.iterator();
         // When p has no entries, the update ends normally at the break.
         if (listeners.hasNext()) {
            if (listeners.next() == null) {
               throw new NullPointerException();
            }
            throw new ClassCastException();
         }
         break;
      default:
         float floatAnimatedValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
         CircularProgressDrawable circularProgressDrawable = (CircularProgressDrawable) this.secondaryTarget;
         ProgressRing progressRing = (ProgressRing) this.target;
         // The static d runs before the instance method a, both given the same value and ring;
         // invalidateSelf then asks for a redraw.
         CircularProgressDrawable.d(floatAnimatedValue, progressRing);
         circularProgressDrawable.a(floatAnimatedValue, progressRing, false);
         circularProgressDrawable.invalidateSelf();
      }

   }
}
