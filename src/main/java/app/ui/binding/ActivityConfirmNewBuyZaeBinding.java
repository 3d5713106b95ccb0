package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;

/**
 * Views of ConfirmNewBuyZaeActivity's layout (activity_confirm_new_buy_zae).
 */
public final class ActivityConfirmNewBuyZaeBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialButton btBuyZae;
    public final ConstraintLayout clAlarm;
    public final ConstraintLayout clCardPrice;
    public final ConstraintLayout clOptionRate;
    public final ConstraintLayout clTypeTicket;
    public final ConstraintLayout clVehicle;
    public final ImageButton ibClose;
    public final ImageButton ibRateArrow;
    public final ImageButton ibPaymentArrow;
    public final ImageView ivAddBalance;
    public final ImageView ivAlarmInfo;
    public final ImageView ivOptionPay;
    public final ImageView ivRateStatus;
    public final ImageView ivVehicleType;
    public final SwitchMaterial keepInWallet;
    public final ProgressOverlayBinding loadingView;
    public final ProgressBar progressBar;
    public final RecyclerView rvPaymentOptions;
    public final RecyclerView rvRates;
    public final MaterialButtonToggleGroup toggleButton;
    public final TextView tvAlarmTime;
    public final TextView tvBack;
    public final TextView tvCardPrice;
    public final TextView tvOriginalPrice;
    public final TextView tvPaymentDescription;
    public final TextView tvPaymentTitle;
    public final TextView tvPlate;
    public final TextView tvRateDescription;
    public final TextView tvRatePrice;
    public final TextView tvRateTitle;
    public final TextView tvTitle;

    private ActivityConfirmNewBuyZaeBinding(ConstraintLayout root, View[] views) {
        this.root = root;
        this.btBuyZae = (MaterialButton) views[0];
        this.clAlarm = (ConstraintLayout) views[1];
        this.clCardPrice = (ConstraintLayout) views[2];
        this.clOptionRate = (ConstraintLayout) views[3];
        this.clTypeTicket = (ConstraintLayout) views[4];
        this.clVehicle = (ConstraintLayout) views[5];
        this.ibClose = (ImageButton) views[6];
        this.ibRateArrow = (ImageButton) views[7];
        this.ivAddBalance = (ImageView) views[8];
        this.ivAlarmInfo = (ImageView) views[9];
        this.ivOptionPay = (ImageView) views[10];
        this.ivRateStatus = (ImageView) views[11];
        this.ivVehicleType = (ImageView) views[12];
        this.keepInWallet = (SwitchMaterial) views[13];
        this.loadingView = ProgressOverlayBinding.bind(views[14]);
        this.progressBar = (ProgressBar) views[15];
        this.rvPaymentOptions = (RecyclerView) views[16];
        this.rvRates = (RecyclerView) views[17];
        this.toggleButton = (MaterialButtonToggleGroup) views[18];
        this.tvAlarmTime = (TextView) views[19];
        this.tvBack = (TextView) views[20];
        this.tvCardPrice = (TextView) views[21];
        this.tvOriginalPrice = (TextView) views[22];
        this.tvPaymentDescription = (TextView) views[23];
        this.tvPaymentTitle = (TextView) views[24];
        this.tvPlate = (TextView) views[25];
        this.tvRateDescription = (TextView) views[26];
        this.tvRatePrice = (TextView) views[27];
        this.tvRateTitle = (TextView) views[28];
        this.tvTitle = (TextView) views[29];
        this.ibPaymentArrow = (ImageButton) views[30];
    }

    /** Inflates the layout without a parent; throws naming the first view it lacks. */
    public static ActivityConfirmNewBuyZaeBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_confirm_new_buy_zae, null, false);
        int[] ids = {
            R.id.btBuyZae,
            R.id.clAlarm,
            R.id.clCardPrice,
            R.id.clOptionRate,
            R.id.clTypeTicket,
            R.id.clVehicle,
            R.id.ibClose,
            R.id.ibRateArrow,
            R.id.ivAddBalance,
            R.id.ivAlarmInfo,
            R.id.ivOptionPay,
            R.id.ivRateStatus,
            R.id.ivVehicleType,
            R.id.keepInWallet,
            R.id.loadingView,
            R.id.progressBar,
            R.id.rvPaymentOptions,
            R.id.rvRates,
            R.id.toggleButton,
            R.id.tvAlarmTime,
            R.id.tvBack,
            R.id.tvCardPrice,
            R.id.tvOriginalPrice,
            R.id.tvPaymentDescription,
            R.id.tvPaymentTitle,
            R.id.tvPlate,
            R.id.tvRateDescription,
            R.id.tvRatePrice,
            R.id.tvRateTitle,
            R.id.tvTitle,
            R.id.ibPaymentArrow
        };
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        return new ActivityConfirmNewBuyZaeBinding((ConstraintLayout) view, views);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
