/*
 * Holds a row layout's root, delete button and label so callers reach them without lookups. The
 * layout type is stored as given, and getRoot returns the same root whatever that value is.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class SimpleRowBinding implements ViewBinding {
  // Tells which of the shared layouts this binding holds.
  public final int layoutType;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final TextView labelText;

  public SimpleRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton deleteButton,
      @NonNull TextView labelText, int layoutType) {
    this.layoutType = layoutType;
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Both branches return rootView, so layoutType never changes the result, whether it is 0 or
    // any other number.
    switch (layoutType) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }
}
