package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The views of the login screen (layout activity_login). payload is the included banner, held as
 * its binding.
 */
public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;
    @NonNull
    public final MaterialButton btLogin;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final AppCompatImageButton contentLayout;
    @NonNull
    public final ProgressBar footerText;
    @NonNull
    public final ImageView iconEnd;
    @NonNull
    public final ImageView ivBackground;
    @NonNull
    public final AppCompatImageButton ivFlag;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final MultiLayoutBinding payload;
    @NonNull
    public final SwitchMaterial statusText;
    @NonNull
    public final TextInputEditText tieSenha;
    @NonNull
    public final TextInputEditText tieditTelefone;
    @NonNull
    public final TextView valueText;

    private ActivityLoginBinding(@NonNull ScrollView rootView, @NonNull MaterialButton btLogin,
            @NonNull CheckBox checkBox, @NonNull AppCompatImageButton contentLayout,
            @NonNull ProgressBar footerText, @NonNull ImageView iconEnd, @NonNull ImageView ivBackground,
            @NonNull AppCompatImageButton ivFlag, @NonNull TextView labelText,
            @NonNull MultiLayoutBinding payload, @NonNull SwitchMaterial statusText,
            @NonNull TextInputEditText tieSenha, @NonNull TextInputEditText tieditTelefone,
            @NonNull TextView valueText) {
        this.rootView = rootView;
        this.btLogin = btLogin;
        this.checkBox = checkBox;
        this.contentLayout = contentLayout;
        this.footerText = footerText;
        this.iconEnd = iconEnd;
        this.ivBackground = ivBackground;
        this.ivFlag = ivFlag;
        this.labelText = labelText;
        this.payload = payload;
        this.statusText = statusText;
        this.tieSenha = tieSenha;
        this.tieditTelefone = tieditTelefone;
        this.valueText = valueText;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_login, null, false));
    }

    /** Every view is required; the first one missing is named in the exception. */
    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btLogin;
            MaterialButton btLogin = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
            if (btLogin == null) {
                break missingId;
            }
            id = R.id.checkBox;
            CheckBox checkBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
            if (checkBox == null) {
                break missingId;
            }
            id = R.id.contentLayout;
            AppCompatImageButton contentLayout = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.footerText;
            ProgressBar footerText = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }
            id = R.id.iconEnd;
            ImageView iconEnd = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (iconEnd == null) {
                break missingId;
            }
            id = R.id.ivBackground;
            ImageView ivBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBackground == null) {
                break missingId;
            }
            id = R.id.ivFlag;
            AppCompatImageButton ivFlag = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
            if (ivFlag == null) {
                break missingId;
            }
            id = R.id.labelText;
            TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }
            id = R.id.payload;
            View payloadView = ViewBindings.findChildViewById(rootView, id);
            if (payloadView == null) {
                break missingId;
            }
            MultiLayoutBinding payload = MultiLayoutBinding.bind(payloadView);
            id = R.id.statusText;
            SwitchMaterial statusText = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }
            id = R.id.tieSenha;
            TextInputEditText tieSenha = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (tieSenha == null) {
                break missingId;
            }
            id = R.id.tieditTelefone;
            TextInputEditText tieditTelefone = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
            if (tieditTelefone == null) {
                break missingId;
            }
            id = R.id.valueText;
            TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }
            return new ActivityLoginBinding((ScrollView) rootView, btLogin, checkBox, contentLayout, footerText,
                    iconEnd, ivBackground, ivFlag, labelText, payload, statusText, tieSenha, tieditTelefone,
                    valueText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
