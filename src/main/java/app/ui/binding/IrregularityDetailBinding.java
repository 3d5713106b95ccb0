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
 * The texts of one irregularity's detail row (layout item_irregularity_detail), as
 * IrregularityDetailViewHolder reads them.
 */
public final class IrregularityDetailBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView tvLabelLicensePlateText;
    public final TextView tvIrregularityPlate;
    public final TextView tvLabelNumLicenseText;
    public final TextView tvNumAvisoIrregularities;
    public final TextView tvLabelDataHourIrregularities;
    public final TextView tvDateHourIrregularities;
    public final TextView tvLabelExpirationText;
    public final TextView tvLabelDateText;
    public final TextView tvLabelAddressIrregularitiesDetail;
    public final TextView tvAddressIrregularitiesDetail;
    public final TextView tvHelpIrregularitiesDetail;
    public final TextView tvLabelIrregularityIrregularities;
    public final TextView tvEstadoAvisoIrregularities;
    public final TextView tvLabelExpiracaoIrregularities;
    public final TextView tvExpiracaoIrregularitiesDetail;
    public final TextView tvIrregularityLabelTotalValue;
    public final TextView tvIrregularityTotalValue;

    /** The ids of the texts, in the order of the fields. */
    private static final int[] TEXT_IDS = {
            R.id.tvLabelLicensePlateText,
            R.id.tvIrregularityPlate,
            R.id.tvLabelNumLicenseText,
            R.id.tvNumAvisoIrregularities,
            R.id.tvLabelDataHourIrregularities,
            R.id.tvDateHourIrregularities,
            R.id.tvLabelExpirationText,
            R.id.tvLabelDateText,
            R.id.tvLabelAddressIrregularitiesDetail,
            R.id.tvAddressIrregularitiesDetail,
            R.id.tvHelpIrregularitiesDetail,
            R.id.tvLabelIrregularityIrregularities,
            R.id.tvEstadoAvisoIrregularities,
            R.id.tvLabelExpiracaoIrregularities,
            R.id.tvExpiracaoIrregularitiesDetail,
            R.id.tvIrregularityLabelTotalValue,
            R.id.tvIrregularityTotalValue,
    };

    private IrregularityDetailBinding(ConstraintLayout rootView, TextView[] texts) {
        this.rootView = rootView;
        this.tvLabelLicensePlateText = texts[0];
        this.tvIrregularityPlate = texts[1];
        this.tvLabelNumLicenseText = texts[2];
        this.tvNumAvisoIrregularities = texts[3];
        this.tvLabelDataHourIrregularities = texts[4];
        this.tvDateHourIrregularities = texts[5];
        this.tvLabelExpirationText = texts[6];
        this.tvLabelDateText = texts[7];
        this.tvLabelAddressIrregularitiesDetail = texts[8];
        this.tvAddressIrregularitiesDetail = texts[9];
        this.tvHelpIrregularitiesDetail = texts[10];
        this.tvLabelIrregularityIrregularities = texts[11];
        this.tvEstadoAvisoIrregularities = texts[12];
        this.tvLabelExpiracaoIrregularities = texts[13];
        this.tvExpiracaoIrregularitiesDetail = texts[14];
        this.tvIrregularityLabelTotalValue = texts[15];
        this.tvIrregularityTotalValue = texts[16];
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static IrregularityDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_irregularity_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the layout's views; throws naming the first text that is missing. */
    public static IrregularityDetailBinding bind(View rootView) {
        TextView[] texts = new TextView[TEXT_IDS.length];
        for (int i = 0; i < TEXT_IDS.length; i++) {
            texts[i] = (TextView) ViewBindings.findChildViewById(rootView, TEXT_IDS[i]);
            if (texts[i] == null) {
                String missingId = rootView.getResources().getResourceName(TEXT_IDS[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        return new IrregularityDetailBinding((ConstraintLayout) rootView, texts);
    }
}
