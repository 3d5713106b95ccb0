/*
 * Holds a ConstraintLayout root and one title TextView, with a kind number that getRoot does not
 * act on, returning the root for every value.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class CounterBinding implements ViewBinding {
   public final int kind;
   public final ConstraintLayout rootView;
   public final TextView titleText;

   public CounterBinding(ConstraintLayout rootView, TextView titleText, int kind) {
      this.kind = kind;
      this.rootView = rootView;
      this.titleText = titleText;
   }

   @Override
   public final View getRoot() {
      switch(this.kind) {
      case 0:
         return this.rootView;
      case 1:
         return this.rootView;
      default:
         return this.rootView;
      }
   }
}
