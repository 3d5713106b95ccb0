package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;

/**
 * Views of one irregularity's details (item_irregularity_history_detail): each value with its
 * label, and the help text.
 */
public final class ItemIrregularityHistoryBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView tvLabelLicensePlateText;
    public final TextView tvIrregularityPlate;
    public final TextView tvIrregularityLabelTotalValue;
    public final TextView tvIrregularityTotalValue;
    public final TextView tvLabelNumLicenseText;
    public final TextView tvNumAvisoIrregularities;
    public final TextView tvLabelDataHourIrregularities;
    public final TextView tvDateHourIrregularities;
    public final TextView tvHelpIrregularitiesDetail;
    public final TextView tvLabelAddressIrregularitiesDetail;
    public final TextView tvAddressIrregularitiesDetail;
    public final TextView tvLabelExpiracaoIrregularities;
    public final TextView tvExpiracaoIrregularitiesDetail;
    public final TextView tvLabelIrregularityIrregularities;
    public final TextView tvEstadoAvisoIrregularities;
    public final TextView tvLabelPaymentIrregularities;
    public final TextView tvPaymentIrregularities;

    /** The ids of the texts, in the order of the fields. */
    private static final int[] TEXT_IDS = {
            R.id.tvLabelLicensePlateText, R.id.tvIrregularityPlate, R.id.tvIrregularityLabelTotalValue,
            R.id.tvIrregularityTotalValue, R.id.tvLabelNumLicenseText, R.id.tvNumAvisoIrregularities,
            R.id.tvLabelDataHourIrregularities, R.id.tvDateHourIrregularities, R.id.tvHelpIrregularitiesDetail,
            R.id.tvLabelAddressIrregularitiesDetail, R.id.tvAddressIrregularitiesDetail,
            R.id.tvLabelExpiracaoIrregularities, R.id.tvExpiracaoIrregularitiesDetail,
            R.id.tvLabelIrregularityIrregularities, R.id.tvEstadoAvisoIrregularities,
            R.id.tvLabelPaymentIrregularities, R.id.tvPaymentIrregularities,
    };

    private ItemIrregularityHistoryBinding(ConstraintLayout rootView, TextView[] texts) {
        this.rootView = rootView;
        this.tvLabelLicensePlateText = texts[0];
        this.tvIrregularityPlate = texts[1];
        this.tvIrregularityLabelTotalValue = texts[2];
        this.tvIrregularityTotalValue = texts[3];
        this.tvLabelNumLicenseText = texts[4];
        this.tvNumAvisoIrregularities = texts[5];
        this.tvLabelDataHourIrregularities = texts[6];
        this.tvDateHourIrregularities = texts[7];
        this.tvHelpIrregularitiesDetail = texts[8];
        this.tvLabelAddressIrregularitiesDetail = texts[9];
        this.tvAddressIrregularitiesDetail = texts[10];
        this.tvLabelExpiracaoIrregularities = texts[11];
        this.tvExpiracaoIrregularitiesDetail = texts[12];
        this.tvLabelIrregularityIrregularities = texts[13];
        this.tvEstadoAvisoIrregularities = texts[14];
        this.tvLabelPaymentIrregularities = texts[15];
        this.tvPaymentIrregularities = texts[16];
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemIrregularityHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_irregularity_history_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the layout's views; throws naming the first text that is missing. */
    public static ItemIrregularityHistoryBinding bind(View rootView) {
        TextView[] texts = new TextView[TEXT_IDS.length];
        for (int i = 0; i < TEXT_IDS.length; i++) {
            texts[i] = (TextView) ViewBindings.findChildViewById(rootView, TEXT_IDS[i]);
            if (texts[i] == null) {
                String missingId = rootView.getResources().getResourceName(TEXT_IDS[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new ItemIrregularityHistoryBinding((ConstraintLayout) rootView, texts);
    }
}
