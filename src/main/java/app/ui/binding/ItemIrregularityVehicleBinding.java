package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;

/**
 * One vehicle row of the irregularity popup (layout item_irregularity_vehicle).
 */
public final class ItemIrregularityVehicleBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView cancelarLb;
    @NonNull
    public final TextView placaLb;
    @NonNull
    public final TextView quantidadeVeiculosLb;
    @NonNull
    public final TextView valorTotalLb;

    private ItemIrregularityVehicleBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelarLb, @NonNull TextView placaLb, @NonNull TextView quantidadeVeiculosLb, @NonNull TextView valorTotalLb) {
        this.rootView = rootView;
        this.cancelarLb = cancelarLb;
        this.placaLb = placaLb;
        this.quantidadeVeiculosLb = quantidadeVeiculosLb;
        this.valorTotalLb = valorTotalLb;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemIrregularityVehicleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemIrregularityVehicleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_irregularity_vehicle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Every view is required; the first one missing is named in the exception. */
    @NonNull
    public static ItemIrregularityVehicleBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.cancelarLb;
            TextView cancelarLb = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (cancelarLb == null) {
                break missingId;
            }
            id = R.id.placaLb;
            TextView placaLb = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (placaLb == null) {
                break missingId;
            }
            id = R.id.quantidadeVeiculosLb;
            TextView quantidadeVeiculosLb = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (quantidadeVeiculosLb == null) {
                break missingId;
            }
            id = R.id.valorTotalLb;
            TextView valorTotalLb = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valorTotalLb == null) {
                break missingId;
            }
            return new ItemIrregularityVehicleBinding((ConstraintLayout) rootView, cancelarLb, placaLb, quantidadeVeiculosLb, valorTotalLb);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
