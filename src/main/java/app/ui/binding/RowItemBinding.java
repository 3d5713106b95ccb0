/*
 * Gives typed access to the views of a row layout. inflate builds the row under a given parent
 * without attaching it and checks every required child id in a fixed order. It then passes a
 * subset of the found views to the constructor; if any id is missing, its resource name is thrown
 * in a NullPointerException. The inflated root fills both container and root, and getRoot returns
 * container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

import androidx.viewbinding.ViewBinding;

public final class RowItemBinding implements ViewBinding {
  /**
   * The view getRoot returns. inflate passes the same inflated view here and as root.
   */
  public final ConstraintLayout container;

  public final View divider;

  public final ConstraintLayout leftPanel;

  public final ConstraintLayout rightPanel;

  /**
   * inflate fills this with the same view as container. A direct constructor call may pass two
   * different views, and in that case getRoot still returns container.
   */
  public final ConstraintLayout root;

  public final View separator;

  /**
   * Its id is the first one inflate checks, so a layout missing several views reports this one.
   */
  public final MaterialCheckBox checkBox;

  public final TextView amount;

  public final TextView count;

  public final TextView date;

  public final TextView label;

  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  public final TextView status;

  public final TextView subtitle;

  public final TextView time;

  public final ImageView thumbnail;

  public final TextView title;

  public final TextView value;

  /**
   * Parameter order differs from field order: container comes first and root fifth, so callers
   * must follow this signature exactly. No argument is checked for null.
   */
  public RowItemBinding(final ConstraintLayout container,
      final MaterialCheckBox checkBox, final MaterialButton primaryButton,
      final MaterialButton secondaryButton, final ConstraintLayout root,
      final ImageView thumbnail, final ConstraintLayout leftPanel,
      final ConstraintLayout rightPanel, final TextView title,
      final TextView subtitle, final TextView label, final TextView value,
      final TextView amount, final TextView date, final TextView time,
      final TextView status, final TextView count, final View divider,
      final View separator) {
    this.root = root;
    this.container = container;
    this.checkBox = checkBox;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.thumbnail = thumbnail;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.title = title;
    this.subtitle = subtitle;
    this.label = label;
    this.value = value;
    this.amount = amount;
    this.date = date;
    this.time = time;
    this.status = status;
    this.count = count;
    this.divider = divider;
    this.separator = separator;
  }

  @Override
  public View getRoot() {
    return container;
  }

  /**
   * parent is used only for layout params because attach is false. The caller must add the
   * returned root to a parent itself.
   */
  public static RowItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    View view = inflater.inflate(2131558598, parent, false);
    // i tracks the id under test, so the exception after the block names the first view that was
    // missing.
    int i = 2131361956;
    missingId: {
      MaterialCheckBox checkBox = (MaterialCheckBox) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131361956);
      if (checkBox == null) {
        break missingId;
      }

      i = 2131361970;
      MaterialButton primaryButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131361970);
      if (primaryButton == null) {
        break missingId;
      }

      i = 2131361972;
      MaterialButton secondaryButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131361972);
      if (secondaryButton == null) {
        break missingId;
      }

      // The root is cast before most lookups. A root that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-id message.
      ConstraintLayout container = (ConstraintLayout) view;
      i = 2131362040;
      // This id and several later ones are looked up only to require their presence; the
      // constructor has no parameter for them. Removing such a view from the layout still makes
      // inflate throw.
      ConstraintLayout content = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362040);
      if (content == null) {
        break missingId;
      }

      i = 2131362175;
      MaterialCardView card = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362175);
      if (card == null) {
        break missingId;
      }

      i = 2131362431;
      ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362431);
      if (imageView == null) {
        break missingId;
      }

      i = 2131362432;
      ImageView imageView2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362432);
      if (imageView2 == null) {
        break missingId;
      }

      i = 2131362563;
      ImageView thumbnail = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362563);
      if (thumbnail == null) {
        break missingId;
      }

      // The panel lookups alternate: leftContent and rightContent must exist, while leftPanel and
      // rightPanel are the ones passed to the constructor.
      i = 2131362611;
      ConstraintLayout leftContent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362611);
      if (leftContent == null) {
        break missingId;
      }

      i = 2131362612;
      ConstraintLayout leftPanel = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362612);
      if (leftPanel == null) {
        break missingId;
      }

      i = 2131362613;
      ConstraintLayout rightContent = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362613);
      if (rightContent == null) {
        break missingId;
      }

      i = 2131362621;
      ConstraintLayout rightPanel = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362621);
      if (rightPanel == null) {
        break missingId;
      }

      i = 2131363019;
      TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363019);
      if (textView == null) {
        break missingId;
      }

      i = 2131363022;
      TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363022);
      if (textView2 == null) {
        break missingId;
      }

      // The text view ids from here through count map in order onto the constructor's title,
      // subtitle, label, value, amount, date, time, status and count parameters.
      i = 2131363045;
      TextView title = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363045);
      if (title == null) {
        break missingId;
      }

      i = 2131363046;
      TextView subtitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363046);
      if (subtitle == null) {
        break missingId;
      }

      i = 2131363047;
      TextView label = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363047);
      if (label == null) {
        break missingId;
      }

      i = 2131363048;
      TextView value = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363048);
      if (value == null) {
        break missingId;
      }

      i = 2131363049;
      TextView amount = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363049);
      if (amount == null) {
        break missingId;
      }

      i = 2131363050;
      TextView date = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363050);
      if (date == null) {
        break missingId;
      }

      i = 2131363051;
      TextView time = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363051);
      if (time == null) {
        break missingId;
      }

      i = 2131363052;
      TextView status = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363052);
      if (status == null) {
        break missingId;
      }

      i = 2131363055;
      TextView count = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363055);
      if (count == null) {
        break missingId;
      }

      i = 2131363464;
      TextView text = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363464);
      if (text == null) {
        break missingId;
      }

      i = 2131363499;
      View spacer = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363499);
      if (spacer == null) {
        break missingId;
      }

      // divider and separator come from the last two ids checked, so a layout missing only one of
      // them fails after every other view has been found.
      i = 2131363536;
      View divider = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363536);
      if (divider == null) {
        break missingId;
      }

      i = 2131363537;
      View separator = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363537);
      if (separator == null) {
        break missingId;
      }

      // container is passed twice, as container and as root. The constructor's third through fifth
      // slots are the two buttons and then root, matching its signature.
      return new RowItemBinding(container, checkBox, primaryButton, secondaryButton, container, thumbnail, leftPanel, rightPanel, title, subtitle, label, value, amount, date, time, status, count, divider, separator);
    }
    // Reached only by a break from the block above. It turns the id in i into its resource name
    // for the message.
    String missingId = view.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
