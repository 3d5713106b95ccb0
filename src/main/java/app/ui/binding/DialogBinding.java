/*
 * Holds direct references to the views of a dialog layout, so callers reach each view through a
 * final field instead of looking it up by id. The constructor only stores what it is given, and
 * getRoot hands back the outer root layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class DialogBinding implements ViewBinding {
  public final ConstraintLayout content;

  public final TextView footerView;

  public final ConstraintLayout root;

  public final MaterialButton cancelButton;

  public final TextView messageView;

  public final HeaderBinding progress;

  public final MaterialButton confirmButton;

  public final TextView titleView;

  /**
   * Stores each argument as given, with no null checks. The nested HeaderBinding is kept as a
   * binding object rather than as a view, so its own fields are reached through it.
   */
  public DialogBinding(final ConstraintLayout root,
      final MaterialButton confirmButton, final MaterialButton cancelButton,
      final HeaderBinding progress, final ConstraintLayout content,
      final TextView titleView, final TextView messageView,
      final TextView footerView) {
    this.root = root;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
    this.progress = progress;
    this.content = content;
    this.titleView = titleView;
    this.messageView = messageView;
    this.footerView = footerView;
  }

  /**
   * Returns root rather than content; both are ConstraintLayout, so swapping them would still
   * compile but would expose the inner layout as the root.
   */
  @Override
  public View getRoot() {
    return root;
  }
}
