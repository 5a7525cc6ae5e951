/*
 * One-shot pre-draw hook. On the next frame, if the behavior's field a still equals targetState,
 * it passes the dependency, the anchor and the dependency's expanded state to the behavior's w.
 */
package ui.behavior;

import android.view.View;
import android.view.ViewTreeObserver;

import com.google.android.material.transformation.ExpandableBehavior;

import widget.Expandable;

public final class ExpandPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
   public final Expandable dependency;
   public final ExpandableBehavior expandable;
   public final View anchorView;
   public final int targetState;

   public ExpandPreDrawListener(ExpandableBehavior expandable, View anchorView, int targetState, Expandable dependency) {
      this.expandable = expandable;
      this.anchorView = anchorView;
      this.targetState = targetState;
      this.dependency = dependency;
   }

   @Override
   public final boolean onPreDraw() {
      View anchor = this.anchorView;
      // Removing itself first makes the listener run only once.
      anchor.getViewTreeObserver().removeOnPreDrawListener(this);
      ExpandableBehavior behavior = this.expandable;
      if (behavior.a == this.targetState) {
         Expandable widget = this.dependency;
         // dependency is cast to View, so it must be a View.
         behavior.w((View)widget, anchor, widget.isExpanded(), false);
      }

      // Returning false cancels the current draw pass.
      return false;
   }
}
