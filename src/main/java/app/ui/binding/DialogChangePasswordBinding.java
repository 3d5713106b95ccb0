package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

/** The new-password step of the forgotten-password flow (layout dialog_change_password); field names follow the screen's callers. */
public final class DialogChangePasswordBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ScrollView icon;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextInputLayout placeholder;
    @NonNull
    public final TextInputLayout image;
    @NonNull
    public final MaterialButton btConfirm;

    private DialogChangePasswordBinding(@NonNull ConstraintLayout rootView, @NonNull ScrollView icon, @NonNull TextView title, @NonNull TextInputLayout placeholder, @NonNull TextInputLayout image, @NonNull MaterialButton btConfirm) {
        this.rootView = rootView;
        this.icon = icon;
        this.title = title;
        this.placeholder = placeholder;
        this.image = image;
        this.btConfirm = btConfirm;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_change_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Every view is required; the first one missing is named in the exception. */
    @NonNull
    public static DialogChangePasswordBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.icon;
            ScrollView icon = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.placeholder;
            TextInputLayout placeholder = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (placeholder == null) {
                break missingId;
            }
            id = R.id.image;
            TextInputLayout image = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = R.id.btConfirm;
            MaterialButton btConfirm = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btConfirm == null) {
                break missingId;
            }
            return new DialogChangePasswordBinding((ConstraintLayout) rootView, icon, title, placeholder, image, btConfirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
