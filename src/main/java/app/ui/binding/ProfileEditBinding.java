package app.ui.binding;

import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The views of the personal data screen (layout activity_profile_edit); the screen looks them up
 * itself and hands them over in this order.
 */
public final class ProfileEditBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final MaterialButton btUpdateEdit;
    @NonNull
    public final TextInputEditText edCnpjProfile;
    @NonNull
    public final TextInputEditText edCpfProfile;
    @NonNull
    public final TextInputEditText edEmailProfile;
    @NonNull
    public final TextInputEditText edPhoneProfile;
    @NonNull
    public final TextInputEditText edProfileName;
    @NonNull
    public final TextInputEditText edtDobProfile;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final TextInputLayout emailLayout;
    @NonNull
    public final TextInputLayout nameLayout;
    @NonNull
    public final TextInputLayout noteLayout;
    @NonNull
    public final TextInputLayout phoneLayout;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final TextView titleText;

    public ProfileEditBinding(@NonNull ScrollView rootView,
            @NonNull MaterialButton btUpdateEdit,
            @NonNull TextInputEditText edCnpjProfile,
            @NonNull TextInputEditText edCpfProfile,
            @NonNull TextInputEditText edEmailProfile,
            @NonNull TextInputEditText edPhoneProfile,
            @NonNull TextInputEditText edProfileName,
            @NonNull TextInputEditText edtDobProfile,
            @NonNull ImageButton closeButton,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ProgressBar loadingBar,
            @NonNull TextInputLayout emailLayout,
            @NonNull TextInputLayout nameLayout,
            @NonNull TextInputLayout noteLayout,
            @NonNull TextInputLayout phoneLayout,
            @NonNull TextView messageText,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.btUpdateEdit = btUpdateEdit;
        this.edCnpjProfile = edCnpjProfile;
        this.edCpfProfile = edCpfProfile;
        this.edEmailProfile = edEmailProfile;
        this.edPhoneProfile = edPhoneProfile;
        this.edProfileName = edProfileName;
        this.edtDobProfile = edtDobProfile;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.loadingBar = loadingBar;
        this.emailLayout = emailLayout;
        this.nameLayout = nameLayout;
        this.noteLayout = noteLayout;
        this.phoneLayout = phoneLayout;
        this.messageText = messageText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }
}
