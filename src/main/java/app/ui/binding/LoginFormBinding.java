/*
 * Binds one of several login-related layouts under a single set of field names, with layoutType
 * recording which one. Three constructors fix layoutType to 0, 1 or 2, each passing different
 * concrete view types for the same fields, and a fourth takes layoutType from the caller. getRoot
 * switches on layoutType and casts rootView to that layout's root type, so the view stored in
 * rootView must agree with layoutType.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.ncorti.slidetoact.SlideToActView;

import androidx.viewbinding.ViewBinding;

public final class LoginFormBinding implements ViewBinding {
  // Tells which of the shared layouts this binding holds; it decides the root view.
  public final int layoutType;

  /**
   * Holds a ScrollView for layouts 0 and 2, a ConstraintLayout for layout 1, and any ViewGroup
   * passed to the first constructor.
   */
  @NonNull
  public final ViewGroup rootView;

  /**
   * Holds an AppCompatImageButton in layout 0, a MaterialButton in layout 1 and a ConstraintLayout
   * in layout 2 and from the first constructor.
   */
  @NonNull
  public final View actionDelete;

  /**
   * Holds a MaterialButton in layouts 0 and 1, a SlideToActView in layout 2 and a TextView from
   * the first constructor.
   */
  @NonNull
  public final View copyButton;

  /**
   * Typed as Object because layout 0 stores a MultiLayoutBinding here while every other
   * constructor stores a TextView. Check layoutType before casting it.
   */
  @NonNull
  public final Object includeMultiLayout;

  /**
   * The two label fields hold ImageViews in layouts 0 and 1 and TextViews in layout 2 and from the
   * first constructor.
   */
  @NonNull
  public final View labelAvatar;

  @NonNull
  public final View labelText;

  /**
   * Holds an AppCompatImageButton in layout 0, a ConstraintLayout in layout 2 and a TextView
   * otherwise.
   */
  @NonNull
  public final View main;

  /**
   * Holds a ProgressBar only in layout 0 and a TextView in every other case.
   */
  @NonNull
  public final View progressBar3;

  /**
   * In layout 0 this holds a SwitchMaterial and textView13 a CheckBox. Both are TextView
   * subclasses, so the declared type fits all layouts.
   */
  @NonNull
  public final TextView switch12;

  @NonNull
  public final TextView textInputEditText10;

  @NonNull
  public final TextView textInputEditText11;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textViewVersion;

  /**
   * The caller's layoutType drives the cast in getRoot. For example, passing 0 together with a
   * ConstraintLayout root makes getRoot throw a ClassCastException, while passing 1 with that root
   * works.
   */
  public LoginFormBinding(@NonNull ViewGroup rootView, @NonNull ConstraintLayout actionDelete,
      @NonNull TextView textView1, @NonNull TextView textViewVersion, @NonNull TextView main,
      @NonNull TextView copyButton, @NonNull TextView includeMultiLayout,
      @NonNull TextView labelAvatar, @NonNull TextView labelText, @NonNull TextView progressBar3,
      @NonNull TextView switch12, @NonNull TextView textInputEditText10,
      @NonNull TextView textInputEditText11, @NonNull TextView textView13, int layoutType) {
    this.layoutType = layoutType;
    this.rootView = rootView;
    this.actionDelete = actionDelete;
    this.textView1 = textView1;
    this.textViewVersion = textViewVersion;
    this.main = main;
    this.copyButton = copyButton;
    this.includeMultiLayout = includeMultiLayout;
    this.labelAvatar = labelAvatar;
    this.labelText = labelText;
    this.progressBar3 = progressBar3;
    this.switch12 = switch12;
    this.textInputEditText10 = textInputEditText10;
    this.textInputEditText11 = textInputEditText11;
    this.textView13 = textView13;
  }

  /**
   * Layout 0 is the only constructor that stores the nested MultiLayoutBinding and real input
   * widgets such as text fields, a switch and a progress bar.
   */
  public LoginFormBinding(@NonNull ScrollView rootView, @NonNull AppCompatImageButton actionDelete,
      @NonNull MaterialButton copyButton,
      @NonNull MultiLayoutBinding includeMultiLayout, @NonNull ImageView labelAvatar,
      @NonNull ImageView labelText, @NonNull AppCompatImageButton main,
      @NonNull ProgressBar progressBar3,
      @NonNull SwitchMaterial switch12, @NonNull TextInputEditText textInputEditText10,
      @NonNull TextInputEditText textInputEditText11, @NonNull TextView textView1,
      @NonNull CheckBox textView13, @NonNull TextView textViewVersion) {
    this.layoutType = 0;
    this.rootView = rootView;
    this.actionDelete = actionDelete;
    this.copyButton = copyButton;
    this.includeMultiLayout = includeMultiLayout;
    this.labelAvatar = labelAvatar;
    this.labelText = labelText;
    this.main = main;
    this.progressBar3 = progressBar3;
    this.switch12 = switch12;
    this.textInputEditText10 = textInputEditText10;
    this.textInputEditText11 = textInputEditText11;
    this.textView1 = textView1;
    this.textView13 = textView13;
    this.textViewVersion = textViewVersion;
  }

  /**
   * Layout 2 also has a ScrollView root, but most fields receive plain TextViews and copyButton
   * receives a SlideToActView.
   */
  public LoginFormBinding(@NonNull ScrollView rootView, @NonNull ConstraintLayout actionDelete,
      @NonNull ConstraintLayout main, @NonNull SlideToActView copyButton,
      @NonNull TextView textView1, @NonNull TextView textViewVersion,
      @NonNull TextView includeMultiLayout, @NonNull TextView labelAvatar,
      @NonNull TextView labelText, @NonNull TextView progressBar3, @NonNull TextView switch12,
      @NonNull TextView textInputEditText10, @NonNull TextView textInputEditText11,
      @NonNull TextView textView13) {
    this.layoutType = 2;
    this.rootView = rootView;
    this.actionDelete = actionDelete;
    this.main = main;
    this.copyButton = copyButton;
    this.textView1 = textView1;
    this.textViewVersion = textViewVersion;
    this.includeMultiLayout = includeMultiLayout;
    this.labelAvatar = labelAvatar;
    this.labelText = labelText;
    this.progressBar3 = progressBar3;
    this.switch12 = switch12;
    this.textInputEditText10 = textInputEditText10;
    this.textInputEditText11 = textInputEditText11;
    this.textView13 = textView13;
  }

  /**
   * In the layout 1 parameter list, copyButton comes before actionDelete, unlike the field order,
   * so positional callers must follow this list.
   */
  public LoginFormBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton copyButton,
      @NonNull MaterialButton actionDelete, @NonNull ImageView labelAvatar,
      @NonNull ImageView labelText, @NonNull TextView textView1, @NonNull TextView textViewVersion,
      @NonNull TextView main, @NonNull TextView includeMultiLayout,
      @NonNull TextView progressBar3, @NonNull TextView switch12,
      @NonNull TextView textInputEditText10, @NonNull TextView textInputEditText11,
      @NonNull TextView textView13) {
    this.layoutType = 1;
    this.rootView = rootView;
    this.copyButton = copyButton;
    this.actionDelete = actionDelete;
    this.labelAvatar = labelAvatar;
    this.labelText = labelText;
    this.textView1 = textView1;
    this.textViewVersion = textViewVersion;
    this.main = main;
    this.includeMultiLayout = includeMultiLayout;
    this.progressBar3 = progressBar3;
    this.switch12 = switch12;
    this.textInputEditText10 = textInputEditText10;
    this.textInputEditText11 = textInputEditText11;
    this.textView13 = textView13;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Cases 3 and default can arise only through the first constructor, since the others fix 0, 1
    // or 2. For example, 3 needs a ConstraintLayout root, and 4 or -1 needs a MaterialCardView
    // root.
    switch (layoutType) {
      case 0:
        return (ScrollView) rootView;
      case 1:
        return (ConstraintLayout) rootView;
      case 2:
        return (ScrollView) rootView;
      case 3:
        return (ConstraintLayout) rootView;
      default:
        return (MaterialCardView) rootView;
    }
  }
}
