/*
 * Binds a list-screen layout and can also wrap a second layout that uses different view types
 * under the same field names. inflate builds the binding from a layout resource: it inflates
 * without a parent and looks up each required child by id in a fixed order. It then wraps one
 * included child through ListScreenBinding.bind and constructs the binding with layoutType 1. The
 * second constructor fixes layoutType to 2, where getRoot returns contentLayout instead of
 * rootView. Fields declared as View or ViewGroup hold different concrete types depending on which
 * constructor filled them.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class ListScreenBinding2 implements ViewBinding {
  // Tells which of the shared layouts this binding holds; it decides the root view.
  public final int layoutType;

  /**
   * Holds a LinearLayout when set by the first constructor and an AppCompatImageButton when set by
   * the second. getRoot returns it only for layoutType 0 or 1.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * The header, footer and side fields hold ConstraintLayouts from the first constructor and
   * RadioButtons from the second, so they share the View type.
   */
  @NonNull
  public final View headerLayout;

  @NonNull
  public final View footerLayout;

  @NonNull
  public final View sideLayout;

  /**
   * Holds an ImageView from the first constructor and a RadioGroup from the second.
   */
  @NonNull
  public final View iconImage;

  /**
   * Holds a ProgressBar from the first constructor and a ScrollView from the second.
   */
  @NonNull
  public final View progressBar;

  /**
   * Nested binding for an included layout; inflate builds it with ListScreenBinding.bind from the
   * child view it finds.
   */
  @NonNull
  public final ListScreenBinding includedItem;

  /**
   * Typed as ViewGroup because it holds a RecyclerView from the first constructor and a
   * TextInputLayout from the second.
   */
  @NonNull
  public final ViewGroup recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView statusText;

  /**
   * Holds a TextView from the first constructor and a Toolbar from the second.
   */
  @NonNull
  public final View welcomeText;

  /**
   * The caller chooses layoutType here. For 0 or 1, getRoot returns this LinearLayout; for any
   * other value it returns contentLayout, even though rootView is still a LinearLayout. inflate
   * always passes 1.
   */
  public ListScreenBinding2(@NonNull LinearLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout headerLayout,
      @NonNull ConstraintLayout footerLayout, @NonNull ConstraintLayout sideLayout,
      @NonNull ImageView iconImage, @NonNull ProgressBar progressBar,
      @NonNull ListScreenBinding includedItem, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView valueText,
      @NonNull TextView statusText, @NonNull TextView welcomeText, int layoutType) {
    this.layoutType = layoutType;
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.sideLayout = sideLayout;
    this.iconImage = iconImage;
    this.progressBar = progressBar;
    this.includedItem = includedItem;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.statusText = statusText;
    this.welcomeText = welcomeText;
  }

  public ListScreenBinding2(@NonNull ConstraintLayout contentLayout,
      @NonNull MaterialButton actionButton, @NonNull AppCompatImageButton rootView,
      @NonNull ListScreenBinding includedItem, @NonNull RadioButton headerLayout,
      @NonNull RadioButton footerLayout, @NonNull RadioButton sideLayout,
      @NonNull RadioGroup iconImage, @NonNull ScrollView progressBar,
      @NonNull TextInputLayout recyclerView, @NonNull Toolbar welcomeText,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView valueText,
      @NonNull TextView statusText) {
    // The root argument here is an image button, so the fixed type 2 sends getRoot to its default
    // branch, which returns contentLayout.
    this.layoutType = 2;
    this.contentLayout = contentLayout;
    this.actionButton = actionButton;
    this.rootView = rootView;
    this.includedItem = includedItem;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.sideLayout = sideLayout;
    this.iconImage = iconImage;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.welcomeText = welcomeText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Only the first constructor can produce 0 or 1, and it only accepts a LinearLayout root, so
    // these casts always succeed.
    switch (layoutType) {
      case 0:
        return (LinearLayout) rootView;
      case 1:
        return (LinearLayout) rootView;
      default:
        return contentLayout;
    }
  }

  @NonNull
  public static ListScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, inflate returns the layout's own root, not
    // attached to any parent.
    View rootView = inflater.inflate(2131558465, null, false);
    // Every child view is required; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this labelled block, leaving id set to the id that was not
    // found. Reaching the return inside the block means every lookup succeeded.
    missingId: {
      id = 2131361886;
      // findChildViewById searches the views below rootView. A view with this id but a different
      // class would fail the cast with a ClassCastException rather than take the missing-view
      // path.
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = 2131361940;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362075;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362080;
      ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131362098;
      ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131362099;
      ConstraintLayout sideLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (sideLayout == null) {
        break missingId;
      }

      id = 2131362100;
      ConstraintLayout headerCard = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerCard == null) {
        break missingId;
      }

      id = 2131362397;
      ImageButton imageButtonPrimary = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (imageButtonPrimary == null) {
        break missingId;
      }

      id = 2131362534;
      ImageView imageCard = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      id = 2131362554;
      ImageView imageFooter = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageFooter == null) {
        break missingId;
      }

      id = 2131362555;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131362676;
      MaterialCardView infoCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = 2131362829;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131362831;
      // Looked up as a plain View because it is handed to ListScreenBinding.bind, which builds the
      // nested binding. bind runs only after the null check, so it never receives null.
      View profileHeader = ViewBindings.findChildViewById(rootView, id);
      if (profileHeader == null) {
        break missingId;
      }
      ListScreenBinding includedItem = ListScreenBinding.bind(profileHeader);

      id = 2131362876;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131363120;
      Toolbar screenToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (screenToolbar == null) {
        break missingId;
      }

      id = 2131363338;
      TextView screenTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (screenTitle == null) {
        break missingId;
      }

      id = 2131363381;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363382;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131363383;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = 2131363384;
      TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = 2131363385;
      TextView welcomeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      id = 2131363486;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, matching the first constructor, and layoutType 1 makes
      // getRoot return this same inflated root.
      return new ListScreenBinding2((LinearLayout) rootView, actionButton, contentLayout,
          headerLayout, footerLayout, sideLayout, iconImage, progressBar, includedItem, recyclerView,
          titleText, subtitleText, valueText, statusText, welcomeText, 1);
    }
    // Reached only through a break. getResourceName turns the failed id into its full resource
    // name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, with the name in the message, stops a half-built binding from reaching
    // callers and failing later on a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
