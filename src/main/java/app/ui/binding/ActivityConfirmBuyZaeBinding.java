package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.viewbinding.ViewBinding;

import br.com.renvavex.plataformamobc.R;

/**
 * Views of ConfirmBuyZaeActivity's layout (activity_confirm_buy_zae), in the order the activity
 * looks them up.
 */
public final class ActivityConfirmBuyZaeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final MaterialButton btBuyZae;
    public final SwitchMaterial swAlarm;
    public final ConstraintLayout clOptionRate;
    public final ConstraintLayout clOptionPay;
    public final ConstraintLayout clCardPrice;
    public final ConstraintLayout clExtraOption;
    public final ConstraintLayout clSecondaryLink;
    public final ImageButton ibChangeRate;
    public final ImageView ivOptionPay;
    public final ImageView ivWalletAction;
    public final ImageView ivAlarmInfo;
    public final AppCompatImageButton ibLink;
    public final ImageView ivVehicleType;
    public final ProgressBar pbButton;
    public final ProgressOverlayBinding loadingLayout;
    public final TextView tvTitle;
    public final TextView tvPlate;
    public final TextView tvRateTitle;
    public final TextView tvRateDescription;
    public final TextView tvPrice;
    public final TextView tvCardPrice;
    public final TextView tvFullPrice;
    public final TextView tvPaymentTitle;
    public final TextView tvPaymentDescription;
    public final TextView tvDisclaimer;
    /** The chosen pending quantity (or the prompt to choose one). */
    public final TextView emptyText;
    /** The inactivity countdown. */
    public final TextView timerText;

    public ActivityConfirmBuyZaeBinding(ConstraintLayout rootView, MaterialButton btBuyZae, SwitchMaterial swAlarm,
            ConstraintLayout clOptionRate, ConstraintLayout clOptionPay, ConstraintLayout clCardPrice,
            ConstraintLayout clExtraOption, ConstraintLayout clSecondaryLink, ImageButton ibChangeRate,
            ImageView ivOptionPay, ImageView ivWalletAction, ImageView ivAlarmInfo, AppCompatImageButton ibLink,
            ImageView ivVehicleType, ProgressBar pbButton, ProgressOverlayBinding loadingLayout, TextView tvTitle,
            TextView tvPlate, TextView tvRateTitle, TextView tvRateDescription, TextView tvPrice,
            TextView tvCardPrice, TextView tvFullPrice, TextView tvPaymentTitle, TextView tvPaymentDescription,
            TextView tvDisclaimer, TextView emptyText, TextView timerText) {
        this.rootView = rootView;
        this.btBuyZae = btBuyZae;
        this.swAlarm = swAlarm;
        this.clOptionRate = clOptionRate;
        this.clOptionPay = clOptionPay;
        this.clCardPrice = clCardPrice;
        this.clExtraOption = clExtraOption;
        this.clSecondaryLink = clSecondaryLink;
        this.ibChangeRate = ibChangeRate;
        this.ivOptionPay = ivOptionPay;
        this.ivWalletAction = ivWalletAction;
        this.ivAlarmInfo = ivAlarmInfo;
        this.ibLink = ibLink;
        this.ivVehicleType = ivVehicleType;
        this.pbButton = pbButton;
        this.loadingLayout = loadingLayout;
        this.tvTitle = tvTitle;
        this.tvPlate = tvPlate;
        this.tvRateTitle = tvRateTitle;
        this.tvRateDescription = tvRateDescription;
        this.tvPrice = tvPrice;
        this.tvCardPrice = tvCardPrice;
        this.tvFullPrice = tvFullPrice;
        this.tvPaymentTitle = tvPaymentTitle;
        this.tvPaymentDescription = tvPaymentDescription;
        this.tvDisclaimer = tvDisclaimer;
        this.emptyText = emptyText;
        this.timerText = timerText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
