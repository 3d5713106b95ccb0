package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * The views of the irregularity popup (layout activity_irregularity_popup); llVehicles holds one row per vehicle.
 */
public final class ActivityIrregularityPopupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView actionText;
    @NonNull
    public final MaterialButton btResumeRegularizeNow;
    @NonNull
    public final ConstraintLayout clConfirm;
    @NonNull
    public final ConstraintLayout clPaymentOption;
    @NonNull
    public final MainContentBinding contentBinding;
    @NonNull
    public final ScrollLayoutBinding includeLayout;
    @NonNull
    public final ImageView ivHeaderImage;
    @NonNull
    public final ImageView ivOptionPay;
    @NonNull
    public final ConstraintLayout layout;
    @NonNull
    public final LinearLayout llVehicles;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView tvDenyButton;
    @NonNull
    public final TextView tvIrregularityValue;
    @NonNull
    public final TextView tvPaymentOptionDescription;
    @NonNull
    public final TextView tvPaymentOptionTitle;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvTotalValue;

    private ActivityIrregularityPopupBinding(@NonNull ConstraintLayout rootView, @NonNull TextView actionText, @NonNull MaterialButton btResumeRegularizeNow, @NonNull ConstraintLayout clConfirm, @NonNull ConstraintLayout clPaymentOption, @NonNull MainContentBinding contentBinding, @NonNull ScrollLayoutBinding includeLayout, @NonNull ImageView ivHeaderImage, @NonNull ImageView ivOptionPay, @NonNull ConstraintLayout layout, @NonNull LinearLayout llVehicles, @NonNull ProgressBar progressBar, @NonNull TextView tvDenyButton, @NonNull TextView tvIrregularityValue, @NonNull TextView tvPaymentOptionDescription, @NonNull TextView tvPaymentOptionTitle, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle, @NonNull TextView tvTotalValue) {
        this.rootView = rootView;
        this.actionText = actionText;
        this.btResumeRegularizeNow = btResumeRegularizeNow;
        this.clConfirm = clConfirm;
        this.clPaymentOption = clPaymentOption;
        this.contentBinding = contentBinding;
        this.includeLayout = includeLayout;
        this.ivHeaderImage = ivHeaderImage;
        this.ivOptionPay = ivOptionPay;
        this.layout = layout;
        this.llVehicles = llVehicles;
        this.progressBar = progressBar;
        this.tvDenyButton = tvDenyButton;
        this.tvIrregularityValue = tvIrregularityValue;
        this.tvPaymentOptionDescription = tvPaymentOptionDescription;
        this.tvPaymentOptionTitle = tvPaymentOptionTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
        this.tvTotalValue = tvTotalValue;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIrregularityPopupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIrregularityPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_irregularity_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Every view is required; the first one missing is named in the exception. */
    @NonNull
    public static ActivityIrregularityPopupBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.actionText;
            TextView actionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (actionText == null) {
                break missingId;
            }
            id = R.id.btResumeRegularizeNow;
            MaterialButton btResumeRegularizeNow = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btResumeRegularizeNow == null) {
                break missingId;
            }
            id = R.id.clConfirm;
            ConstraintLayout clConfirm = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clConfirm == null) {
                break missingId;
            }
            id = R.id.clPaymentOption;
            ConstraintLayout clPaymentOption = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clPaymentOption == null) {
                break missingId;
            }
            id = R.id.contentBinding;
            View contentBindingView = ViewBindings.findChildViewById(rootView, id);
            if (contentBindingView == null) {
                break missingId;
            }
            MainContentBinding contentBinding = MainContentBinding.bind(contentBindingView);
            id = R.id.includeLayout;
            View includeLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (includeLayoutView == null) {
                break missingId;
            }
            ScrollLayoutBinding includeLayout = ScrollLayoutBinding.bind(includeLayoutView);
            id = R.id.ivHeaderImage;
            ImageView ivHeaderImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivHeaderImage == null) {
                break missingId;
            }
            id = R.id.ivOptionPay;
            ImageView ivOptionPay = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivOptionPay == null) {
                break missingId;
            }
            id = R.id.layout;
            ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layout == null) {
                break missingId;
            }
            id = R.id.llVehicles;
            LinearLayout llVehicles = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llVehicles == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.tvDenyButton;
            TextView tvDenyButton = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDenyButton == null) {
                break missingId;
            }
            id = R.id.tvIrregularityValue;
            TextView tvIrregularityValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvIrregularityValue == null) {
                break missingId;
            }
            id = R.id.tvPaymentOptionDescription;
            TextView tvPaymentOptionDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPaymentOptionDescription == null) {
                break missingId;
            }
            id = R.id.tvPaymentOptionTitle;
            TextView tvPaymentOptionTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPaymentOptionTitle == null) {
                break missingId;
            }
            id = R.id.tvSubtitle;
            TextView tvSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSubtitle == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvTotalValue;
            TextView tvTotalValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTotalValue == null) {
                break missingId;
            }
            return new ActivityIrregularityPopupBinding((ConstraintLayout) rootView, actionText, btResumeRegularizeNow, clConfirm, clPaymentOption, contentBinding, includeLayout, ivHeaderImage, ivOptionPay, layout, llVehicles, progressBar, tvDenyButton, tvIrregularityValue, tvPaymentOptionDescription, tvPaymentOptionTitle, tvSubtitle, tvTitle, tvTotalValue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
