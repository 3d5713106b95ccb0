package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;

/**
 * The views of the bike pass purchase screen (layout activity_confirm_new_buy_bikes): four sections (city, ticket, tax, payment), each a header row and a content list; loader is the included loading layout.
 */
public final class ActivityConfirmNewBuyBikesBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final AppCompatImageButton backButton;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvInfo;
    @NonNull
    public final MaterialButton buyButton;
    @NonNull
    public final ConstraintLayout cityHeaderLayout;
    @NonNull
    public final ConstraintLayout cityHeader;
    @NonNull
    public final AppCompatImageButton tvArrowDownCity;
    @NonNull
    public final ConstraintLayout cityContentLayout;
    @NonNull
    public final ConstraintLayout cityDetails;
    @NonNull
    public final RecyclerView cityRecyclerview;
    @NonNull
    public final ConstraintLayout ticketHeaderLayout;
    @NonNull
    public final ConstraintLayout ticketHeader;
    @NonNull
    public final TextView tvTicketName;
    @NonNull
    public final AppCompatImageButton tvArrowDownTicket;
    @NonNull
    public final ConstraintLayout ticketContentLayout;
    @NonNull
    public final ConstraintLayout ticketDetails;
    @NonNull
    public final RecyclerView buyPassRecyclerview;
    @NonNull
    public final ConstraintLayout taxHeaderLayout;
    @NonNull
    public final ConstraintLayout taxHeader;
    @NonNull
    public final TextView tvTaxName;
    @NonNull
    public final TextView tvTaxDescription;
    @NonNull
    public final AppCompatImageButton tvArrowDownTax;
    @NonNull
    public final ConstraintLayout taxContentLayout;
    @NonNull
    public final ConstraintLayout taxDetails;
    @NonNull
    public final RecyclerView taxRecyclerview;
    @NonNull
    public final ConstraintLayout paymentHeaderLayout;
    @NonNull
    public final ConstraintLayout clPay;
    @NonNull
    public final TextView tvPaymentName;
    @NonNull
    public final AppCompatImageButton tvArrowDownPay;
    @NonNull
    public final ConstraintLayout paymentContentLayout;
    @NonNull
    public final ConstraintLayout payDetails;
    @NonNull
    public final RecyclerView paymentRecyclerview;
    @NonNull
    public final Included loader;

    private ActivityConfirmNewBuyBikesBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageButton backButton, @NonNull TextView tvTitle, @NonNull TextView tvInfo, @NonNull MaterialButton buyButton, @NonNull ConstraintLayout cityHeaderLayout, @NonNull ConstraintLayout cityHeader, @NonNull AppCompatImageButton tvArrowDownCity, @NonNull ConstraintLayout cityContentLayout, @NonNull ConstraintLayout cityDetails, @NonNull RecyclerView cityRecyclerview, @NonNull ConstraintLayout ticketHeaderLayout, @NonNull ConstraintLayout ticketHeader, @NonNull TextView tvTicketName, @NonNull AppCompatImageButton tvArrowDownTicket, @NonNull ConstraintLayout ticketContentLayout, @NonNull ConstraintLayout ticketDetails, @NonNull RecyclerView buyPassRecyclerview, @NonNull ConstraintLayout taxHeaderLayout, @NonNull ConstraintLayout taxHeader, @NonNull TextView tvTaxName, @NonNull TextView tvTaxDescription, @NonNull AppCompatImageButton tvArrowDownTax, @NonNull ConstraintLayout taxContentLayout, @NonNull ConstraintLayout taxDetails, @NonNull RecyclerView taxRecyclerview, @NonNull ConstraintLayout paymentHeaderLayout, @NonNull ConstraintLayout clPay, @NonNull TextView tvPaymentName, @NonNull AppCompatImageButton tvArrowDownPay, @NonNull ConstraintLayout paymentContentLayout, @NonNull ConstraintLayout payDetails, @NonNull RecyclerView paymentRecyclerview, @NonNull Included loader) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.tvTitle = tvTitle;
        this.tvInfo = tvInfo;
        this.buyButton = buyButton;
        this.cityHeaderLayout = cityHeaderLayout;
        this.cityHeader = cityHeader;
        this.tvArrowDownCity = tvArrowDownCity;
        this.cityContentLayout = cityContentLayout;
        this.cityDetails = cityDetails;
        this.cityRecyclerview = cityRecyclerview;
        this.ticketHeaderLayout = ticketHeaderLayout;
        this.ticketHeader = ticketHeader;
        this.tvTicketName = tvTicketName;
        this.tvArrowDownTicket = tvArrowDownTicket;
        this.ticketContentLayout = ticketContentLayout;
        this.ticketDetails = ticketDetails;
        this.buyPassRecyclerview = buyPassRecyclerview;
        this.taxHeaderLayout = taxHeaderLayout;
        this.taxHeader = taxHeader;
        this.tvTaxName = tvTaxName;
        this.tvTaxDescription = tvTaxDescription;
        this.tvArrowDownTax = tvArrowDownTax;
        this.taxContentLayout = taxContentLayout;
        this.taxDetails = taxDetails;
        this.taxRecyclerview = taxRecyclerview;
        this.paymentHeaderLayout = paymentHeaderLayout;
        this.clPay = clPay;
        this.tvPaymentName = tvPaymentName;
        this.tvArrowDownPay = tvArrowDownPay;
        this.paymentContentLayout = paymentContentLayout;
        this.payDetails = payDetails;
        this.paymentRecyclerview = paymentRecyclerview;
        this.loader = loader;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityConfirmNewBuyBikesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityConfirmNewBuyBikesBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_confirm_new_buy_bikes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Every view is required; the first one missing is named in the exception. */
    @NonNull
    public static ActivityConfirmNewBuyBikesBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.backButton;
            AppCompatImageButton backButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.tvTitle;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.tvInfo;
            TextView tvInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }
            id = R.id.buyButton;
            MaterialButton buyButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (buyButton == null) {
                break missingId;
            }
            id = R.id.cityHeaderLayout;
            ConstraintLayout cityHeaderLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (cityHeaderLayout == null) {
                break missingId;
            }
            id = R.id.cityHeader;
            ConstraintLayout cityHeader = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (cityHeader == null) {
                break missingId;
            }
            id = R.id.tvArrowDownCity;
            AppCompatImageButton tvArrowDownCity = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (tvArrowDownCity == null) {
                break missingId;
            }
            id = R.id.cityContentLayout;
            ConstraintLayout cityContentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (cityContentLayout == null) {
                break missingId;
            }
            id = R.id.cityDetails;
            ConstraintLayout cityDetails = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (cityDetails == null) {
                break missingId;
            }
            id = R.id.cityRecyclerview;
            RecyclerView cityRecyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (cityRecyclerview == null) {
                break missingId;
            }
            id = R.id.ticketHeaderLayout;
            ConstraintLayout ticketHeaderLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (ticketHeaderLayout == null) {
                break missingId;
            }
            id = R.id.ticketHeader;
            ConstraintLayout ticketHeader = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (ticketHeader == null) {
                break missingId;
            }
            id = R.id.tvTicketName;
            TextView tvTicketName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTicketName == null) {
                break missingId;
            }
            id = R.id.tvArrowDownTicket;
            AppCompatImageButton tvArrowDownTicket = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (tvArrowDownTicket == null) {
                break missingId;
            }
            id = R.id.ticketContentLayout;
            ConstraintLayout ticketContentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (ticketContentLayout == null) {
                break missingId;
            }
            id = R.id.ticketDetails;
            ConstraintLayout ticketDetails = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (ticketDetails == null) {
                break missingId;
            }
            id = R.id.buyPassRecyclerview;
            RecyclerView buyPassRecyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (buyPassRecyclerview == null) {
                break missingId;
            }
            id = R.id.taxHeaderLayout;
            ConstraintLayout taxHeaderLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (taxHeaderLayout == null) {
                break missingId;
            }
            id = R.id.taxHeader;
            ConstraintLayout taxHeader = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (taxHeader == null) {
                break missingId;
            }
            id = R.id.tvTaxName;
            TextView tvTaxName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTaxName == null) {
                break missingId;
            }
            id = R.id.tvTaxDescription;
            TextView tvTaxDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTaxDescription == null) {
                break missingId;
            }
            id = R.id.tvArrowDownTax;
            AppCompatImageButton tvArrowDownTax = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (tvArrowDownTax == null) {
                break missingId;
            }
            id = R.id.taxContentLayout;
            ConstraintLayout taxContentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (taxContentLayout == null) {
                break missingId;
            }
            id = R.id.taxDetails;
            ConstraintLayout taxDetails = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (taxDetails == null) {
                break missingId;
            }
            id = R.id.taxRecyclerview;
            RecyclerView taxRecyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (taxRecyclerview == null) {
                break missingId;
            }
            id = R.id.paymentHeaderLayout;
            ConstraintLayout paymentHeaderLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (paymentHeaderLayout == null) {
                break missingId;
            }
            id = R.id.clPay;
            ConstraintLayout clPay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clPay == null) {
                break missingId;
            }
            id = R.id.tvPaymentName;
            TextView tvPaymentName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvPaymentName == null) {
                break missingId;
            }
            id = R.id.tvArrowDownPay;
            AppCompatImageButton tvArrowDownPay = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (tvArrowDownPay == null) {
                break missingId;
            }
            id = R.id.paymentContentLayout;
            ConstraintLayout paymentContentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (paymentContentLayout == null) {
                break missingId;
            }
            id = R.id.payDetails;
            ConstraintLayout payDetails = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (payDetails == null) {
                break missingId;
            }
            id = R.id.paymentRecyclerview;
            RecyclerView paymentRecyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (paymentRecyclerview == null) {
                break missingId;
            }
            id = R.id.loader;
            View loaderView = ViewBindings.findChildViewById(rootView, id);
            if (loaderView == null) {
                break missingId;
            }
            Included loader = Included.bind(loaderView);
            return new ActivityConfirmNewBuyBikesBinding((ConstraintLayout) rootView, backButton, tvTitle, tvInfo, buyButton, cityHeaderLayout, cityHeader, tvArrowDownCity, cityContentLayout, cityDetails, cityRecyclerview, ticketHeaderLayout, ticketHeader, tvTicketName, tvArrowDownTicket, ticketContentLayout, ticketDetails, buyPassRecyclerview, taxHeaderLayout, taxHeader, tvTaxName, tvTaxDescription, tvArrowDownTax, taxContentLayout, taxDetails, taxRecyclerview, paymentHeaderLayout, clPay, tvPaymentName, tvArrowDownPay, paymentContentLayout, payDetails, paymentRecyclerview, loader);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The included layout: its root and the one view the screen reaches in it. */
    public static final class Included {
        @NonNull
        public final FrameLayout container;
        @NonNull
        public final ProgressBar loaderProgress;

        private Included(@NonNull FrameLayout container, @NonNull ProgressBar loaderProgress) {
            this.container = container;
            this.loaderProgress = loaderProgress;
        }

        @NonNull
        static Included bind(@NonNull View rootView) {
            ProgressBar loaderProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.loaderProgress);
            if (loaderProgress == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(R.id.loaderProgress)));
            }
            return new Included((FrameLayout) rootView, loaderProgress);
        }
    }
}
