package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.ncorti.slidetoact.SlideToActView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;

/**
 * The views of the parking payment summary sheet (layout fragment_payment_summary): location, payment option, vehicle, rate, the timer hint, the slider that confirms and the cancel text.
 */
public final class FragmentPaymentSummaryBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView payload;
    @NonNull
    public final TextView iconEnd;
    @NonNull
    public final TextView iconStart;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView checkBox;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final ConstraintLayout extraView;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView hintText;
    @NonNull
    public final SlideToActView actionView;
    @NonNull
    public final TextView valueText;

    private FragmentPaymentSummaryBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout, @NonNull TextView labelText, @NonNull TextView payload, @NonNull TextView iconEnd, @NonNull TextView iconStart, @NonNull TextView detailText, @NonNull TextView checkBox, @NonNull TextView statusText, @NonNull ConstraintLayout extraView, @NonNull TextView footerText, @NonNull TextView hintText, @NonNull SlideToActView actionView, @NonNull TextView valueText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
        this.payload = payload;
        this.iconEnd = iconEnd;
        this.iconStart = iconStart;
        this.detailText = detailText;
        this.checkBox = checkBox;
        this.statusText = statusText;
        this.extraView = extraView;
        this.footerText = footerText;
        this.hintText = hintText;
        this.actionView = actionView;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPaymentSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPaymentSummaryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_payment_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Every view is required; the first one missing is named in the exception. */
    @NonNull
    public static FragmentPaymentSummaryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.contentLayout;
            ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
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
            id = R.id.iconEnd;
            TextView iconEnd = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (iconEnd == null) {
                break missingId;
            }
            id = R.id.iconStart;
            TextView iconStart = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (iconStart == null) {
                break missingId;
            }
            id = R.id.detailText;
            TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }
            id = R.id.checkBox;
            TextView checkBox = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }
            id = R.id.statusText;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }
            id = R.id.extraView;
            ConstraintLayout extraView = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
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
            id = R.id.actionView;
            SlideToActView actionView = (SlideToActView) ViewBindings.findChildViewById(rootView, id);
            if (actionView == null) {
                break missingId;
            }
            id = R.id.valueText;
            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }
            return new FragmentPaymentSummaryBinding((ConstraintLayout) rootView, contentLayout, labelText, payload, iconEnd, iconStart, detailText, checkBox, statusText, extraView, footerText, hintText, actionView, valueText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
