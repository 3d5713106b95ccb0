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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;

/**
 * The views of the irregularity list screen (layout activity_irregularity).
 */
public final class ActivityIrregularityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final MaterialButton btResumeRegularizeNow;
    @NonNull
    public final ConstraintLayout emptyStateLayout;
    @NonNull
    public final ConstraintLayout irregularityListLayout;
    @NonNull
    public final RecyclerView irregularityRecyclerView;
    @NonNull
    public final ImageView ivResumeCardFlag;
    @NonNull
    public final LoadingLayoutBinding loadingLayout;
    @NonNull
    public final TextView paymentOptionDescriptionText;
    @NonNull
    public final ConstraintLayout paymentOptionLayout;
    @NonNull
    public final TextView paymentOptionNameText;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ConstraintLayout summaryLayout;
    @NonNull
    public final TextView summaryText;
    @NonNull
    public final TextView titleText;

    private ActivityIrregularityBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btResumeRegularizeNow, @NonNull ConstraintLayout emptyStateLayout, @NonNull ConstraintLayout irregularityListLayout, @NonNull RecyclerView irregularityRecyclerView, @NonNull ImageView ivResumeCardFlag, @NonNull LoadingLayoutBinding loadingLayout, @NonNull TextView paymentOptionDescriptionText, @NonNull ConstraintLayout paymentOptionLayout, @NonNull TextView paymentOptionNameText, @NonNull ProgressBar progressBar, @NonNull TextView subtitleText, @NonNull ConstraintLayout summaryLayout, @NonNull TextView summaryText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.btResumeRegularizeNow = btResumeRegularizeNow;
        this.emptyStateLayout = emptyStateLayout;
        this.irregularityListLayout = irregularityListLayout;
        this.irregularityRecyclerView = irregularityRecyclerView;
        this.ivResumeCardFlag = ivResumeCardFlag;
        this.loadingLayout = loadingLayout;
        this.paymentOptionDescriptionText = paymentOptionDescriptionText;
        this.paymentOptionLayout = paymentOptionLayout;
        this.paymentOptionNameText = paymentOptionNameText;
        this.progressBar = progressBar;
        this.subtitleText = subtitleText;
        this.summaryLayout = summaryLayout;
        this.summaryText = summaryText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityIrregularityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityIrregularityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_irregularity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Every view is required; the first one missing is named in the exception. */
    @NonNull
    public static ActivityIrregularityBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btResumeRegularizeNow;
            MaterialButton btResumeRegularizeNow = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btResumeRegularizeNow == null) {
                break missingId;
            }
            id = R.id.emptyStateLayout;
            ConstraintLayout emptyStateLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (emptyStateLayout == null) {
                break missingId;
            }
            id = R.id.irregularityListLayout;
            ConstraintLayout irregularityListLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (irregularityListLayout == null) {
                break missingId;
            }
            id = R.id.irregularityRecyclerView;
            RecyclerView irregularityRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (irregularityRecyclerView == null) {
                break missingId;
            }
            id = R.id.ivResumeCardFlag;
            ImageView ivResumeCardFlag = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivResumeCardFlag == null) {
                break missingId;
            }
            id = R.id.loadingLayout;
            View loadingLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayoutView == null) {
                break missingId;
            }
            LoadingLayoutBinding loadingLayout = LoadingLayoutBinding.bind(loadingLayoutView);
            id = R.id.paymentOptionDescriptionText;
            TextView paymentOptionDescriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (paymentOptionDescriptionText == null) {
                break missingId;
            }
            id = R.id.paymentOptionLayout;
            ConstraintLayout paymentOptionLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (paymentOptionLayout == null) {
                break missingId;
            }
            id = R.id.paymentOptionNameText;
            TextView paymentOptionNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (paymentOptionNameText == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.subtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = R.id.summaryLayout;
            ConstraintLayout summaryLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (summaryLayout == null) {
                break missingId;
            }
            id = R.id.summaryText;
            TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (summaryText == null) {
                break missingId;
            }
            id = R.id.titleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            return new ActivityIrregularityBinding((ConstraintLayout) rootView, btResumeRegularizeNow, emptyStateLayout, irregularityListLayout, irregularityRecyclerView, ivResumeCardFlag, loadingLayout, paymentOptionDescriptionText, paymentOptionLayout, paymentOptionNameText, progressBar, subtitleText, summaryLayout, summaryText, titleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
