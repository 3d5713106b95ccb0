package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;

/**
 * The views of the pass purchase screen (layout activity_confirm_buy): the rate block, the payment option block and the buy button; progressOverlay is the included progress overlay.
 */
public final class ConfirmBuyBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView maintext;
    @NonNull
    public final ConstraintLayout clBuy;
    @NonNull
    public final ConstraintLayout btBuyPass;
    @NonNull
    public final TextView tvCardTitle;
    @NonNull
    public final TextView txPeriodo;
    @NonNull
    public final TextView txPreco;
    @NonNull
    public final TextView tvRate;
    @NonNull
    public final ConstraintLayout clOptionPay;
    @NonNull
    public final MaterialButton btPaymentOption;
    @NonNull
    public final MaterialButton btPaymentChange;
    @NonNull
    public final ImageView ivOptionPay;
    @NonNull
    public final TextView txPayment;
    @NonNull
    public final TextView txPaymentDescription;
    @NonNull
    public final MaterialButton btBuyAssinature;
    @NonNull
    public final ProgressBar pbConfirmBuy;
    @NonNull
    public final Included progressOverlay;

    private ConfirmBuyBinding(@NonNull ConstraintLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView maintext, @NonNull ConstraintLayout clBuy, @NonNull ConstraintLayout btBuyPass, @NonNull TextView tvCardTitle, @NonNull TextView txPeriodo, @NonNull TextView txPreco, @NonNull TextView tvRate, @NonNull ConstraintLayout clOptionPay, @NonNull MaterialButton btPaymentOption, @NonNull MaterialButton btPaymentChange, @NonNull ImageView ivOptionPay, @NonNull TextView txPayment, @NonNull TextView txPaymentDescription, @NonNull MaterialButton btBuyAssinature, @NonNull ProgressBar pbConfirmBuy, @NonNull Included progressOverlay) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.maintext = maintext;
        this.clBuy = clBuy;
        this.btBuyPass = btBuyPass;
        this.tvCardTitle = tvCardTitle;
        this.txPeriodo = txPeriodo;
        this.txPreco = txPreco;
        this.tvRate = tvRate;
        this.clOptionPay = clOptionPay;
        this.btPaymentOption = btPaymentOption;
        this.btPaymentChange = btPaymentChange;
        this.ivOptionPay = ivOptionPay;
        this.txPayment = txPayment;
        this.txPaymentDescription = txPaymentDescription;
        this.btBuyAssinature = btBuyAssinature;
        this.pbConfirmBuy = pbConfirmBuy;
        this.progressOverlay = progressOverlay;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ConfirmBuyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConfirmBuyBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_confirm_buy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Every view is required; the first one missing is named in the exception. */
    @NonNull
    public static ConfirmBuyBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.maintext;
            TextView maintext = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (maintext == null) {
                break missingId;
            }
            id = R.id.clBuy;
            ConstraintLayout clBuy = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clBuy == null) {
                break missingId;
            }
            id = R.id.btBuyPass;
            ConstraintLayout btBuyPass = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (btBuyPass == null) {
                break missingId;
            }
            id = R.id.tvCardTitle;
            TextView tvCardTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCardTitle == null) {
                break missingId;
            }
            id = R.id.txPeriodo;
            TextView txPeriodo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txPeriodo == null) {
                break missingId;
            }
            id = R.id.txPreco;
            TextView txPreco = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txPreco == null) {
                break missingId;
            }
            id = R.id.tvRate;
            TextView tvRate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvRate == null) {
                break missingId;
            }
            id = R.id.clOptionPay;
            ConstraintLayout clOptionPay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clOptionPay == null) {
                break missingId;
            }
            id = R.id.btPaymentOption;
            MaterialButton btPaymentOption = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btPaymentOption == null) {
                break missingId;
            }
            id = R.id.btPaymentChange;
            MaterialButton btPaymentChange = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btPaymentChange == null) {
                break missingId;
            }
            id = R.id.ivOptionPay;
            ImageView ivOptionPay = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivOptionPay == null) {
                break missingId;
            }
            id = R.id.txPayment;
            TextView txPayment = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txPayment == null) {
                break missingId;
            }
            id = R.id.txPaymentDescription;
            TextView txPaymentDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (txPaymentDescription == null) {
                break missingId;
            }
            id = R.id.btBuyAssinature;
            MaterialButton btBuyAssinature = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btBuyAssinature == null) {
                break missingId;
            }
            id = R.id.pbConfirmBuy;
            ProgressBar pbConfirmBuy = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (pbConfirmBuy == null) {
                break missingId;
            }
            id = R.id.progressOverlay;
            View progressOverlayView = ViewBindings.findChildViewById(rootView, id);
            if (progressOverlayView == null) {
                break missingId;
            }
            Included progressOverlay = Included.bind(progressOverlayView);
            return new ConfirmBuyBinding((ConstraintLayout) rootView, toolbar, maintext, clBuy, btBuyPass, tvCardTitle, txPeriodo, txPreco, tvRate, clOptionPay, btPaymentOption, btPaymentChange, ivOptionPay, txPayment, txPaymentDescription, btBuyAssinature, pbConfirmBuy, progressOverlay);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /** The included layout: its root and the one view the screen reaches in it. */
    public static final class Included {
        @NonNull
        public final FrameLayout container;
        @NonNull
        public final ProgressBar pgProgressOverlay;

        private Included(@NonNull FrameLayout container, @NonNull ProgressBar pgProgressOverlay) {
            this.container = container;
            this.pgProgressOverlay = pgProgressOverlay;
        }

        @NonNull
        static Included bind(@NonNull View rootView) {
            ProgressBar pgProgressOverlay = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.pgProgressOverlay);
            if (pgProgressOverlay == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(R.id.pgProgressOverlay)));
            }
            return new Included((FrameLayout) rootView, pgProgressOverlay);
        }
    }
}
