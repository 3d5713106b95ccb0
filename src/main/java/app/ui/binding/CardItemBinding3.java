/*
 * Binds a list layout and inflates two layouts holding a card, all with a ConstraintLayout root.
 * bind checks contentLayout, then notificationList, and keeps both with kind 0. inflateDefault and
 * inflateAlternate inflate different layout resources without attaching them, check the same six
 * child views in the same order, and differ only in the kind they record, 1 or 2. In their results
 * contentLayout is the root itself and the list is null. Each method throws a NullPointerException
 * with the resource name of the first absent view.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps the root and content layout, and the message list when there is one. Other child views are
 * looked up only to make sure they exist.
 */
public final class CardItemBinding3 implements ViewBinding {
   /**
    * 0 from bind, 1 from inflateDefault, 2 from inflateAlternate; getRoot returns the root for
    * each.
    */
   public final int kind;
   public final ConstraintLayout rootView;
   public final ConstraintLayout contentLayout;
   /**
    * Null in bindings from the inflate methods, so callers must check it before use.
    */
   public final RecyclerView notificationList;

   /**
    * Kind is always 0.
    */
   public CardItemBinding3(ConstraintLayout rootView, ConstraintLayout contentLayout, RecyclerView recyclerView) {
      this.kind = 0;
      this.rootView = rootView;
      this.contentLayout = contentLayout;
      this.notificationList = recyclerView;
   }

   public CardItemBinding3(ConstraintLayout rootView, ConstraintLayout contentLayout, int kind) {
      this.kind = kind;
      this.rootView = rootView;
      this.contentLayout = contentLayout;
      this.notificationList = null;
   }

   /** Binds the message list layout: the empty-state layout and the list under a ConstraintLayout root. */
   public static CardItemBinding3 bind(View view) {
      // missingId is set before each lookup, so when one fails it already names the absent view;
      // with no contentLayout the list is never looked up.
      int missingId = br.com.renvavex.plataformamobc.R.id.contentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, missingId);
      if (contentLayout != null) {
         missingId = br.com.renvavex.plataformamobc.R.id.notificationList;
         RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, missingId);
         if (list != null) {
            // The root is cast only after both children are found, so a wrong root type shows as
            // ClassCastException.
            return new CardItemBinding3((ConstraintLayout) view, contentLayout, list);
         }
      }
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static CardItemBinding3 inflateAlternate(LayoutInflater inflater, ViewGroup parent) {
      int missingId;
      // With attachToRoot false the view is not added to parent, which only supplies layout
      // parameters.
      View view = inflater.inflate(2131558623, parent, false);
      // The nested checks report only the first absent view; the card, image and texts are checked
      // but not kept.
      if ((MaterialCardView)ViewBindings.findChildViewById(view, 2131362172) != null) {
         ImageView image = (ImageView)ViewBindings.findChildViewById(view, 2131362572);
         if (image != null) {
            ConstraintLayout root = (ConstraintLayout)view;
            TextView text = (TextView)ViewBindings.findChildViewById(view, 2131363021);
            if (text != null) {
               text = (TextView)ViewBindings.findChildViewById(view, 2131363150);
               if (text != null) {
                  text = (TextView)ViewBindings.findChildViewById(view, 2131363420);
                  if (text != null) {
                     View bottomView = ViewBindings.findChildViewById(view, 2131363526);
                     if (bottomView != null) {
                        // The root is passed twice, so contentLayout is the root itself; kind 2
                        // marks this layout.
                        return new CardItemBinding3(root, root, 2);
                     }

                     missingId = 2131363526;
                  } else {
                     missingId = 2131363420;
                  }
               } else {
                  missingId = 2131363150;
               }
            } else {
               missingId = 2131363021;
            }
         } else {
            missingId = 2131362572;
         }
      } else {
         missingId = 2131362172;
      }

      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static CardItemBinding3 inflateDefault(LayoutInflater inflater, ViewGroup parent) {
      int missingId;
      // Differs from inflateAlternate only in this layout resource and the kind 1 below.
      View view = inflater.inflate(2131558619, parent, false);
      if ((MaterialCardView)ViewBindings.findChildViewById(view, 2131362172) != null) {
         ImageView image = (ImageView)ViewBindings.findChildViewById(view, 2131362572);
         if (image != null) {
            ConstraintLayout root = (ConstraintLayout)view;
            TextView text = (TextView)ViewBindings.findChildViewById(view, 2131363021);
            if (text != null) {
               text = (TextView)ViewBindings.findChildViewById(view, 2131363150);
               if (text != null) {
                  text = (TextView)ViewBindings.findChildViewById(view, 2131363420);
                  if (text != null) {
                     View bottomView = ViewBindings.findChildViewById(view, 2131363526);
                     if (bottomView != null) {
                        // notificationList stays null, set by the three-argument constructor.
                        return new CardItemBinding3(root, root, 1);
                     }

                     missingId = 2131363526;
                  } else {
                     missingId = 2131363420;
                  }
               } else {
                  missingId = 2131363150;
               }
            } else {
               missingId = 2131363021;
            }
         } else {
            missingId = 2131362572;
         }
      } else {
         missingId = 2131362172;
      }

      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final View getRoot() {
      // Every kind returns the same root.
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
