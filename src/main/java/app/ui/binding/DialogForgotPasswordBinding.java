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

/** The CPF step of the forgotten-password flow: the phone the code goes to (layout dialog_forgot_password). */
public final class DialogForgotPasswordBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ScrollView phoneField;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextInputLayout inputLayout;
    @NonNull
    public final MaterialButton btConfirm;

    private DialogForgotPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull ScrollView phoneField, @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextInputLayout inputLayout, @NonNull MaterialButton btConfirm) {
        this.rootView = rootView;
        this.phoneField = phoneField;
        this.title = title;
        this.subtitle = subtitle;
        this.inputLayout = inputLayout;
        this.btConfirm = btConfirm;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogForgotPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_forgot_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Every view is required; the first one missing is named in the exception. */
    @NonNull
    public static DialogForgotPasswordBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.phoneField;
            ScrollView phoneField = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (phoneField == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.subtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            id = R.id.inputLayout;
            TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }
            id = R.id.btConfirm;
            MaterialButton btConfirm = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btConfirm == null) {
                break missingId;
            }
            return new DialogForgotPasswordBinding((ConstraintLayout) rootView, phoneField, title, subtitle, inputLayout, btConfirm);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
