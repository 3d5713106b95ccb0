package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;

/**
 * The views of the card and payment method chooser (layout activity_turn_card): the saved cards list with its empty state and one row per other payment method.
 */
public final class TurnCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView imageClose;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final RecyclerView turnCardRecyclerview;
    @NonNull
    public final ConstraintLayout layoutEmptyCards;
    @NonNull
    public final TextView textEmptyCardsInfo;
    @NonNull
    public final MaterialButton buttonAddNewCard;
    @NonNull
    public final MaterialButton buttonAccount;
    @NonNull
    public final ConstraintLayout layoutCredit;
    @NonNull
    public final TextView textCredit;
    @NonNull
    public final ConstraintLayout layoutWallet;
    @NonNull
    public final TextView textWalletValue;
    @NonNull
    public final ConstraintLayout layoutCreditCad;
    @NonNull
    public final TextView textCreditCad;
    @NonNull
    public final ConstraintLayout layoutPaymentSlip;
    @NonNull
    public final TextView textPaymentSlip;
    @NonNull
    public final ConstraintLayout layoutPicpay;
    @NonNull
    public final TextView textPicpay;
    @NonNull
    public final ConstraintLayout layoutPix;
    @NonNull
    public final TextView textPixTitle;
    @NonNull
    public final TextView textPix;

    private TurnCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageClose, @NonNull TextView textTitle, @NonNull ProgressBar progressBar, @NonNull RecyclerView turnCardRecyclerview, @NonNull ConstraintLayout layoutEmptyCards, @NonNull TextView textEmptyCardsInfo, @NonNull MaterialButton buttonAddNewCard, @NonNull MaterialButton buttonAccount, @NonNull ConstraintLayout layoutCredit, @NonNull TextView textCredit, @NonNull ConstraintLayout layoutWallet, @NonNull TextView textWalletValue, @NonNull ConstraintLayout layoutCreditCad, @NonNull TextView textCreditCad, @NonNull ConstraintLayout layoutPaymentSlip, @NonNull TextView textPaymentSlip, @NonNull ConstraintLayout layoutPicpay, @NonNull TextView textPicpay, @NonNull ConstraintLayout layoutPix, @NonNull TextView textPixTitle, @NonNull TextView textPix) {
        this.rootView = rootView;
        this.imageClose = imageClose;
        this.textTitle = textTitle;
        this.progressBar = progressBar;
        this.turnCardRecyclerview = turnCardRecyclerview;
        this.layoutEmptyCards = layoutEmptyCards;
        this.textEmptyCardsInfo = textEmptyCardsInfo;
        this.buttonAddNewCard = buttonAddNewCard;
        this.buttonAccount = buttonAccount;
        this.layoutCredit = layoutCredit;
        this.textCredit = textCredit;
        this.layoutWallet = layoutWallet;
        this.textWalletValue = textWalletValue;
        this.layoutCreditCad = layoutCreditCad;
        this.textCreditCad = textCreditCad;
        this.layoutPaymentSlip = layoutPaymentSlip;
        this.textPaymentSlip = textPaymentSlip;
        this.layoutPicpay = layoutPicpay;
        this.textPicpay = textPicpay;
        this.layoutPix = layoutPix;
        this.textPixTitle = textPixTitle;
        this.textPix = textPix;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TurnCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TurnCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_turn_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Every view is required; the first one missing is named in the exception. */
    @NonNull
    public static TurnCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.imageClose;
            ImageView imageClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageClose == null) {
                break missingId;
            }
            id = R.id.textTitle;
            TextView textTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textTitle == null) {
                break missingId;
            }
            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.turnCardRecyclerview;
            RecyclerView turnCardRecyclerview = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (turnCardRecyclerview == null) {
                break missingId;
            }
            id = R.id.layoutEmptyCards;
            ConstraintLayout layoutEmptyCards = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutEmptyCards == null) {
                break missingId;
            }
            id = R.id.textEmptyCardsInfo;
            TextView textEmptyCardsInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textEmptyCardsInfo == null) {
                break missingId;
            }
            id = R.id.buttonAddNewCard;
            MaterialButton buttonAddNewCard = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonAddNewCard == null) {
                break missingId;
            }
            id = R.id.buttonAccount;
            MaterialButton buttonAccount = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (buttonAccount == null) {
                break missingId;
            }
            id = R.id.layoutCredit;
            ConstraintLayout layoutCredit = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutCredit == null) {
                break missingId;
            }
            id = R.id.textCredit;
            TextView textCredit = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textCredit == null) {
                break missingId;
            }
            id = R.id.layoutWallet;
            ConstraintLayout layoutWallet = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutWallet == null) {
                break missingId;
            }
            id = R.id.textWalletValue;
            TextView textWalletValue = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textWalletValue == null) {
                break missingId;
            }
            id = R.id.layoutCreditCad;
            ConstraintLayout layoutCreditCad = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutCreditCad == null) {
                break missingId;
            }
            id = R.id.textCreditCad;
            TextView textCreditCad = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textCreditCad == null) {
                break missingId;
            }
            id = R.id.layoutPaymentSlip;
            ConstraintLayout layoutPaymentSlip = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutPaymentSlip == null) {
                break missingId;
            }
            id = R.id.textPaymentSlip;
            TextView textPaymentSlip = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textPaymentSlip == null) {
                break missingId;
            }
            id = R.id.layoutPicpay;
            ConstraintLayout layoutPicpay = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutPicpay == null) {
                break missingId;
            }
            id = R.id.textPicpay;
            TextView textPicpay = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textPicpay == null) {
                break missingId;
            }
            id = R.id.layoutPix;
            ConstraintLayout layoutPix = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutPix == null) {
                break missingId;
            }
            id = R.id.textPixTitle;
            TextView textPixTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textPixTitle == null) {
                break missingId;
            }
            id = R.id.textPix;
            TextView textPix = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textPix == null) {
                break missingId;
            }
            return new TurnCardBinding((ConstraintLayout) rootView, imageClose, textTitle, progressBar, turnCardRecyclerview, layoutEmptyCards, textEmptyCardsInfo, buttonAddNewCard, buttonAccount, layoutCredit, textCredit, layoutWallet, textWalletValue, layoutCreditCad, textCreditCad, layoutPaymentSlip, textPaymentSlip, layoutPicpay, textPicpay, layoutPix, textPixTitle, textPix);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
