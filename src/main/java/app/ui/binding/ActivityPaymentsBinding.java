package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/**
 * The views of the payment options screen (layout activity_payments).
 */
public final class ActivityPaymentsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView pager;
    @NonNull
    public final RecyclerView rvListPayment;
    @NonNull
    public final ImageView tabs;

    private ActivityPaymentsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView pager, @NonNull RecyclerView rvListPayment, @NonNull ImageView tabs) {
        this.rootView = rootView;
        this.pager = pager;
        this.rvListPayment = rvListPayment;
        this.tabs = tabs;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPaymentsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPaymentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_payments, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Every view is required; the first one missing is named in the exception. */
    @NonNull
    public static ActivityPaymentsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.pager;
            TextView pager = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }
            id = R.id.rvListPayment;
            RecyclerView rvListPayment = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvListPayment == null) {
                break missingId;
            }
            id = R.id.tabs;
            ImageView tabs = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }
            return new ActivityPaymentsBinding((ConstraintLayout) rootView, pager, rvListPayment, tabs);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
