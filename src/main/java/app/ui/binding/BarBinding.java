/*
 * Binding for a layout with a ConstraintLayout root that keeps only that root and a kind number.
 * bind checks seven child views in a fixed order and returns a kind-3 binding when all are
 * present; at the first absent one it throws a NullPointerException naming that view's resource.
 * The other constructors take child views but store none of them, and getRoot returns the root
 * whatever the kind.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class BarBinding implements ViewBinding {
   /**
    * Tells which constructor built the binding; every getRoot branch gives the same root.
    */
   public final int kind;
   public final ConstraintLayout rootView;

   public BarBinding(ConstraintLayout rootView) {
      this.kind = 3;
      this.rootView = rootView;
   }

   public BarBinding(ConstraintLayout rootView, View view, TextView firstText, TextView secondText, int kind) {
      this.kind = kind;
      this.rootView = rootView;
   }

   public BarBinding(ConstraintLayout rootView, View view, TextView firstText, TextView secondText, TextView thirdText, int kind) {
      this.kind = kind;
      this.rootView = rootView;
   }

   public BarBinding(ConstraintLayout rootView, ImageView image, int kind) {
      this.kind = kind;
      this.rootView = rootView;
   }

   public static BarBinding bind(View view) {
      int missingId;
      // Each lookup runs only when the one before found its view, so missingId ends up naming the
      // first absent view in this order.
      if ((MaterialCardView)ViewBindings.findChildViewById(view, 2131362173) != null) {
         ImageView image = (ImageView)ViewBindings.findChildViewById(view, 2131362455);
         if (image != null) {
            // The cast runs after the card and image checks; a root of another type fails here
            // with ClassCastException, not the missing-view error.
            ConstraintLayout root = (ConstraintLayout)view;
            TextView text = (TextView)ViewBindings.findChildViewById(view, 2131363149);
            if (text != null) {
               text = (TextView)ViewBindings.findChildViewById(view, 2131363152);
               if (text != null) {
                  text = (TextView)ViewBindings.findChildViewById(view, 2131363378);
                  if (text != null) {
                     text = (TextView)ViewBindings.findChildViewById(view, 2131363389);
                     if (text != null) {
                        TextView lastText = (TextView)ViewBindings.findChildViewById(view, 2131363402);
                        if (lastText != null) {
                           // The texts are only checked for presence; the binding keeps just the
                           // root.
                           return new BarBinding(root);
                        }

                        missingId = 2131363402;
                     } else {
                        missingId = 2131363389;
                     }
                  } else {
                     missingId = 2131363378;
                  }
               } else {
                  missingId = 2131363152;
               }
            } else {
               missingId = 2131363149;
            }
         } else {
            missingId = 2131362455;
         }
      } else {
         missingId = 2131362173;
      }

      // getResourceName turns the numeric ID into its package:type/name form for the message.
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final View getRoot() {
      switch(this.kind) {
      case 0:
         return this.rootView;
      case 1:
         return this.rootView;
      case 2:
         return this.rootView;
      case 3:
         return this.rootView;
      case 4:
         return this.rootView;
      case 5:
         return this.rootView;
      case 6:
         return this.rootView;
      default:
         return this.rootView;
      }
   }
}
