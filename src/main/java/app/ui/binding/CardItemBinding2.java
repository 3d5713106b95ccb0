package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import br.com.renvavex.plataformamobc.R;

/**
 * One class for several layouts: the irregularity history card, the rate row of a vehicle and the
 * credits screen. Each constructor fills the fields of its layout; the others stay null.
 */
public final class CardItemBinding2 implements ViewBinding {
    public final View root;

    // Generic card slots (ticket and station cards); readers cast each slot to what their layout holds.
    public final Object primaryButton;
    public final Object secondaryButton;
    public final Object header;
    public final Object content;
    public final Object toggle;
    public final Object description;
    public final Object details;
    public final Object label;
    public final Object title;

    // Irregularity history card (item_irregularity_history)
    public final ConstraintLayout cardMiddle;
    public final TextView tvDateHourIrregularities;
    public final TextView tvIrregularityPlate;
    public final TextView tvIrregularityTotalValue;
    public final TextView tvLabelDataHourIrregularities;
    public final TextView tvLabelLicensePlateText;
    public final TextView tvLabelNumLicenseText;
    public final TextView tvLabelTotalValue;
    public final TextView tvNumAvisoIrregularities;

    // Rate row of a vehicle (item_vehicle_detail)
    public final ConstraintLayout clRate;
    public final AppCompatImageView ivHelp;
    public final ImageView ivVehicle;
    public final TextView tvCzad;
    public final TextView tvDiscountLabel;
    public final TextView tvNameCity;
    public final TextView tvPriceRate;
    public final TextView tvTitleCity;
    public final TextView tvTotalLabel;

    // Credits screen (fragment_credits)
    public final TextView textCredit;
    public final View layoutWallet;
    public final TextView textWallet;
    public final TextView buttonAddBalance;
    public final View cardRegisterCard;
    public final View cardHistory;
    public final View cardConfirmBuy;
    public final View cardBuyCredits;
    public final TextView ticketTypeView;

    /** The irregularity history card; the texts come in the order of their ids. */
    public CardItemBinding2(MaterialCardView root, ConstraintLayout cardMiddle, TextView tvDateHourIrregularities,
            TextView tvIrregularityPlate, TextView tvIrregularityTotalValue, TextView tvLabelDataHourIrregularities,
            TextView tvLabelLicensePlateText, TextView tvLabelNumLicenseText, TextView tvLabelTotalValue,
            TextView tvNumAvisoIrregularities) {
        this.root = root;
        this.cardMiddle = cardMiddle;
        this.tvDateHourIrregularities = tvDateHourIrregularities;
        this.tvIrregularityPlate = tvIrregularityPlate;
        this.tvIrregularityTotalValue = tvIrregularityTotalValue;
        this.tvLabelDataHourIrregularities = tvLabelDataHourIrregularities;
        this.tvLabelLicensePlateText = tvLabelLicensePlateText;
        this.tvLabelNumLicenseText = tvLabelNumLicenseText;
        this.tvLabelTotalValue = tvLabelTotalValue;
        this.tvNumAvisoIrregularities = tvNumAvisoIrregularities;
        this.clRate = null;
        this.ivHelp = null;
        this.ivVehicle = null;
        this.tvCzad = null;
        this.tvDiscountLabel = null;
        this.tvNameCity = null;
        this.tvPriceRate = null;
        this.tvTitleCity = null;
        this.tvTotalLabel = null;
        this.textCredit = null;
        this.layoutWallet = null;
        this.textWallet = null;
        this.buttonAddBalance = null;
        this.cardRegisterCard = null;
        this.cardHistory = null;
        this.cardConfirmBuy = null;
        this.cardBuyCredits = null;
        this.ticketTypeView = null;
        this.primaryButton = null;
        this.secondaryButton = null;
        this.header = null;
        this.content = null;
        this.toggle = null;
        this.description = null;
        this.details = null;
        this.label = null;
        this.title = null;
    }

    /** The rate row of a vehicle; the texts come in the order of their ids. */
    public CardItemBinding2(ConstraintLayout root, ConstraintLayout clRate, AppCompatImageView ivHelp,
            ImageView ivVehicle, TextView tvCzad, TextView tvDiscountLabel, TextView tvNameCity, TextView tvPriceRate,
            TextView tvTitleCity, TextView tvTotalLabel) {
        this.root = root;
        this.cardMiddle = null;
        this.tvDateHourIrregularities = null;
        this.tvIrregularityPlate = null;
        this.tvIrregularityTotalValue = null;
        this.tvLabelDataHourIrregularities = null;
        this.tvLabelLicensePlateText = null;
        this.tvLabelNumLicenseText = null;
        this.tvLabelTotalValue = null;
        this.tvNumAvisoIrregularities = null;
        this.clRate = clRate;
        this.ivHelp = ivHelp;
        this.ivVehicle = ivVehicle;
        this.tvCzad = tvCzad;
        this.tvDiscountLabel = tvDiscountLabel;
        this.tvNameCity = tvNameCity;
        this.tvPriceRate = tvPriceRate;
        this.tvTitleCity = tvTitleCity;
        this.tvTotalLabel = tvTotalLabel;
        this.textCredit = null;
        this.layoutWallet = null;
        this.textWallet = null;
        this.buttonAddBalance = null;
        this.cardRegisterCard = null;
        this.cardHistory = null;
        this.cardConfirmBuy = null;
        this.cardBuyCredits = null;
        this.ticketTypeView = null;
        this.primaryButton = null;
        this.secondaryButton = null;
        this.header = null;
        this.content = null;
        this.toggle = null;
        this.description = null;
        this.details = null;
        this.label = null;
        this.title = null;
    }

    private CardItemBinding2(View root, TextView textCredit, View layoutWallet, TextView textWallet,
            TextView buttonAddBalance, View cardRegisterCard, View cardHistory, View cardConfirmBuy,
            View cardBuyCredits, TextView ticketTypeView) {
        this.root = root;
        this.cardMiddle = null;
        this.tvDateHourIrregularities = null;
        this.tvIrregularityPlate = null;
        this.tvIrregularityTotalValue = null;
        this.tvLabelDataHourIrregularities = null;
        this.tvLabelLicensePlateText = null;
        this.tvLabelNumLicenseText = null;
        this.tvLabelTotalValue = null;
        this.tvNumAvisoIrregularities = null;
        this.clRate = null;
        this.ivHelp = null;
        this.ivVehicle = null;
        this.tvCzad = null;
        this.tvDiscountLabel = null;
        this.tvNameCity = null;
        this.tvPriceRate = null;
        this.tvTitleCity = null;
        this.tvTotalLabel = null;
        this.textCredit = textCredit;
        this.layoutWallet = layoutWallet;
        this.textWallet = textWallet;
        this.buttonAddBalance = buttonAddBalance;
        this.cardRegisterCard = cardRegisterCard;
        this.cardHistory = cardHistory;
        this.cardConfirmBuy = cardConfirmBuy;
        this.cardBuyCredits = cardBuyCredits;
        this.ticketTypeView = ticketTypeView;
        this.primaryButton = null;
        this.secondaryButton = null;
        this.header = null;
        this.content = null;
        this.toggle = null;
        this.description = null;
        this.details = null;
        this.label = null;
        this.title = null;
    }

    /** Binds the credits screen (fragment_credits). */
    public static CardItemBinding2 bind(View view) {
        int[] ids = {R.id.textCredit, R.id.layoutWallet, R.id.textWallet, R.id.buttonAddBalance,
                R.id.cardRegisterCard, R.id.cardHistory, R.id.cardConfirmBuy, R.id.cardBuyCredits, R.id.ticketTypeView};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                String resourceName = view.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        return new CardItemBinding2(view, (TextView) views[0], views[1], (TextView) views[2], (TextView) views[3],
                views[4], views[5], views[6], views[7], (TextView) views[8]);
    }

    /** A card of ten views: the root and nine slots, which the caller reads by its layout's widgets. */
    public CardItemBinding2(View root, Object primaryButton, Object secondaryButton, Object header, Object content,
            Object toggle, Object description, Object details, Object label, Object title) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.header = header;
        this.content = content;
        this.toggle = toggle;
        this.description = description;
        this.details = details;
        this.label = label;
        this.title = title;
        this.cardMiddle = null;
        this.tvDateHourIrregularities = null;
        this.tvIrregularityPlate = null;
        this.tvIrregularityTotalValue = null;
        this.tvLabelDataHourIrregularities = null;
        this.tvLabelLicensePlateText = null;
        this.tvLabelNumLicenseText = null;
        this.tvLabelTotalValue = null;
        this.tvNumAvisoIrregularities = null;
        this.clRate = null;
        this.ivHelp = null;
        this.ivVehicle = null;
        this.tvCzad = null;
        this.tvDiscountLabel = null;
        this.tvNameCity = null;
        this.tvPriceRate = null;
        this.tvTitleCity = null;
        this.tvTotalLabel = null;
        this.textCredit = null;
        this.layoutWallet = null;
        this.textWallet = null;
        this.buttonAddBalance = null;
        this.cardRegisterCard = null;
        this.cardHistory = null;
        this.cardConfirmBuy = null;
        this.cardBuyCredits = null;
        this.ticketTypeView = null;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
