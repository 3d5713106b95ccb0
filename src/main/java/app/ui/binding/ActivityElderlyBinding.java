package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;

/**
 * The views of the elderly-card screen (layout activity_elderly): the code field, its send
 * button, the finish button and the QR scan button.
 */
public final class ActivityElderlyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final MaterialButton btSend;
    @NonNull
    public final MaterialButton btnFinish;
    @NonNull
    public final ImageView iconView;
    @NonNull
    public final ImageButton leftButton;
    @NonNull
    public final ProgressBar spinnerView;
    @NonNull
    public final TextInputEditText tieCode;
    @NonNull
    public final ImageButton toggleView;

    private ActivityElderlyBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btSend, @NonNull MaterialButton btnFinish, @NonNull ImageView iconView, @NonNull ImageButton leftButton, @NonNull ProgressBar spinnerView, @NonNull TextInputEditText tieCode, @NonNull ImageButton toggleView) {
        this.rootView = rootView;
        this.btSend = btSend;
        this.btnFinish = btnFinish;
        this.iconView = iconView;
        this.leftButton = leftButton;
        this.spinnerView = spinnerView;
        this.tieCode = tieCode;
        this.toggleView = toggleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityElderlyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityElderlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_elderly, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Every view is required; the first one missing is named in the exception. */
    @NonNull
    public static ActivityElderlyBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btSend;
            MaterialButton btSend = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btSend == null) {
                break missingId;
            }
            id = R.id.btnFinish;
            MaterialButton btnFinish = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btnFinish == null) {
                break missingId;
            }
            id = R.id.iconView;
            ImageView iconView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }
            id = R.id.leftButton;
            ImageButton leftButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (leftButton == null) {
                break missingId;
            }
            id = R.id.spinnerView;
            ProgressBar spinnerView = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (spinnerView == null) {
                break missingId;
            }
            id = R.id.tieCode;
            TextInputEditText tieCode = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (tieCode == null) {
                break missingId;
            }
            id = R.id.toggleView;
            ImageButton toggleView = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (toggleView == null) {
                break missingId;
            }
            return new ActivityElderlyBinding((ConstraintLayout) rootView, btSend, btnFinish, iconView, leftButton, spinnerView, tieCode, toggleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
