package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * The detailed timer layout's root with the three texts that layout adds to the counter's, as
 * MultiLayoutBinding.inflateTimerDetailed finds them.
 */
public final class StatsBinding implements ViewBinding {
   public final ConstraintLayout rootView;
   public final TextView subText;
   public final TextView secondText;
   public final TextView miniText;

   public StatsBinding(ConstraintLayout rootView, TextView subText, TextView secondText, TextView miniText) {
      this.rootView = rootView;
      this.subText = subText;
      this.secondText = secondText;
      this.miniText = miniText;
   }

   @Override
   public final View getRoot() {
      return this.rootView;
   }
}
