package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;

/**
 * The views of the address screen (layout activity_profile_address): the address fields, the
 * back control (nameLayout), the progress (emailLayout) and the save button.
 */
public final class ActivityProfileAddressBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextInputEditText addressField;
    @NonNull
    public final MaterialButton btUpdateEdit;
    @NonNull
    public final TextInputEditText cardView;
    @NonNull
    public final TextInputEditText emailField;
    @NonNull
    public final View emailLayout;
    @NonNull
    public final TextInputEditText nameField;
    @NonNull
    public final View nameLayout;
    @NonNull
    public final TextInputEditText notesField;
    @NonNull
    public final TextInputEditText phoneField;
    @NonNull
    public final TextInputEditText titleView;

    private ActivityProfileAddressBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputEditText addressField, @NonNull MaterialButton btUpdateEdit, @NonNull TextInputEditText cardView, @NonNull TextInputEditText emailField, @NonNull View emailLayout, @NonNull TextInputEditText nameField, @NonNull View nameLayout, @NonNull TextInputEditText notesField, @NonNull TextInputEditText phoneField, @NonNull TextInputEditText titleView) {
        this.rootView = rootView;
        this.addressField = addressField;
        this.btUpdateEdit = btUpdateEdit;
        this.cardView = cardView;
        this.emailField = emailField;
        this.emailLayout = emailLayout;
        this.nameField = nameField;
        this.nameLayout = nameLayout;
        this.notesField = notesField;
        this.phoneField = phoneField;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityProfileAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityProfileAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_profile_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Every view is required; the first one missing is named in the exception. */
    @NonNull
    public static ActivityProfileAddressBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.addressField;
            TextInputEditText addressField = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (addressField == null) {
                break missingId;
            }
            id = R.id.btUpdateEdit;
            MaterialButton btUpdateEdit = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btUpdateEdit == null) {
                break missingId;
            }
            id = R.id.cardView;
            TextInputEditText cardView = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }
            id = R.id.emailField;
            TextInputEditText emailField = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (emailField == null) {
                break missingId;
            }
            id = R.id.emailLayout;
            View emailLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }
            id = R.id.nameField;
            TextInputEditText nameField = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (nameField == null) {
                break missingId;
            }
            id = R.id.nameLayout;
            View nameLayout = ViewBindings.findChildViewById(rootView, id);
            if (nameLayout == null) {
                break missingId;
            }
            id = R.id.notesField;
            TextInputEditText notesField = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (notesField == null) {
                break missingId;
            }
            id = R.id.phoneField;
            TextInputEditText phoneField = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (phoneField == null) {
                break missingId;
            }
            id = R.id.titleView;
            TextInputEditText titleView = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            return new ActivityProfileAddressBinding((ConstraintLayout) rootView, addressField, btUpdateEdit, cardView, emailField, emailLayout, nameField, nameLayout, notesField, phoneField, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
