package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;

/**
 * The views of the credit purchase screen (layout activity_confirm_buy_credits): the value block, the payment method block and the confirm button.
 */
public final class ActivityConfirmBuyCreditsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView btClose;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvDescription;
    @NonNull
    public final TextView tvValue;
    @NonNull
    public final TextView tvValueDescription;
    @NonNull
    public final TextView tvOpenRateDescription;
    @NonNull
    public final TextView tvOpenRateInfo;
    @NonNull
    public final ConstraintLayout cvPaymentMethod;
    @NonNull
    public final ConstraintLayout clOptionPay;
    @NonNull
    public final TextView tvPaymentTitle;
    @NonNull
    public final TextView tvPaymentDescription;
    @NonNull
    public final ImageView ivCardBrand;
    @NonNull
    public final ConstraintLayout cvPaymentDetails;
    @NonNull
    public final MaterialButton btBuyAssinature;
    @NonNull
    public final ProgressBar pbLoading;

    private ActivityConfirmBuyCreditsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btClose, @NonNull TextView tvTitle, @NonNull TextView tvDescription, @NonNull TextView tvValue, @NonNull TextView tvValueDescription, @NonNull TextView tvOpenRateDescription, @NonNull TextView tvOpenRateInfo, @NonNull ConstraintLayout cvPaymentMethod, @NonNull ConstraintLayout clOptionPay, @NonNull TextView tvPaymentTitle, @NonNull TextView tvPaymentDescription, @NonNull ImageView ivCardBrand, @NonNull ConstraintLayout cvPaymentDetails, @NonNull MaterialButton btBuyAssinature, @NonNull ProgressBar pbLoading) {
        this.rootView = rootView;
        this.btClose = btClose;
        this.tvTitle = tvTitle;
        this.tvDescription = tvDescription;
        this.tvValue = tvValue;
        this.tvValueDescription = tvValueDescription;
        this.tvOpenRateDescription = tvOpenRateDescription;
        this.tvOpenRateInfo = tvOpenRateInfo;
        this.cvPaymentMethod = cvPaymentMethod;
        this.clOptionPay = clOptionPay;
        this.tvPaymentTitle = tvPaymentTitle;
        this.tvPaymentDescription = tvPaymentDescription;
        this.ivCardBrand = ivCardBrand;
        this.cvPaymentDetails = cvPaymentDetails;
        this.btBuyAssinature = btBuyAssinature;
        this.pbLoading = pbLoading;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConfirmBuyCreditsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConfirmBuyCreditsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_confirm_buy_credits, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Every view is required; the first one missing is named in the exception. */
    @NonNull
    public static ActivityConfirmBuyCreditsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btClose;
            ImageView btClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (btClose == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvDescription;
            TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }
            id = R.id.tvValue;
            TextView tvValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvValue == null) {
                break missingId;
            }
            id = R.id.tvValueDescription;
            TextView tvValueDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvValueDescription == null) {
                break missingId;
            }
            id = R.id.tvOpenRateDescription;
            TextView tvOpenRateDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvOpenRateDescription == null) {
                break missingId;
            }
            id = R.id.tvOpenRateInfo;
            TextView tvOpenRateInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvOpenRateInfo == null) {
                break missingId;
            }
            id = R.id.cvPaymentMethod;
            ConstraintLayout cvPaymentMethod = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (cvPaymentMethod == null) {
                break missingId;
            }
            id = R.id.clOptionPay;
            ConstraintLayout clOptionPay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clOptionPay == null) {
                break missingId;
            }
            id = R.id.tvPaymentTitle;
            TextView tvPaymentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPaymentTitle == null) {
                break missingId;
            }
            id = R.id.tvPaymentDescription;
            TextView tvPaymentDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPaymentDescription == null) {
                break missingId;
            }
            id = R.id.ivCardBrand;
            ImageView ivCardBrand = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCardBrand == null) {
                break missingId;
            }
            id = R.id.cvPaymentDetails;
            ConstraintLayout cvPaymentDetails = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (cvPaymentDetails == null) {
                break missingId;
            }
            id = R.id.btBuyAssinature;
            MaterialButton btBuyAssinature = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btBuyAssinature == null) {
                break missingId;
            }
            id = R.id.pbLoading;
            ProgressBar pbLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }
            return new ActivityConfirmBuyCreditsBinding((ConstraintLayout) rootView, btClose, tvTitle, tvDescription, tvValue, tvValueDescription, tvOpenRateDescription, tvOpenRateInfo, cvPaymentMethod, clOptionPay, tvPaymentTitle, tvPaymentDescription, ivCardBrand, cvPaymentDetails, btBuyAssinature, pbLoading);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
