package app.ui.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import br.com.renvavex.plataformamobc.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The account creation form (the list part of layout activity_create_account); the screen looks
 * the views up itself and hands them over in this order.
 */
public final class CreateAccountFormBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final MaterialButton btCreateAccount;
    @NonNull
    public final MaterialCheckBox firstCheckBox;
    @NonNull
    public final MaterialCheckBox secondCheckBox;
    @NonNull
    public final ConstraintLayout firstSection;
    @NonNull
    public final ConstraintLayout secondSection;
    @NonNull
    public final ConstraintLayout thirdSection;
    @NonNull
    public final ImageView ivFlag;
    @NonNull
    public final ProgressBar loadingBar;
    @NonNull
    public final RadioGroup optionGroup;
    @NonNull
    public final AppCompatSpinner countrySpinner;
    @NonNull
    public final TextInputLayout addressLayout;
    @NonNull
    public final TextInputLayout emailLayout;
    @NonNull
    public final TextInputLayout extraLayout;
    @NonNull
    public final TextInputLayout passwordLayout;
    @NonNull
    public final TextInputLayout cityLayout;
    @NonNull
    public final TextInputLayout zipLayout;
    @NonNull
    public final TextInputEditText tieCnpj;
    @NonNull
    public final TextInputEditText tieCpf;
    @NonNull
    public final TextInputEditText tieDob;
    @NonNull
    public final TextInputEditText tieEmail;
    @NonNull
    public final TextInputEditText cityInput;
    @NonNull
    public final TextInputEditText tieName;
    @NonNull
    public final TextInputEditText tiePassaport;
    @NonNull
    public final TextInputEditText noteInput;
    @NonNull
    public final TextInputEditText tieRua;
    @NonNull
    public final TextInputEditText tieSenha;
    @NonNull
    public final TextInputEditText tieTelefone;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final CheckBox termsBox;
    @NonNull
    public final TextView footerText;
    /** The document field of the CPF/CNPJ switch and the groups it shows or hides. */
    public final TextInputEditText tieDocument;
    public final View cpfFieldsLayout;
    public final View cpfExtraFieldsLayout;
    public final View cnpjFieldsLayout;
    /** The name field's layout, whose hint names a person or a company. */
    public final TextInputLayout nameLayout;
    /** The label next to the show-password switch. */
    public final TextView showPasswordLabel;

    public CreateAccountFormBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btCreateAccount,
            @NonNull MaterialCheckBox firstCheckBox,
            @NonNull MaterialCheckBox secondCheckBox,
            @NonNull ConstraintLayout firstSection,
            @NonNull ConstraintLayout secondSection,
            @NonNull ConstraintLayout thirdSection,
            @NonNull ImageView ivFlag,
            @NonNull ProgressBar loadingBar,
            @NonNull RadioGroup optionGroup,
            @NonNull AppCompatSpinner countrySpinner,
            @NonNull TextInputLayout addressLayout,
            @NonNull TextInputLayout emailLayout,
            @NonNull TextInputLayout extraLayout,
            @NonNull TextInputLayout passwordLayout,
            @NonNull TextInputLayout cityLayout,
            @NonNull TextInputLayout zipLayout,
            @NonNull TextInputEditText tieCnpj,
            @NonNull TextInputEditText tieCpf,
            @NonNull TextInputEditText tieDob,
            @NonNull TextInputEditText tieEmail,
            @NonNull TextInputEditText cityInput,
            @NonNull TextInputEditText tieName,
            @NonNull TextInputEditText tiePassaport,
            @NonNull TextInputEditText noteInput,
            @NonNull TextInputEditText tieRua,
            @NonNull TextInputEditText tieSenha,
            @NonNull TextInputEditText tieTelefone,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull CheckBox termsBox,
            @NonNull TextView footerText) {
        this.rootView = rootView;
        this.btCreateAccount = btCreateAccount;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.thirdSection = thirdSection;
        this.ivFlag = ivFlag;
        this.loadingBar = loadingBar;
        this.optionGroup = optionGroup;
        this.countrySpinner = countrySpinner;
        this.addressLayout = addressLayout;
        this.emailLayout = emailLayout;
        this.extraLayout = extraLayout;
        this.passwordLayout = passwordLayout;
        this.cityLayout = cityLayout;
        this.zipLayout = zipLayout;
        this.tieCnpj = tieCnpj;
        this.tieCpf = tieCpf;
        this.tieDob = tieDob;
        this.tieEmail = tieEmail;
        this.cityInput = cityInput;
        this.tieName = tieName;
        this.tiePassaport = tiePassaport;
        this.noteInput = noteInput;
        this.tieRua = tieRua;
        this.tieSenha = tieSenha;
        this.tieTelefone = tieTelefone;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.termsBox = termsBox;
        this.footerText = footerText;
        this.tieDocument = (TextInputEditText) ViewBindings.findChildViewById(rootView, R.id.tie_document);
        this.cpfFieldsLayout = ViewBindings.findChildViewById(rootView, R.id.cpf_fields_layout);
        this.cpfExtraFieldsLayout = ViewBindings.findChildViewById(rootView, R.id.cpf_extra_fields_layout);
        this.cnpjFieldsLayout = ViewBindings.findChildViewById(rootView, R.id.cnpj_fields_layout);
        this.nameLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, R.id.til_name);
        this.showPasswordLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_show_password);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
