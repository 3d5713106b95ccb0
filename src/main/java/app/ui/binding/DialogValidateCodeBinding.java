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

/** The code step of the forgotten-password flow (layout dialog_validate_code); field names follow the screen's callers. */
public final class DialogValidateCodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ScrollView secondaryButton;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextInputLayout progressBar;
    @NonNull
    public final MaterialButton btConfirm;
    @NonNull
    public final MaterialButton btSendAgain;

    private DialogValidateCodeBinding(@NonNull ConstraintLayout rootView, @NonNull ScrollView secondaryButton, @NonNull TextView title, @NonNull TextView subtitle, @NonNull TextInputLayout progressBar, @NonNull MaterialButton btConfirm, @NonNull MaterialButton btSendAgain) {
        this.rootView = rootView;
        this.secondaryButton = secondaryButton;
        this.title = title;
        this.subtitle = subtitle;
        this.progressBar = progressBar;
        this.btConfirm = btConfirm;
        this.btSendAgain = btSendAgain;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogValidateCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_validate_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Every view is required; the first one missing is named in the exception. */
    @NonNull
    public static DialogValidateCodeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.secondaryButton;
            ScrollView secondaryButton = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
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
            id = R.id.progressBar;
            TextInputLayout progressBar = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.btConfirm;
            MaterialButton btConfirm = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btConfirm == null) {
                break missingId;
            }
            id = R.id.btSendAgain;
            MaterialButton btSendAgain = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btSendAgain == null) {
                break missingId;
            }
            return new DialogValidateCodeBinding((ConstraintLayout) rootView, secondaryButton, title, subtitle, progressBar, btConfirm, btSendAgain);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
