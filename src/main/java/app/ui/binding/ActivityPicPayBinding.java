package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import br.com.renvavex.plataformamobc.R;
import com.google.android.material.button.MaterialButton;

/**
 * The views of the PicPay payment screen (layout activity_pic_pay): divider shows the QR code image, ivPicpay the PicPay logo.
 */
public final class ActivityPicPayBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView scroller;
    @NonNull
    public final ImageView ivPicpay;
    @NonNull
    public final TextView contentHolder;
    @NonNull
    public final ImageView divider;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView inputLayout;
    @NonNull
    public final TextView inputField;
    @NonNull
    public final MaterialButton iconButton;
    @NonNull
    public final TextView subtitleText;

    private ActivityPicPayBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText, @NonNull TextView scroller, @NonNull ImageView ivPicpay, @NonNull TextView contentHolder, @NonNull ImageView divider, @NonNull TextView timeText, @NonNull TextView dateText, @NonNull TextView inputLayout, @NonNull TextView inputField, @NonNull MaterialButton iconButton, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.scroller = scroller;
        this.ivPicpay = ivPicpay;
        this.contentHolder = contentHolder;
        this.divider = divider;
        this.timeText = timeText;
        this.dateText = dateText;
        this.inputLayout = inputLayout;
        this.inputField = inputField;
        this.iconButton = iconButton;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPicPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPicPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_pic_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Every view is required; the first one missing is named in the exception. */
    @NonNull
    public static ActivityPicPayBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.titleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.scroller;
            TextView scroller = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (scroller == null) {
                break missingId;
            }
            id = R.id.ivPicpay;
            ImageView ivPicpay = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivPicpay == null) {
                break missingId;
            }
            id = R.id.contentHolder;
            TextView contentHolder = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (contentHolder == null) {
                break missingId;
            }
            id = R.id.divider;
            ImageView divider = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }
            id = R.id.timeText;
            TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (timeText == null) {
                break missingId;
            }
            id = R.id.dateText;
            TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }
            id = R.id.inputLayout;
            TextView inputLayout = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }
            id = R.id.inputField;
            TextView inputField = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }
            id = R.id.iconButton;
            MaterialButton iconButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (iconButton == null) {
                break missingId;
            }
            id = R.id.subtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            return new ActivityPicPayBinding((ConstraintLayout) rootView, titleText, scroller, ivPicpay, contentHolder, divider, timeText, dateText, inputLayout, inputField, iconButton, subtitleText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
