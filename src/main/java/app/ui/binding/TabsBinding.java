/*
 * Binds a layout holding a tab layout and a view pager under a ConstraintLayout root. inflate
 * always inflates unattached, adds the view to parent itself when asked, then binds it, looking up
 * tabLayout and then viewPager.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;

/**
 * Keeps the root, the view pager and the tab layout; getRoot returns the root for every kind.
 */
public final class TabsBinding implements ViewBinding {
   public final int kind;
   public final ConstraintLayout rootView;
   public final TabLayout tabLayout;
   public final ViewPager viewPager;

   public TabsBinding(ConstraintLayout rootView, ViewPager viewPager, TabLayout tabLayout, int kind) {
      this.kind = kind;
      this.rootView = rootView;
      this.viewPager = viewPager;
      this.tabLayout = tabLayout;
   }

   /** Binds the tabs layout: a ConstraintLayout root holding the tab layout and the pager. */
   public static TabsBinding bind(View view) {
      // id moves to the next view before each lookup, so the error names the one that was absent;
      // viewPager is not looked up when tabLayout is missing.
      int id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, id);
      if (tabLayout != null) {
         id = R.id.viewPager;
         ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(view, id);
         if (viewPager != null) {
            // Kind is 0 here; getRoot returns the root for every kind.
            return new TabsBinding((ConstraintLayout) view, viewPager, tabLayout, 0);
         }
      }
      String resourceName = view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static TabsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating unattached and calling addView by hand attaches the view at most once; when
      // attachToParent is true, parent must not be null.
      View view = inflater.inflate(R.layout.tabs, parent, false);
      if (attachToParent) {
         parent.addView(view);
      }
      return bind(view);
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
