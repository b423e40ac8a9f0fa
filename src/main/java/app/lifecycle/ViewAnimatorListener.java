/*
 * Runs one of several animation reactions chosen by type, each acting on a different target
 * object. Type 0 clears a field of a HideBottomViewOnScrollBehavior when its animation ends, and
 * type 1 advances an index in an h_2 on each repeat. Type 2 resets two fields of an
 * ActionBarOverlayLayout on cancel or end, type 3 updates a DropdownIconDelegate on end, and type
 * 4 notifies an AnimationHost on end and then detaches itself. Any other pairing of type and event
 * falls through to the adapter's default.
 */
package app.lifecycle;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import animation.AnimationHost;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.progressindicator.h_2;
import com.google.android.material.textfield.DropdownIconDelegate;

public final class ViewAnimatorListener extends AnimatorListenerAdapter {
   public final int type;
   /**
    * The target must be of the class that type expects, or the cast in the handler throws.
    */
   public final Object target;

   public ViewAnimatorListener(Object object, int n) {
      super();
      this.type = n;
      this.target = object;
   }

   public void onAnimationCancel(Animator animator) {
      switch (this.type) {
         case 2: {
            ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout)this.target;
            actionBarOverlayLayout.y = null;
            actionBarOverlayLayout.k = false;
            return;
         }
      }
      super.onAnimationCancel(animator);
   }

   public void onAnimationEnd(Animator animator) {
      switch (this.type) {
         case 4: {
            ((AnimationHost)this.target).onAnimationFinished();
            // Removing itself means a later run of the same animator no longer calls
            // onAnimationFinished.
            animator.removeListener(this);
            return;
         }
         case 3: {
            DropdownIconDelegate delegate = (DropdownIconDelegate)this.target;
            delegate.c.setChecked(delegate.m);
            delegate.s.start();
            return;
         }
         case 2: {
            ActionBarOverlayLayout actionBarOverlayLayout = (ActionBarOverlayLayout)this.target;
            actionBarOverlayLayout.y = null;
            actionBarOverlayLayout.k = false;
            return;
         }
         case 0: {
            ((HideBottomViewOnScrollBehavior)this.target).c = null;
            return;
         }
      }
      super.onAnimationEnd(animator);
   }

   public void onAnimationRepeat(Animator animator) {
      switch (this.type) {
         case 1: {
            super.onAnimationRepeat(animator);
            h_2 animatorDelegate = (h_2)this.target;
            // Steps h forward by one and wraps at g.c.length; with length 4, h 3 becomes 0.
            animatorDelegate.h = (animatorDelegate.h + 1) % animatorDelegate.g.c.length;
            animatorDelegate.i = true;
            return;
         }
      }
      super.onAnimationRepeat(animator);
   }
}
