/*
 * Groups the views of a form-like screen for several layout variants, with kind telling getRoot
 * which class root has. inflate builds the kind 5 variant from a numeric layout id. It casts the
 * root first, then looks up eleven children in a fixed order, some only to confirm they exist, and
 * throws naming the first missing one. The other constructors each fix their own kind and type
 * their parameters for one variant. As a result the same field can hold a button in one kind and a
 * text view or nested binding in another, so readers must know the kind before casting a field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.viewbinding.ViewBinding;

public final class ProfileFormBinding implements ViewBinding {
    // Layout variant this binding was created for; decides the root's type.
    public final int kind;
    public final ViewGroup root;
    public final View submitButton;
    public final View cardView;
    /**
     * Typed Object because, depending on kind, these slots hold plain views, a nested
     * ListScreenBinding or another ViewBinding.
     */
    public final Object nameField;
    public final Object emailField;
    public final Object phoneField;
    public final Object addressField;
    public final Object notesField;
    public final Object titleView;
    public final View nameLayout;
    public final View emailLayout;

    /**
     * General constructor: the caller supplies kind, and it must name a case in getRoot whose cast
     * fits the root passed.
     */
    public ProfileFormBinding(ViewGroup root, MaterialButton submitButton, View cardView, View nameField,
            View emailField, Object phoneField, View addressField, View notesField, TextView titleView,
            View nameLayout, View emailLayout, int kind) {
        this.kind = kind;
        this.root = root;
        this.submitButton = submitButton;
        this.cardView = cardView;
        this.nameField = nameField;
        this.emailField = emailField;
        this.phoneField = phoneField;
        this.addressField = addressField;
        this.notesField = notesField;
        this.titleView = titleView;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
    }

    public static ProfileFormBinding inflate(LayoutInflater inflater, ViewGroup group) {
        // group is used only for layout parameters. attachToRoot is false, so adding the view to
        // group is left to the caller.
        View view = inflater.inflate(2131558622, group, false);
        // The cast runs before any lookup, so a layout whose root is not a ConstraintLayout fails
        // with ClassCastException even if every child exists.
        ConstraintLayout layout = (ConstraintLayout) view;
        // id is updated before each lookup, so the exception at the end names the view that was
        // not found.
        int id = 2131362117;
        ConstraintLayout container = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362117);
        if (container != null) {
            id = 2131362515;
            AppCompatImageView icon = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362515);
            if (icon != null) {
                id = 2131362539;
                ImageView image = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362539);
                if (image != null) {
                    id = 2131363206;
                    TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363206);
                    if (titleText != null) {
                        id = 2131363215;
                        TextView nameText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363215);
                        if (nameText != null) {
                            id = 2131363221;
                            TextView emailText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363221);
                            if (emailText != null) {
                                id = 2131363222;
                                // Required view; only checked for presence.
                                if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363222) != null) {
                                    id = 2131363363;
                                    TextView phoneText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view,
                                            2131363363);
                                    if (phoneText != null) {
                                        id = 2131363420;
                                        TextView addressText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view,
                                            2131363420);
                                        if (addressText != null) {
                                            id = 2131363448;
                                            TextView notesText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view,
                                            2131363448);
                                            if (notesText != null) {
                                                id = 2131363449;
                                                // Required view; only checked for presence.
                                                if ((TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363449)
                                                        != null) {
                                                    // Eleven arguments with a ConstraintLayout in second
                                                    // place select the kind 5 constructor. layout fills
                                                    // both root and submitButton, container goes to
                                                    // nameField, icon to emailField, image to cardView,
                                                    // titleText to titleView, nameText to nameLayout and
                                                    // emailText to emailLayout. The last three texts go
                                                    // to their like-named fields. The two presence-only
                                                    // views are not kept.
                                                    return new ProfileFormBinding(layout, layout, container, icon,
                                                            image, titleText, nameText, emailText, phoneText,
                                                            addressText, notesText);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; id still holds that lookup's id.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        // Kind 0 expects LinearLayout and kind 2 FrameLayout; kinds 1, 3, 4, 5 and any other value
        // all expect ConstraintLayout.
        switch (kind) {
            case 0:
                return (LinearLayout) root;
            case 1:
                return (ConstraintLayout) root;
            case 2:
                return (FrameLayout) root;
            case 3:
                return (ConstraintLayout) root;
            case 4:
                return (ConstraintLayout) root;
            default:
                return (ConstraintLayout) root;
        }
    }

    /**
     * Builds kind 2 around a FrameLayout root. The parameter order differs from the field order,
     * so phoneField receives the nested ListScreenBinding and emailField the RecyclerView.
     */
    public ProfileFormBinding(FrameLayout root, MaterialButton submitButton, MaterialCardView cardView,
            ImageButton nameField, ListScreenBinding phoneField, RecyclerView emailField,
            TextInputEditText addressField, TextInputEditText notesField, TextInputLayout nameLayout,
            TextInputLayout emailLayout, TextView titleView) {
        kind = 2;
        this.root = root;
        this.submitButton = submitButton;
        this.cardView = cardView;
        this.nameField = nameField;
        this.phoneField = phoneField;
        this.emailField = emailField;
        this.addressField = addressField;
        this.notesField = notesField;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.titleView = titleView;
    }

    /**
     * Builds kind 5, the variant inflate returns. Here root, submitButton and nameField are all
     * ConstraintLayouts, and in inflate's call the first two are the same object.
     */
    public ProfileFormBinding(ConstraintLayout root, ConstraintLayout submitButton, ConstraintLayout nameField,
            AppCompatImageView emailField, ImageView cardView, TextView titleView, TextView nameLayout,
            TextView emailLayout, TextView phoneField, TextView addressField, TextView notesField) {
        kind = 5;
        this.root = root;
        this.submitButton = submitButton;
        this.nameField = nameField;
        this.emailField = emailField;
        this.cardView = cardView;
        this.titleView = titleView;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
        this.phoneField = phoneField;
        this.addressField = addressField;
        this.notesField = notesField;
    }

    /**
     * Builds kind 3. The five text-named slots hold nested ViewBindings rather than views,
     * phoneField holds a ListScreenBinding, and nameLayout and emailLayout hold a RecyclerView and
     * a NestedScrollView.
     */
    public ProfileFormBinding(ConstraintLayout root, MaterialButton submitButton, ConstraintLayout cardView,
            ViewBinding nameField, ViewBinding emailField, ViewBinding addressField,
            ViewBinding notesField, ViewBinding titleView, ListScreenBinding phoneField,
            RecyclerView nameLayout, NestedScrollView emailLayout) {
        kind = 3;
        this.root = root;
        this.submitButton = submitButton;
        this.cardView = cardView;
        this.nameField = nameField;
        this.emailField = emailField;
        this.addressField = addressField;
        this.notesField = notesField;
        this.titleView = titleView;
        this.phoneField = phoneField;
        this.nameLayout = nameLayout;
        this.emailLayout = emailLayout;
    }
}
