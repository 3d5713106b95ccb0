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
 * The views of the Pix payment screen (layout activity_pix): iconEnd shows the QR code image.
 */
public final class ActivityPixBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final MaterialButton actionView;
    @NonNull
    public final TextView checkBox;
    @NonNull
    public final MaterialButton contentLayout;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView extraView;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final ImageView iconEnd;
    @NonNull
    public final ImageView iconStart;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView payload;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView valueText;

    private ActivityPixBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton actionView, @NonNull TextView checkBox, @NonNull MaterialButton contentLayout, @NonNull TextView detailText, @NonNull TextView extraView, @NonNull TextView footerText, @NonNull TextView hintText, @NonNull ImageView iconEnd, @NonNull ImageView iconStart, @NonNull TextView labelText, @NonNull TextView payload, @NonNull TextView statusText, @NonNull TextView valueText) {
        this.rootView = rootView;
        this.actionView = actionView;
        this.checkBox = checkBox;
        this.contentLayout = contentLayout;
        this.detailText = detailText;
        this.extraView = extraView;
        this.footerText = footerText;
        this.hintText = hintText;
        this.iconEnd = iconEnd;
        this.iconStart = iconStart;
        this.labelText = labelText;
        this.payload = payload;
        this.statusText = statusText;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPixBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPixBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_pix, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Every view is required; the first one missing is named in the exception. */
    @NonNull
    public static ActivityPixBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.actionView;
            MaterialButton actionView = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (actionView == null) {
                break missingId;
            }
            id = R.id.checkBox;
            TextView checkBox = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }
            id = R.id.contentLayout;
            MaterialButton contentLayout = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.detailText;
            TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }
            id = R.id.extraView;
            TextView extraView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (extraView == null) {
                break missingId;
            }
            id = R.id.footerText;
            TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }
            id = R.id.hintText;
            TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }
            id = R.id.iconEnd;
            ImageView iconEnd = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconEnd == null) {
                break missingId;
            }
            id = R.id.iconStart;
            ImageView iconStart = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconStart == null) {
                break missingId;
            }
            id = R.id.labelText;
            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }
            id = R.id.payload;
            TextView payload = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (payload == null) {
                break missingId;
            }
            id = R.id.statusText;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }
            id = R.id.valueText;
            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }
            return new ActivityPixBinding((ConstraintLayout) rootView, actionView, checkBox, contentLayout, detailText, extraView, footerText, hintText, iconEnd, iconStart, labelText, payload, statusText, valueText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
