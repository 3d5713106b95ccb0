/*
 * Holds direct references to a dialog layout's root ConstraintLayout, its two buttons and its text
 * field, so callers reach those views through fields instead of looking them up. The constructor
 * stores the views and a caller-chosen layout type unchanged, and getRoot hands back the stored
 * root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class DialogBinding2 implements ViewBinding {
  // Tells which of the shared layouts this binding holds.
  public final int layoutType;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton customButton1;

  @NonNull
  public final MaterialButton customButton2;

  @NonNull
  public final EditText messageEditText;

  public DialogBinding2(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton customButton1, @NonNull MaterialButton customButton2,
      @NonNull EditText messageEditText, int layoutType) {
    this.layoutType = layoutType;
    this.rootView = rootView;
    this.customButton1 = customButton1;
    this.customButton2 = customButton2;
    this.messageEditText = messageEditText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Both branches return the same ConstraintLayout, so any layoutType value, including zero or a
    // negative one, yields rootView.
    switch (layoutType) {
      case 0:
        return rootView;
      default:
        return rootView;
    }
  }
}
