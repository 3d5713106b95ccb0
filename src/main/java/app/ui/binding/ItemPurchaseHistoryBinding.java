/*
 * Wraps a LinearLayout root and a kind number; both constructors drop every child view they
 * receive and keep only these two fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class ItemPurchaseHistoryBinding implements ViewBinding {
   public final int kind;
   public final LinearLayout rootView;

   /**
    * The thirteen-view form always records kind 3; the four-argument form takes kind from its
    * caller.
    */
   public ItemPurchaseHistoryBinding(LinearLayout rootView, LinearLayout layout1, LinearLayout layout2, LinearLayout layout3, LinearLayout layout4, LinearLayout layout5, LinearLayout layout6, TextView text1, TextView text2, TextView text3, TextView text4, TextView text5, TextView text6) {
      this.kind = 3;
      this.rootView = rootView;
   }

   public ItemPurchaseHistoryBinding(LinearLayout rootView, Object first, Object second, int kind) {
      this.kind = kind;
      this.rootView = rootView;
   }

   @Override
   public final View getRoot() {
      // Every kind, 3 included, gets the root.
      switch(this.kind) {
      case 0:
         return this.rootView;
      case 1:
         return this.rootView;
      case 2:
         return this.rootView;
      default:
         return this.rootView;
      }
   }
}
