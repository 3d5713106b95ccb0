/*
 * Holds direct references to every view of a profile form layout (text fields and their input
 * layouts, check boxes, a spinner, a radio group, a button and labels), so callers reach them
 * through fields instead of lookups. It has no layoutType. The single constructor stores each view
 * once, and getRoot returns the root ConstraintLayout unchanged.
 */
package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class ProfileFormBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The country spinner and the country text field are separate views stored in separate fields;
   * nothing here keeps their contents in step.
   */
  @NonNull
  public final AppCompatSpinner bindingCountry;

  @NonNull
  public final TextInputEditText countryInput;

  @NonNull
  public final ImageView avatarImage;

  /**
   * The two binding check boxes are MaterialCheckBoxes, while checkTerms is a plain CheckBox, so
   * Material-only calls apply to the first two only.
   */
  @NonNull
  public final MaterialCheckBox bindingIsactive;

  @NonNull
  public final MaterialCheckBox bindingIssubscribed;

  @NonNull
  public final MaterialButton buttonSave;

  @NonNull
  public final CheckBox checkTerms;

  @NonNull
  public final ConstraintLayout cloneSection;

  @NonNull
  public final TextInputEditText companyInput;

  @NonNull
  public final TextInputEditText extraInput;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RadioGroup genderGroup;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextInputEditText noteInput;

  @NonNull
  public final TextInputEditText addressInput;

  @NonNull
  public final TextInputEditText cityInput;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputEditText phoneInput;

  @NonNull
  public final TextInputEditText zipInput;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final TextInputLayout addressLayout;

  @NonNull
  public final TextInputLayout cityLayout;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final TextInputLayout zipLayout;

  @NonNull
  public final TextView textViewSubtitle;

  @NonNull
  public final TextInputEditText websiteInput;

  @NonNull
  public final TextView textViewMessage;

  /**
   * Parameters are grouped by view type rather than by field order. For example, buttonSave is the
   * second argument, and textViewMessage comes last after checkTerms, so positional callers must
   * follow this list. Each argument is stored in the field with the same name.
   */
  public ProfileFormBinding2(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonSave, @NonNull MaterialCheckBox bindingIsactive,
      @NonNull MaterialCheckBox bindingIssubscribed, @NonNull ConstraintLayout cloneSection,
      @NonNull ConstraintLayout header, @NonNull ConstraintLayout layoutContent,
      @NonNull ImageView avatarImage, @NonNull ProgressBar loadingBar,
      @NonNull RadioGroup genderGroup, @NonNull AppCompatSpinner bindingCountry,
      @NonNull TextInputLayout addressLayout, @NonNull TextInputLayout cityLayout,
      @NonNull TextInputLayout emailLayout, @NonNull TextInputLayout nameLayout,
      @NonNull TextInputLayout phoneLayout, @NonNull TextInputLayout zipLayout,
      @NonNull TextInputEditText countryInput, @NonNull TextInputEditText companyInput,
      @NonNull TextInputEditText extraInput, @NonNull TextInputEditText noteInput,
      @NonNull TextInputEditText addressInput, @NonNull TextInputEditText cityInput,
      @NonNull TextInputEditText emailInput, @NonNull TextInputEditText nameInput,
      @NonNull TextInputEditText phoneInput, @NonNull TextInputEditText zipInput,
      @NonNull TextInputEditText websiteInput, @NonNull TextView textViewTitle,
      @NonNull TextView textViewSubtitle, @NonNull CheckBox checkTerms,
      @NonNull TextView textViewMessage) {
    // The @NonNull marks only inform lint; the constructor stores whatever it is given, so a null
    // argument would surface later when a caller uses that field.
    this.rootView = rootView;
    this.bindingCountry = bindingCountry;
    this.countryInput = countryInput;
    this.avatarImage = avatarImage;
    this.bindingIsactive = bindingIsactive;
    this.bindingIssubscribed = bindingIssubscribed;
    this.buttonSave = buttonSave;
    this.checkTerms = checkTerms;
    this.cloneSection = cloneSection;
    this.companyInput = companyInput;
    this.extraInput = extraInput;
    this.loadingBar = loadingBar;
    this.genderGroup = genderGroup;
    this.header = header;
    this.textViewTitle = textViewTitle;
    this.noteInput = noteInput;
    this.addressInput = addressInput;
    this.cityInput = cityInput;
    this.emailInput = emailInput;
    this.nameInput = nameInput;
    this.phoneInput = phoneInput;
    this.zipInput = zipInput;
    this.layoutContent = layoutContent;
    this.addressLayout = addressLayout;
    this.cityLayout = cityLayout;
    this.emailLayout = emailLayout;
    this.nameLayout = nameLayout;
    this.phoneLayout = phoneLayout;
    this.zipLayout = zipLayout;
    this.textViewSubtitle = textViewSubtitle;
    this.websiteInput = websiteInput;
    this.textViewMessage = textViewMessage;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // No branch or cast is needed, because this binding wraps a single layout whose root is always
    // this ConstraintLayout.
    return rootView;
  }
}
