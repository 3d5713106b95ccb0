package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;

/**
 * The views of the profile tab (layout fragment_profile). loadingLayout is the included progress
 * overlay, held as its binding.
 */
public final class ProfileBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final View birthDateDivider;
    @NonNull
    public final View deleteAccountDockLayout;
    @NonNull
    public final View extraInfoLayout;
    @NonNull
    public final ListScreenBinding loadingLayout;
    @NonNull
    public final ImageView profileImage;
    @NonNull
    public final TextView tvAddress;
    @NonNull
    public final TextView tvBirthDate;
    @NonNull
    public final TextView tvCellphone;
    @NonNull
    public final TextView tvChangePassword;
    @NonNull
    public final TextView tvCity;
    @NonNull
    public final TextView tvComplement;
    @NonNull
    public final TextView tvDeleteAccountDock;
    @NonNull
    public final TextView tvDeleteAccountFloat;
    @NonNull
    public final TextView tvDistrict;
    @NonNull
    public final TextView tvDocument;
    @NonNull
    public final TextView tvEditPersonalData;
    @NonNull
    public final TextView tvEmail;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvNumber;
    @NonNull
    public final TextView tvState;
    @NonNull
    public final TextView tvVerifityCpf;
    @NonNull
    public final TextView tvVerifityEmail;
    @NonNull
    public final TextView tvVerifityPhone;
    @NonNull
    public final TextView tvZipcode;

    private ProfileBinding(@NonNull ScrollView rootView, @NonNull View birthDateDivider, @NonNull View deleteAccountDockLayout, @NonNull View extraInfoLayout, @NonNull ListScreenBinding loadingLayout, @NonNull ImageView profileImage, @NonNull TextView tvAddress, @NonNull TextView tvBirthDate, @NonNull TextView tvCellphone, @NonNull TextView tvChangePassword, @NonNull TextView tvCity, @NonNull TextView tvComplement, @NonNull TextView tvDeleteAccountDock, @NonNull TextView tvDeleteAccountFloat, @NonNull TextView tvDistrict, @NonNull TextView tvDocument, @NonNull TextView tvEditPersonalData, @NonNull TextView tvEmail, @NonNull TextView tvName, @NonNull TextView tvNumber, @NonNull TextView tvState, @NonNull TextView tvVerifityCpf, @NonNull TextView tvVerifityEmail, @NonNull TextView tvVerifityPhone, @NonNull TextView tvZipcode) {
        this.rootView = rootView;
        this.birthDateDivider = birthDateDivider;
        this.deleteAccountDockLayout = deleteAccountDockLayout;
        this.extraInfoLayout = extraInfoLayout;
        this.loadingLayout = loadingLayout;
        this.profileImage = profileImage;
        this.tvAddress = tvAddress;
        this.tvBirthDate = tvBirthDate;
        this.tvCellphone = tvCellphone;
        this.tvChangePassword = tvChangePassword;
        this.tvCity = tvCity;
        this.tvComplement = tvComplement;
        this.tvDeleteAccountDock = tvDeleteAccountDock;
        this.tvDeleteAccountFloat = tvDeleteAccountFloat;
        this.tvDistrict = tvDistrict;
        this.tvDocument = tvDocument;
        this.tvEditPersonalData = tvEditPersonalData;
        this.tvEmail = tvEmail;
        this.tvName = tvName;
        this.tvNumber = tvNumber;
        this.tvState = tvState;
        this.tvVerifityCpf = tvVerifityCpf;
        this.tvVerifityEmail = tvVerifityEmail;
        this.tvVerifityPhone = tvVerifityPhone;
        this.tvZipcode = tvZipcode;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Every view is required; the first one missing is named in the exception. */
    @NonNull
    public static ProfileBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.birthDateDivider;
            View birthDateDivider = ViewBindings.findChildViewById(rootView, id);
            if (birthDateDivider == null) {
                break missingId;
            }
            id = R.id.deleteAccountDockLayout;
            View deleteAccountDockLayout = ViewBindings.findChildViewById(rootView, id);
            if (deleteAccountDockLayout == null) {
                break missingId;
            }
            id = R.id.extraInfoLayout;
            View extraInfoLayout = ViewBindings.findChildViewById(rootView, id);
            if (extraInfoLayout == null) {
                break missingId;
            }
            id = R.id.loadingLayout;
            View loadingLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayoutView == null) {
                break missingId;
            }
            ListScreenBinding loadingLayout = ListScreenBinding.bind(loadingLayoutView);
            id = R.id.profileImage;
            ImageView profileImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (profileImage == null) {
                break missingId;
            }
            id = R.id.tvAddress;
            TextView tvAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvAddress == null) {
                break missingId;
            }
            id = R.id.tvBirthDate;
            TextView tvBirthDate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvBirthDate == null) {
                break missingId;
            }
            id = R.id.tvCellphone;
            TextView tvCellphone = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCellphone == null) {
                break missingId;
            }
            id = R.id.tvChangePassword;
            TextView tvChangePassword = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvChangePassword == null) {
                break missingId;
            }
            id = R.id.tvCity;
            TextView tvCity = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvCity == null) {
                break missingId;
            }
            id = R.id.tvComplement;
            TextView tvComplement = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvComplement == null) {
                break missingId;
            }
            id = R.id.tvDeleteAccountDock;
            TextView tvDeleteAccountDock = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDeleteAccountDock == null) {
                break missingId;
            }
            id = R.id.tvDeleteAccountFloat;
            TextView tvDeleteAccountFloat = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDeleteAccountFloat == null) {
                break missingId;
            }
            id = R.id.tvDistrict;
            TextView tvDistrict = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDistrict == null) {
                break missingId;
            }
            id = R.id.tvDocument;
            TextView tvDocument = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDocument == null) {
                break missingId;
            }
            id = R.id.tvEditPersonalData;
            TextView tvEditPersonalData = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvEditPersonalData == null) {
                break missingId;
            }
            id = R.id.tvEmail;
            TextView tvEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvEmail == null) {
                break missingId;
            }
            id = R.id.tvName;
            TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tvNumber;
            TextView tvNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvNumber == null) {
                break missingId;
            }
            id = R.id.tvState;
            TextView tvState = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvState == null) {
                break missingId;
            }
            id = R.id.tvVerifityCpf;
            TextView tvVerifityCpf = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvVerifityCpf == null) {
                break missingId;
            }
            id = R.id.tvVerifityEmail;
            TextView tvVerifityEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvVerifityEmail == null) {
                break missingId;
            }
            id = R.id.tvVerifityPhone;
            TextView tvVerifityPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvVerifityPhone == null) {
                break missingId;
            }
            id = R.id.tvZipcode;
            TextView tvZipcode = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvZipcode == null) {
                break missingId;
            }
            return new ProfileBinding((ScrollView) rootView, birthDateDivider, deleteAccountDockLayout, extraInfoLayout, loadingLayout, profileImage, tvAddress, tvBirthDate, tvCellphone, tvChangePassword, tvCity, tvComplement, tvDeleteAccountDock, tvDeleteAccountFloat, tvDistrict, tvDocument, tvEditPersonalData, tvEmail, tvName, tvNumber, tvState, tvVerifityCpf, tvVerifityEmail, tvVerifityPhone, tvZipcode);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
