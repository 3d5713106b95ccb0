package app.ui.binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ncorti.slidetoact.SlideToActView;

/**
 * The views of the payment summary sheet (layout payment_summary) that PaymentSummaryFragment
 * keeps; the fragment finds them itself and builds this holder.
 */
public final class PaymentSummaryBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final ConstraintLayout extraRateContainer;
    @NonNull
    public final SlideToActView slideToAct;
    @NonNull
    public final TextView rateTitle;
    @NonNull
    public final TextView descriptionLabel;
    @NonNull
    public final TextView totalValue;
    @NonNull
    public final TextView localLabel;
    @NonNull
    public final TextView extraRateTitle;
    @NonNull
    public final TextView actionButton;
    @NonNull
    public final TextView timerText;

    public PaymentSummaryBinding(@NonNull ScrollView rootView, @NonNull ConstraintLayout extraRateContainer,
            @NonNull SlideToActView slideToAct, @NonNull TextView rateTitle, @NonNull TextView descriptionLabel,
            @NonNull TextView totalValue, @NonNull TextView localLabel, @NonNull TextView extraRateTitle,
            @NonNull TextView actionButton, @NonNull TextView timerText) {
        this.rootView = rootView;
        this.extraRateContainer = extraRateContainer;
        this.slideToAct = slideToAct;
        this.rateTitle = rateTitle;
        this.descriptionLabel = descriptionLabel;
        this.totalValue = totalValue;
        this.localLabel = localLabel;
        this.extraRateTitle = extraRateTitle;
        this.actionButton = actionButton;
        this.timerText = timerText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }
}
