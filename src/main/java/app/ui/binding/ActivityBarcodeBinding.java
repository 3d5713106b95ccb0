package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;

/**
 * The views of the payment slip screen (layout activity_barcode).
 */
public final class ActivityBarcodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView footer;
    @NonNull
    public final ImageView header;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final MaterialButton primaryButton;
    @NonNull
    public final TextView scanner;
    @NonNull
    public final TextView secondaryButton;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;

    private ActivityBarcodeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView footer, @NonNull ImageView header, @NonNull TextView infoText, @NonNull MaterialButton primaryButton, @NonNull TextView scanner, @NonNull TextView secondaryButton, @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.footer = footer;
        this.header = header;
        this.infoText = infoText;
        this.primaryButton = primaryButton;
        this.scanner = scanner;
        this.secondaryButton = secondaryButton;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBarcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_barcode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Every view is required; the first one missing is named in the exception. */
    @NonNull
    public static ActivityBarcodeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.footer;
            TextView footer = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }
            id = R.id.header;
            ImageView header = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.infoText;
            TextView infoText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }
            id = R.id.primaryButton;
            MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }
            id = R.id.scanner;
            TextView scanner = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (scanner == null) {
                break missingId;
            }
            id = R.id.secondaryButton;
            TextView secondaryButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }
            id = R.id.subtitle;
            TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            return new ActivityBarcodeBinding((ConstraintLayout) rootView, footer, header, infoText, primaryButton, scanner, secondaryButton, subtitle, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
