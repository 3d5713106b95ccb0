/*
 * Holds the views of a shortcut item layout plus an int kind. One constructor fixes kind at 0 and
 * the other takes it from the caller; both store the same five views, in different parameter
 * orders. getRoot returns root for every kind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ShortcutBinding implements ViewBinding {
  public final int kind;

  public final TextView detailView;

  public final ImageView icon;

  public final TextView labelView;

  public final ConstraintLayout root;

  public final ConstraintLayout panel;

  public ShortcutBinding(final ConstraintLayout root, final ImageView icon,
      final ConstraintLayout panel, final TextView labelView,
      final TextView detailView) {
    kind = 0;
    this.root = root;
    this.icon = icon;
    this.panel = panel;
    this.labelView = labelView;
    this.detailView = detailView;
  }

  @Override
  public View getRoot() {
    switch (kind) {
      case 0:
        return root;
      case 1:
        return root;
      default:
        return root;
    }
  }

  /**
   * Takes panel before icon, the reverse of the first constructor. kind is stored as given with no
   * range check, and getRoot's result does not depend on it.
   */
  public ShortcutBinding(final ConstraintLayout root, final ConstraintLayout panel,
      final ImageView icon, final TextView labelView, final TextView detailView,
      final int kind) {
    this.kind = kind;
    this.root = root;
    this.panel = panel;
    this.icon = icon;
    this.labelView = labelView;
    this.detailView = detailView;
  }
}
