package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;

/**
 * Views of ConfirmNewBuyZaeMapActivity's layout (activity_confirm_new_buy_zae_map).
 */
public final class ActivityConfirmNewBuyZaeMapBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialButton btBuyZae;
    public final MaterialButton btSelectSector;
    public final ConstraintLayout clConfirm;
    public final ConstraintLayout clDiscount;
    public final ConstraintLayout clExpandable;
    public final ConstraintLayout clHeader;
    public final ConstraintLayout clOptionRate;
    public final ConstraintLayout clSectorInfo;
    public final ConstraintLayout clSectorOption;
    public final ConstraintLayout clSelectSector;
    public final ConstraintLayout clTypeTicket;
    public final ImageButton ibInfo;
    public final ImageButton ibSearch;
    public final ImageView ivAlarmInfo;
    public final ImageView ivOptionPay;
    public final ImageView ivRateStatus;
    public final AppCompatImageButton ivSelectOption;
    public final ImageView ivVehicleType;
    public final ImageView ivWalletInfo;
    public final ProgressOverlayBinding layoutLoading;
    public final ProgressBar pbLoading;
    public final RecyclerView rvParkingOptions;
    public final RecyclerView rvRateOptions;
    public final SwitchMaterial swAlarm;
    public final MaterialButtonToggleGroup tgRates;
    public final TextView tvAction;
    public final TextView tvAlarmInfo;
    public final AppCompatImageButton tvArrowDown;
    public final AppCompatImageButton tvArrowDownMap;
    public final TextView tvPaymentDescription;
    public final TextView tvPaymentTitle;
    public final TextView tvPlate;
    public final TextView tvPriceDiscount;
    public final TextView tvPriceOriginal;
    public final TextView tvRateDescription;
    public final TextView tvRatePrice;
    public final TextView tvRateTitle;
    public final TextView tvSectorName;
    public final TextView tvSelectedSector;

    private ActivityConfirmNewBuyZaeMapBinding(ConstraintLayout root, View[] views) {
        this.root = root;
        this.btBuyZae = (MaterialButton) views[0];
        this.btSelectSector = (MaterialButton) views[1];
        this.clConfirm = (ConstraintLayout) views[2];
        this.clDiscount = (ConstraintLayout) views[3];
        this.clExpandable = (ConstraintLayout) views[4];
        this.clHeader = (ConstraintLayout) views[5];
        this.clOptionRate = (ConstraintLayout) views[6];
        this.clSectorInfo = (ConstraintLayout) views[7];
        this.clSectorOption = (ConstraintLayout) views[8];
        this.clSelectSector = (ConstraintLayout) views[9];
        this.clTypeTicket = (ConstraintLayout) views[10];
        this.ibInfo = (ImageButton) views[11];
        this.ibSearch = (ImageButton) views[12];
        this.ivAlarmInfo = (ImageView) views[13];
        this.ivOptionPay = (ImageView) views[14];
        this.ivRateStatus = (ImageView) views[15];
        this.ivSelectOption = (AppCompatImageButton) views[16];
        this.ivVehicleType = (ImageView) views[17];
        this.ivWalletInfo = (ImageView) views[18];
        this.layoutLoading = ProgressOverlayBinding.bind(views[19]);
        this.pbLoading = (ProgressBar) views[20];
        this.rvParkingOptions = (RecyclerView) views[21];
        this.rvRateOptions = (RecyclerView) views[22];
        this.swAlarm = (SwitchMaterial) views[23];
        this.tgRates = (MaterialButtonToggleGroup) views[24];
        this.tvAction = (TextView) views[25];
        this.tvAlarmInfo = (TextView) views[26];
        this.tvArrowDown = (AppCompatImageButton) views[27];
        this.tvArrowDownMap = (AppCompatImageButton) views[28];
        this.tvPaymentDescription = (TextView) views[29];
        this.tvPaymentTitle = (TextView) views[30];
        this.tvPlate = (TextView) views[31];
        this.tvPriceDiscount = (TextView) views[32];
        this.tvPriceOriginal = (TextView) views[33];
        this.tvRateDescription = (TextView) views[34];
        this.tvRatePrice = (TextView) views[35];
        this.tvRateTitle = (TextView) views[36];
        this.tvSectorName = (TextView) views[37];
        this.tvSelectedSector = (TextView) views[38];
    }

    /** Inflates the layout without a parent; throws naming the first view it lacks. */
    public static ActivityConfirmNewBuyZaeMapBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_confirm_new_buy_zae_map, null, false);
        int[] ids = {
            R.id.btBuyZae,
            R.id.btSelectSector,
            R.id.clConfirm,
            R.id.clDiscount,
            R.id.clExpandable,
            R.id.clHeader,
            R.id.clOptionRate,
            R.id.clSectorInfo,
            R.id.clSectorOption,
            R.id.clSelectSector,
            R.id.clTypeTicket,
            R.id.ibInfo,
            R.id.ibSearch,
            R.id.ivAlarmInfo,
            R.id.ivOptionPay,
            R.id.ivRateStatus,
            R.id.ivSelectOption,
            R.id.ivVehicleType,
            R.id.ivWalletInfo,
            R.id.layoutLoading,
            R.id.pbLoading,
            R.id.rvParkingOptions,
            R.id.rvRateOptions,
            R.id.swAlarm,
            R.id.tgRates,
            R.id.tvAction,
            R.id.tvAlarmInfo,
            R.id.tvArrowDown,
            R.id.tvArrowDownMap,
            R.id.tvPaymentDescription,
            R.id.tvPaymentTitle,
            R.id.tvPlate,
            R.id.tvPriceDiscount,
            R.id.tvPriceOriginal,
            R.id.tvRateDescription,
            R.id.tvRatePrice,
            R.id.tvRateTitle,
            R.id.tvSectorName,
            R.id.tvSelectedSector
        };
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ids[i]));
            }
        }
        return new ActivityConfirmNewBuyZaeMapBinding((ConstraintLayout) view, views);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
