/*
 * Lets one binding class stand for three layouts whose views differ in type, so the same field
 * name may point at a text field in one layout and at a plain label or image in another. Each
 * constructor fixes layoutType to 0, 1 or 2 and fills every field. getRoot then reads layoutType
 * to pick which stored view is the layout's root. A field whose view type differs between layouts
 * is declared with a common supertype such as View or TextView, so a caller must check layoutType
 * before casting it to a narrower type.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class EditorPanelBinding implements ViewBinding {
  // Tells which of the shared layouts this binding holds; it decides the root view.
  public final int layoutType;

  /**
   * Holds a ScrollView for layout 0, a CheckBox for layout 1 and a MaterialCardView for layout 2.
   * getRoot returns it only for layouts 0 and 2.
   */
  @NonNull
  public final View rootView;

  /**
   * Holds a MaterialButton in layouts 0 and 1 but a ConstraintLayout in layout 2, which is why it
   * is typed as View.
   */
  @NonNull
  public final View buttonConfirm;

  /**
   * Holds a TextInputEditText in layouts 0 and 1 and a ConstraintLayout in layout 2.
   */
  @NonNull
  public final View editAddress;

  /**
   * Holds a TextInputEditText in layouts 0 and 1 and an ImageView in layout 2.
   */
  @NonNull
  public final View editEmail;

  /**
   * Typed as TextView because every layout stores some TextView subclass here. The field holds a
   * TextInputEditText in layouts 0 and 1 and a plain TextView in layout 2.
   */
  @NonNull
  public final TextView editExtra;

  @NonNull
  public final TextView editName;

  /**
   * In layout 1 this holds a SwitchMaterial, and editPhone holds a CheckBox; both are TextView
   * subclasses, so they fit the declared type.
   */
  @NonNull
  public final TextView editNote;

  @NonNull
  public final TextView editPhone;

  /**
   * Holds an ImageButton in layouts 0 and 1 and a TextView in layout 2.
   */
  @NonNull
  public final View imageButton;

  @NonNull
  public final ConstraintLayout layoutContent;

  /**
   * Holds a ProgressBar in layouts 0 and 1 and a TextView in layout 2.
   */
  @NonNull
  public final View progressBar;

  /**
   * The four input-layout fields hold TextInputLayouts in layout 0 and TextViews in layout 2. In
   * layout 1 the name one holds a ConstraintLayout and the phone one a RecyclerView.
   */
  @NonNull
  public final View textInputLayoutAddress;

  @NonNull
  public final View textInputLayoutEmail;

  @NonNull
  public final View textInputLayoutName;

  @NonNull
  public final View textInputLayoutPhone;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewValue;

  /**
   * Layout 0 constructor: the parameters follow the field order, and it is the only one whose
   * every input field is a TextInputEditText wrapped in a TextInputLayout.
   */
  public EditorPanelBinding(@NonNull ScrollView rootView, @NonNull MaterialButton buttonConfirm,
      @NonNull TextInputEditText editAddress, @NonNull TextInputEditText editEmail,
      @NonNull TextInputEditText editExtra, @NonNull TextInputEditText editName,
      @NonNull TextInputEditText editNote, @NonNull TextInputEditText editPhone,
      @NonNull ImageButton imageButton, @NonNull ConstraintLayout layoutContent,
      @NonNull ProgressBar progressBar, @NonNull TextInputLayout textInputLayoutAddress,
      @NonNull TextInputLayout textInputLayoutEmail, @NonNull TextInputLayout textInputLayoutName,
      @NonNull TextInputLayout textInputLayoutPhone, @NonNull TextView textViewTitle,
      @NonNull TextView textViewValue) {
    this.layoutType = 0;
    this.rootView = rootView;
    this.buttonConfirm = buttonConfirm;
    this.editAddress = editAddress;
    this.editEmail = editEmail;
    this.editExtra = editExtra;
    this.editName = editName;
    this.editNote = editNote;
    this.editPhone = editPhone;
    this.imageButton = imageButton;
    this.layoutContent = layoutContent;
    this.progressBar = progressBar;
    this.textInputLayoutAddress = textInputLayoutAddress;
    this.textInputLayoutEmail = textInputLayoutEmail;
    this.textInputLayoutName = textInputLayoutName;
    this.textInputLayoutPhone = textInputLayoutPhone;
    this.textViewTitle = textViewTitle;
    this.textViewValue = textViewValue;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // layoutType is final and set only by the constructors: 0 with a ScrollView root, 1 with a
    // CheckBox root, 2 with a MaterialCardView root. So each cast below matches the stored view,
    // and the default branch is reached only for layout 2.
    switch (layoutType) {
      case 0:
        return (ScrollView) rootView;
      case 1:
        // Layout 1 keeps a CheckBox in rootView, so its root is taken from layoutContent instead.
        return layoutContent;
      default:
        return (MaterialCardView) rootView;
    }
  }

  /**
   * Layout 1 constructor: the parameter order differs from layout 0. For example, rootView is the
   * third argument and layoutContent the first, so positional callers must follow this list.
   */
  public EditorPanelBinding(@NonNull ConstraintLayout layoutContent,
      @NonNull MaterialButton buttonConfirm, @NonNull CheckBox rootView,
      @NonNull SwitchMaterial editNote, @NonNull CheckBox editPhone,
      @NonNull ConstraintLayout textInputLayoutName, @NonNull ImageButton imageButton,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView textInputLayoutPhone,
      @NonNull TextInputEditText editAddress, @NonNull TextInputEditText editEmail,
      @NonNull TextInputEditText editExtra, @NonNull TextInputEditText editName,
      @NonNull TextInputLayout textInputLayoutAddress,
      @NonNull TextInputLayout textInputLayoutEmail, @NonNull TextView textViewTitle,
      @NonNull TextView textViewValue) {
    this.layoutType = 1;
    this.layoutContent = layoutContent;
    this.buttonConfirm = buttonConfirm;
    this.rootView = rootView;
    this.editNote = editNote;
    this.editPhone = editPhone;
    this.textInputLayoutName = textInputLayoutName;
    this.imageButton = imageButton;
    this.progressBar = progressBar;
    this.textInputLayoutPhone = textInputLayoutPhone;
    this.editAddress = editAddress;
    this.editEmail = editEmail;
    this.editExtra = editExtra;
    this.editName = editName;
    this.textInputLayoutAddress = textInputLayoutAddress;
    this.textInputLayoutEmail = textInputLayoutEmail;
    this.textViewTitle = textViewTitle;
    this.textViewValue = textViewValue;
  }

  /**
   * Layout 2 constructor: most fields receive plain TextViews here, even those named after inputs,
   * buttons or progress bars.
   */
  public EditorPanelBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout layoutContent, @NonNull ConstraintLayout buttonConfirm,
      @NonNull ConstraintLayout editAddress, @NonNull ImageView editEmail,
      @NonNull TextView textViewTitle, @NonNull TextView textViewValue,
      @NonNull TextView editExtra, @NonNull TextView editName, @NonNull TextView editNote,
      @NonNull TextView editPhone, @NonNull TextView imageButton, @NonNull TextView progressBar,
      @NonNull TextView textInputLayoutAddress, @NonNull TextView textInputLayoutEmail,
      @NonNull TextView textInputLayoutName, @NonNull TextView textInputLayoutPhone) {
    this.layoutType = 2;
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.buttonConfirm = buttonConfirm;
    this.editAddress = editAddress;
    this.editEmail = editEmail;
    this.textViewTitle = textViewTitle;
    this.textViewValue = textViewValue;
    this.editExtra = editExtra;
    this.editName = editName;
    this.editNote = editNote;
    this.editPhone = editPhone;
    this.imageButton = imageButton;
    this.progressBar = progressBar;
    this.textInputLayoutAddress = textInputLayoutAddress;
    this.textInputLayoutEmail = textInputLayoutEmail;
    this.textInputLayoutName = textInputLayoutName;
    this.textInputLayoutPhone = textInputLayoutPhone;
  }
}
