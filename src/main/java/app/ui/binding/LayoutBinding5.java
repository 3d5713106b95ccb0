/*
 * Binds a list screen with a ConstraintLayout root, keeping its button, empty and content layouts,
 * list, refresh wrapper and a nested ListScreenBinding. bind first checks that all seven required
 * child views exist, throwing a NullPointerException with the resource name of the first absent
 * one, then looks each up again to build a kind-0 binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.ProgressBar;

import br.com.renvavex.plataformamobc.R;

public final class LayoutBinding5 implements ViewBinding {
   public final int kind;
   public final ConstraintLayout rootView;
   public final Button actionButton;
   public final ConstraintLayout emptyLayout;
   public final ConstraintLayout contentLayout;
   public final RecyclerView recyclerView;
   /**
    * Built in bind from the loading layout, passed as both of its first two arguments, and the
    * progress bar.
    */
   public final ListScreenBinding innerBinding;
   public final SwipeRefreshLayout swipeRefresh;

   public LayoutBinding5(ConstraintLayout rootView, Button actionButton, ConstraintLayout emptyLayout, ConstraintLayout contentLayout, RecyclerView recyclerView, ListScreenBinding innerBinding, SwipeRefreshLayout swipeRefresh, int kind) {
      this.kind = kind;
      this.rootView = rootView;
      this.actionButton = actionButton;
      this.emptyLayout = emptyLayout;
      this.contentLayout = contentLayout;
      this.recyclerView = recyclerView;
      this.innerBinding = innerBinding;
      this.swipeRefresh = swipeRefresh;
   }

   /**
    * Binds the open rates list (layout_list): the buy button of the empty state, the empty and
    * content layouts, the list in its refresh wrapper and the loading overlay (a ListScreenBinding
    * whose scrollView is the overlay).
    */
   public static LayoutBinding5 bind(View view) {
      // The order of this array decides which view is named when several are absent.
      int[] ids = {R.id.actionButton, R.id.emptyLayout, R.id.contentLayout, R.id.recyclerView, R.id.swipeRefresh,
            R.id.loading, R.id.progressBar};
      for (int id : ids) {
         if (ViewBindings.findChildViewById(view, id) == null) {
            throw new NullPointerException("Missing required view with ID: "
                  .concat(view.getResources().getResourceName(id)));
         }
      }
      // These repeat lookups already made in the loop; each child is found once to check and once
      // to keep.
      ConstraintLayout loadingLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.loading);
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progressBar);
      // The root is cast without a check, so a root of another type throws ClassCastException
      // after all seven views pass.
      return new LayoutBinding5((ConstraintLayout) view,
            (Button) ViewBindings.findChildViewById(view, R.id.actionButton),
            (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.emptyLayout),
            (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.contentLayout),
            (RecyclerView) ViewBindings.findChildViewById(view, R.id.recyclerView),
            new ListScreenBinding(loadingLayout, loadingLayout, progressBar, 0),
            (SwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.swipeRefresh), 0);
   }

   @Override
   public final View getRoot() {
      switch(this.kind) {
      case 0:
         return this.rootView;
      default:
         return this.rootView;
      }
   }
}
