package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;

/**
 * The views of the forgotten-password screen (layout activity_new_password): the recovery types
 * as radio buttons, the input field and the confirm button. includedItem is the included progress
 * overlay, held as its binding.
 */
public final class ActivityNewPasswordBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final MaterialButton btConfirm;
    @NonNull
    public final RadioButton footerLayout;
    @NonNull
    public final RadioButton headerLayout;
    @NonNull
    public final RadioGroup iconImage;
    @NonNull
    public final ListScreenBinding includedItem;
    @NonNull
    public final ImageButton ivFlag;
    @NonNull
    public final TextInputLayout recyclerView;
    @NonNull
    public final ScrollView scrollContainer;
    @NonNull
    public final RadioButton sideLayout;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView valueText;

    private ActivityNewPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btConfirm, @NonNull RadioButton footerLayout, @NonNull RadioButton headerLayout, @NonNull RadioGroup iconImage, @NonNull ListScreenBinding includedItem, @NonNull ImageButton ivFlag, @NonNull TextInputLayout recyclerView, @NonNull ScrollView scrollContainer, @NonNull RadioButton sideLayout, @NonNull TextView statusText, @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull Toolbar toolbar, @NonNull TextView valueText) {
        this.rootView = rootView;
        this.btConfirm = btConfirm;
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        this.iconImage = iconImage;
        this.includedItem = includedItem;
        this.ivFlag = ivFlag;
        this.recyclerView = recyclerView;
        this.scrollContainer = scrollContainer;
        this.sideLayout = sideLayout;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_new_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Every view is required; the first one missing is named in the exception. */
    @NonNull
    public static ActivityNewPasswordBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btConfirm;
            MaterialButton btConfirm = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btConfirm == null) {
                break missingId;
            }
            id = R.id.footerLayout;
            RadioButton footerLayout = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }
            id = R.id.headerLayout;
            RadioButton headerLayout = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            id = R.id.iconImage;
            RadioGroup iconImage = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = R.id.includedItem;
            View includedItemView = ViewBindings.findChildViewById(rootView, id);
            if (includedItemView == null) {
                break missingId;
            }
            ListScreenBinding includedItem = ListScreenBinding.bind(includedItemView);
            id = R.id.ivFlag;
            ImageButton ivFlag = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (ivFlag == null) {
                break missingId;
            }
            id = R.id.recyclerView;
            TextInputLayout recyclerView = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }
            id = R.id.scrollContainer;
            ScrollView scrollContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }
            id = R.id.sideLayout;
            RadioButton sideLayout = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (sideLayout == null) {
                break missingId;
            }
            id = R.id.statusText;
            TextView statusText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }
            id = R.id.subtitleText;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }
            id = R.id.titleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.valueText;
            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }
            return new ActivityNewPasswordBinding((ConstraintLayout) rootView, btConfirm, footerLayout, headerLayout, iconImage, includedItem, ivFlag, recyclerView, scrollContainer, sideLayout, statusText, subtitleText, titleText, toolbar, valueText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
