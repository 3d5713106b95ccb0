package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;

/**
 * The views of the card registration form (layout activity_register_card): the accepted brands, the card fields, the three switches and the register button.
 */
public final class ActivityRegisterCardBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final RecyclerView noteLayout;
    @NonNull
    public final TextInputLayout nameLayout;
    @NonNull
    public final TextInputEditText tieditNameCard;
    @NonNull
    public final TextInputLayout emailLayout;
    @NonNull
    public final TextInputEditText tieditNumberCard;
    @NonNull
    public final TextInputLayout phoneLayout;
    @NonNull
    public final TextInputEditText tieditExpires;
    @NonNull
    public final TextInputEditText tieditSecurityCode;
    @NonNull
    public final CheckBox noteInput;
    @NonNull
    public final CheckBox extraInput;
    @NonNull
    public final CheckBox mainView;
    @NonNull
    public final MaterialButton btRegisterCard;
    @NonNull
    public final ProgressBar loadingBar;

    private ActivityRegisterCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeButton, @NonNull TextView messageText, @NonNull TextView titleText, @NonNull RecyclerView noteLayout, @NonNull TextInputLayout nameLayout, @NonNull TextInputEditText tieditNameCard, @NonNull TextInputLayout emailLayout, @NonNull TextInputEditText tieditNumberCard, @NonNull TextInputLayout phoneLayout, @NonNull TextInputEditText tieditExpires, @NonNull TextInputEditText tieditSecurityCode, @NonNull CheckBox noteInput, @NonNull CheckBox extraInput, @NonNull CheckBox mainView, @NonNull MaterialButton btRegisterCard, @NonNull ProgressBar loadingBar) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.messageText = messageText;
        this.titleText = titleText;
        this.noteLayout = noteLayout;
        this.nameLayout = nameLayout;
        this.tieditNameCard = tieditNameCard;
        this.emailLayout = emailLayout;
        this.tieditNumberCard = tieditNumberCard;
        this.phoneLayout = phoneLayout;
        this.tieditExpires = tieditExpires;
        this.tieditSecurityCode = tieditSecurityCode;
        this.noteInput = noteInput;
        this.extraInput = extraInput;
        this.mainView = mainView;
        this.btRegisterCard = btRegisterCard;
        this.loadingBar = loadingBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRegisterCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRegisterCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_register_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Every view is required; the first one missing is named in the exception. */
    @NonNull
    public static ActivityRegisterCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.closeButton;
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.messageText;
            TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }
            id = R.id.titleText;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.noteLayout;
            RecyclerView noteLayout = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (noteLayout == null) {
                break missingId;
            }
            id = R.id.nameLayout;
            TextInputLayout nameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (nameLayout == null) {
                break missingId;
            }
            id = R.id.tieditNameCard;
            TextInputEditText tieditNameCard = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (tieditNameCard == null) {
                break missingId;
            }
            id = R.id.emailLayout;
            TextInputLayout emailLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }
            id = R.id.tieditNumberCard;
            TextInputEditText tieditNumberCard = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (tieditNumberCard == null) {
                break missingId;
            }
            id = R.id.phoneLayout;
            TextInputLayout phoneLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
            if (phoneLayout == null) {
                break missingId;
            }
            id = R.id.tieditExpires;
            TextInputEditText tieditExpires = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (tieditExpires == null) {
                break missingId;
            }
            id = R.id.tieditSecurityCode;
            TextInputEditText tieditSecurityCode = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (tieditSecurityCode == null) {
                break missingId;
            }
            id = R.id.noteInput;
            CheckBox noteInput = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (noteInput == null) {
                break missingId;
            }
            id = R.id.extraInput;
            CheckBox extraInput = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (extraInput == null) {
                break missingId;
            }
            id = R.id.mainView;
            CheckBox mainView = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (mainView == null) {
                break missingId;
            }
            id = R.id.btRegisterCard;
            MaterialButton btRegisterCard = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btRegisterCard == null) {
                break missingId;
            }
            id = R.id.loadingBar;
            ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }
            return new ActivityRegisterCardBinding((ConstraintLayout) rootView, closeButton, messageText, titleText, noteLayout, nameLayout, tieditNameCard, emailLayout, tieditNumberCard, phoneLayout, tieditExpires, tieditSecurityCode, noteInput, extraInput, mainView, btRegisterCard, loadingBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
