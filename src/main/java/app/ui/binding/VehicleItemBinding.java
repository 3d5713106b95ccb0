/*
 * Inflates an item layout without attaching it to its parent and checks, one after another in a
 * fixed order, that seventeen child views exist. The first absent view stops the checks and raises
 * a NullPointerException carrying its resource name. When all are present the binding keeps only
 * the root and two text views; the chronometer, card, guidelines, icons, divider, progress bar,
 * inner layout, other texts and bottom view are checked but dropped. Unlike the other bindings it
 * has no kind field, and getRoot returns the root directly.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class VehicleItemBinding implements ViewBinding {
   public final ConstraintLayout rootView;
   /**
    * With secondaryText, the only child views kept; every other lookup is a presence check.
    */
   public final TextView primaryText;
   public final TextView secondaryText;

   public VehicleItemBinding(ConstraintLayout rootView, TextView primaryText, TextView secondaryText) {
      this.rootView = rootView;
      this.primaryText = primaryText;
      this.secondaryText = secondaryText;
   }

   public static VehicleItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      int missingId;
      // With attachToRoot false the view is not added to parent, which only supplies layout
      // parameters.
      View view = inflater.inflate(2131558596, parent, false);
      Chronometer chronometer = (Chronometer)ViewBindings.findChildViewById(view, 2131362020);
      // Each check runs only after the one before it succeeds, so if both the card and the first
      // icon are missing, the card's ID is the one reported.
      if (chronometer != null) {
         MaterialCardView card = (MaterialCardView)ViewBindings.findChildViewById(view, 2131362175);
         if (card != null) {
            Guideline guideline = (Guideline)ViewBindings.findChildViewById(view, 2131362362);
            if (guideline != null) {
               // The guideline and text variables are reused because only the null test matters
               // for those lookups.
               guideline = (Guideline)ViewBindings.findChildViewById(view, 2131362363);
               if (guideline != null) {
                  guideline = (Guideline)ViewBindings.findChildViewById(view, 2131362364);
                  if (guideline != null) {
                     ImageView firstIcon = (ImageView)ViewBindings.findChildViewById(view, 2131362443);
                     if (firstIcon != null) {
                        ImageView secondIcon = (ImageView)ViewBindings.findChildViewById(view, 2131362452);
                        if (secondIcon != null) {
                           ImageView thirdIcon = (ImageView)ViewBindings.findChildViewById(view, 2131362458);
                           if (thirdIcon != null) {
                              View divider = ViewBindings.findChildViewById(view, 2131362598);
                              if (divider != null) {
                                 ProgressBar progress = (ProgressBar)ViewBindings.findChildViewById(view, 2131362829);
                                 if (progress != null) {
                                    // This cast runs only after the first ten checks pass; a root
                                    // that is not a ConstraintLayout fails here with
                                    // ClassCastException.
                                    ConstraintLayout root = (ConstraintLayout)view;
                                    ConstraintLayout innerLayout = (ConstraintLayout)ViewBindings.findChildViewById(view, 2131362846);
                                    if (innerLayout != null) {
                                       TextView text = (TextView)ViewBindings.findChildViewById(view, 2131363033);
                                       if (text != null) {
                                          TextView primary = (TextView)ViewBindings.findChildViewById(view, 2131363153);
                                          if (primary != null) {
                                             TextView secondary = (TextView)ViewBindings.findChildViewById(view, 2131363212);
                                             if (secondary != null) {
                                                text = (TextView)ViewBindings.findChildViewById(view, 2131363360);
                                                if (text != null) {
                                                   text = (TextView)ViewBindings.findChildViewById(view, 2131363417);
                                                   if (text != null) {
                                                      View bottomView = ViewBindings.findChildViewById(view, 2131363526);
                                                      if (bottomView != null) {
                                                         // Only the root and the thirteenth and fourteenth
                                                         // views are kept.
                                                         return new VehicleItemBinding(root, primary, secondary);
                                                      }

                                                      missingId = 2131363526;
                                                   } else {
                                                      missingId = 2131363417;
                                                   }
                                                } else {
                                                   missingId = 2131363360;
                                                }
                                             } else {
                                                missingId = 2131363212;
                                             }
                                          } else {
                                             missingId = 2131363153;
                                          }
                                       } else {
                                          missingId = 2131363033;
                                       }
                                    } else {
                                       missingId = 2131362846;
                                    }
                                 } else {
                                    missingId = 2131362829;
                                 }
                              } else {
                                 missingId = 2131362598;
                              }
                           } else {
                              missingId = 2131362458;
                           }
                        } else {
                           missingId = 2131362452;
                        }
                     } else {
                        missingId = 2131362443;
                     }
                  } else {
                     missingId = 2131362364;
                  }
               } else {
                  missingId = 2131362363;
               }
            } else {
               missingId = 2131362362;
            }
         } else {
            missingId = 2131362175;
         }
      } else {
         missingId = 2131362020;
      }

      // getResourceName gives the package:type/name form of the first absent ID for the message.
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public final View getRoot() {
      return this.rootView;
   }
}
