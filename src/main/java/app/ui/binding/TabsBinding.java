package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps the root and tab layout. The view pager argument is accepted but not stored, and getRoot
 * returns the root for every kind.
 */
public final class TabsBinding implements ViewBinding {
   public final int kind;
   public final ConstraintLayout rootView;
   public final TabLayout tabLayout;

   public TabsBinding(ConstraintLayout rootView, ViewPager viewPager, TabLayout tabLayout, int kind) {
      this.kind = kind;
      this.rootView = rootView;
      this.tabLayout = tabLayout;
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
