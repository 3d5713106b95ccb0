package app.ui.binding;

import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one inflated layout: action button, empty and content layouts, recycler view,
 * nested binding and refresh wrapper.
 */
public final class LayoutBinding5 implements ViewBinding {
   public final int kind;
   public final ConstraintLayout rootView;
   public final Button actionButton;
   public final ConstraintLayout emptyLayout;
   public final ConstraintLayout contentLayout;
   public final RecyclerView recyclerView;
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

   @Override
   public final View getRoot() {
      // Every kind returns the same root view. Kind is stored but never changes the result.
      switch(this.kind) {
      case 0:
         return this.rootView;
      default:
         return this.rootView;
      }
   }
}
