/*
 * Runs the phone-and-password sign-in screen: it builds a sign-in request from the form, sends it
 * through the login interactor, and reacts to the interactor's callbacks to show loading, errors
 * or the post-login flow. The selected country sets the phone mask, and the mask watcher writes
 * into the shared phoneValidated flag, which refreshButton combines with validPhone to enable or
 * disable the login button. After a successful login, showLogin routes through the terms screen,
 * the token validation dialog or the irregularity activity, and each path ends in
 * navigateAfterLogin. onCreate must run first, because it creates the binding, preferences and
 * presenters that every other method uses.
 */
package br.com.renvavex.plataformamobc.ui.activities.login

import app.dialog.ResponseHandler
import pub.devrel.easypermissions.EasyPermissions
import app.request2.SignInRequest
import app.navigation.ActionListener
import app.navigation.CheckedChangeListener
import app.navigation.NavigationListener
import app.navigation.TermsScreen
import app.navigation.TokenValidationDialog
import app.navigation.NavigationHelper
import preferences.AppPreferenceHelper
import app.ui.binding.ActivityLoginBinding
import app.ui.binding.MultiLayoutBinding
import app.di.AppModule
import modules.ActivityModule
import androidx.core.widget.ImageViewCompat
import androidx.core.content.ContextCompat
import injection.ActivityUtils
import app.fingerprint.RequestPresenter
import app.ui.base.BaseActivity
import dialogs.DialogHelper
import com.squareup.picasso.Picasso
import dialogs.ErrorDialog
import app.messaging.TokenSuccessListener
import app.parking.AppUtils
import app.parking.IntentExtras
import app.parking.MaskTextWatcher
import app.parking.ErrorDialogListener
import app.parking.TimerHelper
import app.login.LoginClickListener
import app.login.LoginTextWatcher
import app.login.ProfileView
import model.FeatureFlags

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.app.ActivityCompat
import androidx.fragment.app.DialogFragment
import android.content.res.ColorStateList

import br.com.renvavex.plataformamobc.PlataformaMobcApplication
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.Irregularity
import br.com.renvavex.plataformamobc.data.models.IrregularityPopup
import br.com.renvavex.plataformamobc.data.models.Layout
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityPopupActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import br.com.renvavex.plataformamobc.ui.activities.video.RegistrationInstructionsVideoActivity

import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.messaging.FirebaseMessaging

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Acts as the interactor's view and as the target of the dialog, navigation, permission and editor
 * callbacks, so the button state is changed from several entry points: attemptLogin disables it,
 * while showError, showLoading(false) and onSecondary restore it.
 */
class LoginActivity : BaseActivity(), ProfileView, ErrorDialogListener, TextView.OnEditorActionListener, EasyPermissions.PermissionCallbacks, ActionListener, NavigationListener {

    companion object {
        const val defaultFlag = 0
    }

    lateinit var binding: ActivityLoginBinding
    lateinit var presenterLogin: ResponseHandler
    lateinit var appPreferenceHelper: AppPreferenceHelper

    lateinit var login: SignInRequest
    var errorDialog: ErrorDialog? = null

    val deviceToken = ""

    var phoneMaskWatcher: MaskTextWatcher? = null
    /**
     * An AtomicBoolean, so that each MaskTextWatcher created for a country can be handed the same
     * object and update it by reference.
     */
    val phoneValidated = AtomicBoolean(false)
    var validPhone = false
    /**
     * Set only when the token validation dialog is shown, so that onPrevious can resume navigation
     * with the same response.
     */
    var pendingLoginResponse: LoginResponse? = null
    /**
     * Used with the EasyPermissions rationale request; permissionRequestCode is used with the
     * direct ActivityCompat request, and both results come back through
     * onRequestPermissionsResult.
     */
    val rationaleRequestCode = 100
    val permissionRequestCode = 1
    val requiredPermissions = arrayOf(Manifest.permission.READ_PHONE_STATE)
    /**
     * Replaced in onCreate by the first active stored country and again by the picker result with
     * request code 3; its countryCode goes into every sign-in request.
     */
    var selectedCountry: Country = Country()

    lateinit var presenterSession: RequestPresenter

    /**
     * Hides the keyboard and disables the button before sending, so a second tap cannot start
     * another request; the button stays disabled until showError, showLoading(false) or
     * onSecondary restores it.
     */
    fun attemptLogin() {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow((binding.tieSenha as View).windowToken, 0)
        (binding.btLogin as MaterialButton).isEnabled = false

        AppUtils.setButtonStyle(this, binding.btLogin, true)

        // Strips only the mask punctuation . - / ( and ), so spaces remain: "(31) 9876-5432"
        // becomes "31 98765432".
        val phone = (binding.tieditTelefone as TextInputEditText).text.toString()
            .replace("[.]".toRegex(), "")
            .replace("[-]".toRegex(), "")
            .replace("[/]".toRegex(), "")
            .replace("[(]".toRegex(), "")
            .replace("[)]".toRegex(), "")

        val password = (binding.tieSenha as TextInputEditText).text.toString()

        // Read at tap time, so the Firebase token is present only if the async fetch started in
        // onCreate has already finished; the user token is whatever navigateAfterLogin saved on an
        // earlier remember-me login.
        val firebaseToken = appPreferenceHelper.getFirebaseToken()
        val fornodeToken = appPreferenceHelper.getUserToken()
        val fornodeCountry = selectedCountry.countryCode.toString()

        login = SignInRequest(phone, password, firebaseToken, fornodeToken, fornodeCountry, deviceToken)

        val editor = appPreferenceHelper.prefs.edit()
        // Stores the masked field text, not the stripped phone, so that onCreate can put the
        // formatted number back into the field.
        editor.putString(
            "PREF_KEY_CURRENT_USER_EMAIL",
            (binding.tieditTelefone as TextInputEditText).text.toString()
        )
        editor.apply()

        val bundle = Bundle()
        val analytics = PlataformaMobcApplication.analytics
        // Analytics may be null, and then the event is skipped.
        analytics?.logEvent("login", bundle)

        // When offline, no request is sent and showError re-enables the button; an exception from
        // the request is logged and shown with the empty message.
        try {
            if (TimerHelper.isNetworkConnected(this)) {
                presenterLogin.requestLogin(login)
            } else {
                showError(TimerHelper.createErrorMessage(this))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(TimerHelper.createEmptyMessage(this))
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
    }

    /**
     * Rebuilds the last saved login from preferences. With the "{}" default, Gson returns an
     * object whose fields are null, so navigateAfterLogin skips the token save and opens
     * MainActivity.
     */
    override fun onPrimary() {
        val json = appPreferenceHelper.prefs.getString("PREF_KEY_CURRENT_LOGIN", "{}")
        val loginResponse = appPreferenceHelper.gson.fromJson(
            json,
            LoginResponse::class.java
        ) as LoginResponse?
        if (loginResponse != null) {
            navigateAfterLogin(loginResponse)
        }
    }

    /**
     * Continues with the response stored when the token validation dialog was opened; before that,
     * pendingLoginResponse is null and nothing happens.
     */
    override fun onPrevious() {
        if (pendingLoginResponse != null) {
            navigateAfterLogin(pendingLoginResponse!!)
        }
    }

    /**
     * The button is usable only when the mask watcher has set phoneValidated and validPhone is
     * also true; otherwise it is made non-clickable and gets the disabled style.
     */
    override fun refreshButton() {
        if (phoneValidated.get() && validPhone) {
            (binding.btLogin as MaterialButton).isClickable = true
            (binding.btLogin as MaterialButton).isEnabled = true
            AppUtils.setButtonStyle(this, binding.btLogin, false)
        } else {
            (binding.btLogin as MaterialButton).isClickable = false
            (binding.btLogin as MaterialButton).isEnabled = false
            AppUtils.setButtonStyle(this, binding.btLogin, true)
        }
    }

    /**
     * Setting the password field to its own text fires the field's text watchers again without
     * changing the content.
     */
    override fun onNext() {
        (binding.tieSenha as TextInputEditText).setText(
            (binding.tieSenha as TextInputEditText).text as CharSequence?
        )
    }

    /**
     * Performs the same storeImei call that onCreate makes when the permission was already
     * granted.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        AppUtils.storeImei(this, appPreferenceHelper)
    }

    /**
     * The dialog is kept in errorDialog even when the window has no focus, but it is shown only
     * while focused; the button is re-enabled and its label restored in both cases.
     */
    override fun showError(error: ErrorMessage) {
        (binding.btLogin as MaterialButton).isEnabled = true

        AppUtils.setButtonStyle(this, binding.btLogin, false)

        errorDialog = AppUtils.createOkDialogDefault(this, error)
        if (hasWindowFocus() && errorDialog != null) {
            errorDialog!!.show()
        }
        (binding.btLogin as MaterialButton).setText(R.string.btn_login)
    }

    /**
     * While loading, the label is cleared so the progress bar stands in for it; when loading ends,
     * the label and the enabled style come back.
     */
    override fun showLoading(loading: Boolean) {
        if (loading) {
            (binding.footerText as ProgressBar).visibility = View.VISIBLE
            (binding.btLogin as MaterialButton).text = ""
        } else {
            (binding.footerText as ProgressBar).visibility = View.GONE
            (binding.btLogin as MaterialButton).text = getString(R.string.btn_login)

            AppUtils.setButtonStyle(this, binding.btLogin, false)
        }
    }

    /**
     * Saves the response first, so the saved-login reads in onPrimary and onActivityResult see
     * this login. If legalAgreement or hasLegal is null, no popup and no navigation follow.
     */
    override fun showLogin(loginResponse: LoginResponse) {
        appPreferenceHelper.saveLogin(loginResponse)
        val loggedInUser = appPreferenceHelper.getUser()
        if (loggedInUser != null && !loggedInUser.userToken.isNullOrEmpty()) {
            // A process-wide flag, set only when the stored user has a non-empty token.
            IntentExtras.userLoggedIn = true
        }
        if (loggedInUser != null &&
            loggedInUser.legalAgreement != null &&
            loggedInUser.legalAgreement.hasLegal != null
        ) {
            // Checks run in order: terms, then token check, then irregularity. Example:
            // hasLegal=false, hasCheck=null and hasIrregularity=false lead straight to
            // navigateAfterLogin.
            val popup: DialogFragment = if (loggedInUser.legalAgreement.hasLegal) {
                TermsScreen()
            } else if (loggedInUser.checkTokenPopup?.hasCheck == true) {
                pendingLoginResponse = loginResponse
                TokenValidationDialog()
            } else {
                val irregularityPopup: IrregularityPopup? = loggedInUser.irregularityPopup
                val irregularity: Irregularity? = irregularityPopup?.irregularity
                if (irregularity != null && irregularity.hasIrregularity != null) {
                    if (irregularity.hasIrregularity!!) {
                        // Request code 110 is handled in onActivityResult, which reloads the saved
                        // login and navigates.
                        startActivityForResultSafely(IrregularityPopupActivity::class.java, 110)
                        return
                    }
                    navigateAfterLogin(loginResponse)
                }
                // Also reached when irregularity or hasIrregularity is null, which leaves the user
                // on this screen.
                return
            }

            // Reached only for the terms screen or the token validation dialog; their callbacks
            // continue the flow.
            NavigationHelper.show(this, popup)
        }
    }

    fun navigateAfterLogin(loginResponse: LoginResponse) {
        // The "remember me" switch decides which token slot keeps the user token
        if ((binding.statusText as SwitchMaterial).isChecked) {
            // Only one of the two slots keeps the token and the other is overwritten. The
            // user-token slot is the one attemptLogin reads back on the next sign-in.
            if (loginResponse.response?.user != null) {
                val userToken = loginResponse.response?.user?.userToken
                if (userToken != null) {
                    appPreferenceHelper.saveUserToken(userToken)
                    appPreferenceHelper.saveAccessToken("")
                }
            }
        } else {
            if (loginResponse.response?.user != null) {
                val userToken = loginResponse.response?.user?.userToken
                if (userToken != null) {
                    appPreferenceHelper.saveUserToken("")
                    appPreferenceHelper.saveAccessToken(userToken)
                }
            }
        }
        // A null chain at any step counts as no popup, which sends the user to MainActivity.
        val hasPopup = loginResponse.response?.user?.videoPopup?.hasPopup == true

        val intent = if (hasPopup) {
            Intent(this, RegistrationInstructionsVideoActivity::class.java)
        } else {
            Intent(this, MainActivity::class.java)
        }
        // Clearing the task and finishing the affinity means Back cannot return to the login
        // screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
        ActivityCompat.finishAffinity(this)
    }

    /**
     * Only the Done action is handled. It starts a login only when the same gate as refreshButton
     * passes, and it returns true either way, so the keyboard action is consumed.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            if (phoneValidated.get() && validPhone) {
                attemptLogin()
            }
            return true
        }
        return false
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        // Both interactors are detached on destroy, so results arriving after that are not
        // delivered to this view.
        presenterLogin.disposables?.clear()
        presenterSession.disposables?.clear()
        super.onDestroy()
    }

    /**
     * Undoes the disabling done in attemptLogin, with the button still showing its label.
     */
    override fun onSecondary() {
        (binding.btLogin as MaterialButton).isEnabled = true

        AppUtils.setButtonStyle(this, binding.btLogin, false)
    }

    /**
     * EasyPermissions turns the result into onPermissionsGranted or onPermissionsDenied for the
     * codes it requested.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 3 returns a Country in the "country" extra; a null or empty flag URL skips
        // the image load, and Picasso errors are ignored.
        if (requestCode == 3) {
            val country = data?.getParcelableExtra("country") as Country?
            country?.flag?.takeIf { it.isNotEmpty() }?.let { flag ->
                try {
                    Picasso.get().load(flag).into(binding.ivFlag)
                } catch (e: Exception) {
                }
            }
            if (country != null) {
                // The field is cleared while the old watcher is still attached; the old watcher is
                // then removed so two masks never format the same text. A country without a mask
                // leaves phoneMaskWatcher null, and then no mask watcher is attached.
                selectedCountry = country
                (binding.tieditTelefone as TextInputEditText).setText("")
                (binding.tieditTelefone as TextInputEditText).removeTextChangedListener(phoneMaskWatcher)
                phoneMaskWatcher = country.mask?.let { mask ->
                    MaskTextWatcher(
                        mask,
                        binding.tieditTelefone as TextInputEditText,
                        phoneValidated,
                        this@LoginActivity
                    )
                }
                phoneMaskWatcher?.let { (binding.tieditTelefone as TextInputEditText).addTextChangedListener(it) }
            }
        } else if (requestCode == 110 || requestCode == 111) {
            val json = appPreferenceHelper.prefs.getString("PREF_KEY_CURRENT_LOGIN", "{}")
            val loginResponse = appPreferenceHelper.gson.fromJson(json, LoginResponse::class.java) as LoginResponse?
            if (loginResponse != null) {
                navigateAfterLogin(loginResponse)
            }
        }
    }

    /**
     * The order matters: the binding before any view access, and preferences and presenters before
     * the permission, country and form setup that use them.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(
            layoutInflater
        )

        setContentView(binding.root)

        val appModule = AppModule()
        appModule.appConfig = ActivityModule(this, false)
        val dependencies = appModule.withDefaults()

        presenterSession = ActivityUtils.createSessionPresenter(dependencies.dataRepository)
        presenterLogin = DialogHelper.createPresenter(dependencies.settingsRepository)

        appPreferenceHelper = dependencies.provideStorage()
        presenterLogin = dependencies.provideLoginInteractor()

        // The interactor needs its view and context set before any request, because it calls back
        // showLoading, showError and showLogin.
        presenterLogin.view = this
        presenterLogin.context = this

        try {
            // The token arrives asynchronously through TokenSuccessListener; only a synchronous
            // failure here stores an empty token.
            FirebaseMessaging.getInstance().token.addOnSuccessListener(TokenSuccessListener(this, 2))
        } catch (e: Exception) {
            appPreferenceHelper.saveFirebaseToken("")
        }

        // If the permission is missing and none has been denied, EasyPermissions asks with the
        // rationale under code 100; otherwise the system dialog is requested directly under code
        // 1.
        if (ContextCompat.checkSelfPermission(this, requiredPermissions[0]) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            if (!EasyPermissions.somePermissionDenied(this, requiredPermissions[0])) {
                EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.permission_rationale),
                    rationaleRequestCode,
                    requiredPermissions[0]
                )
            } else {
                ActivityCompat.requestPermissions(this, requiredPermissions, permissionRequestCode)
            }
        } else {
            AppUtils.storeImei(this, appPreferenceHelper)
        }

        // The stored countries must be non-null and contain an active entry; otherwise the !! or
        // first() throws and onCreate fails.
        selectedCountry = (appPreferenceHelper.getCountries()!!.first { it.active == true })
        selectedCountry.flag?.takeIf { it.isNotEmpty() }?.let { flag ->
            try {
                Picasso.get().load(flag).into(binding.ivFlag)
            } catch (e: Exception) {
            }
        }
        // The watcher gets the shared phoneValidated flag and this activity, so mask validation
        // can update the flag used by refreshButton.
        phoneMaskWatcher = selectedCountry.mask?.let { mask ->
            MaskTextWatcher(mask, binding.tieditTelefone as TextInputEditText, phoneValidated, this)
        }
        phoneMaskWatcher?.let { (binding.tieditTelefone as TextInputEditText).addTextChangedListener(it) }

        (binding.ivFlag as AppCompatImageButton).setOnClickListener(
            LoginClickListener(this, 0)
        )

        if (FeatureFlags.isLoginBannerEnabled()) {
            ((binding.payload as MultiLayoutBinding).container as LinearLayout).visibility =
                View.VISIBLE
        }

        // The background is tinted white only when every listed feature flag is off.
        if (!FeatureFlags.isRegistrationEnabled() &&
            !FeatureFlags.isPixEnabled() &&
            !FeatureFlags.isVehicleEnabled() &&
            !FeatureFlags.isCreditCardEnabled() &&
            !FeatureFlags.isBikeEnabled() &&
            !FeatureFlags.isFriendsEnabled() &&
            !FeatureFlags.isTicketsEnabled() &&
            !FeatureFlags.isRatesEnabled() &&
            !FeatureFlags.isAdvertisingEnabled() &&
            !FeatureFlags.isAlarmEnabled() &&
            !FeatureFlags.isHeatMapEnabled() &&
            !FeatureFlags.isWalletEnabled()
        ) {
            ImageViewCompat.setImageTintList(
                binding.ivBackground as ImageView,
                ColorStateList.valueOf(ContextCompat.getColor(
                    this,
                    R.color.py_white
                ))
            )
        }

        (binding.iconEnd as ImageView).setOnClickListener(
            LoginClickListener(
                this,
                1
            )
        )

        val colorPrimary =
            ContextCompat.getColor(this, R.color.primary)
        // The mask drops the alpha byte: 0xFF1E88E5 gives "#1e88e5", which is put into the HTML of
        // the dontAccount string.
        val primaryFormat = "#" + Integer.toHexString(colorPrimary and 0x00FFFFFF)

        val needAccount = getString(R.string.dontAccount, primaryFormat)

        // From API 24 on, the flag-taking fromHtml is used; older devices use the single-argument
        // form.
        val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(needAccount, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(needAccount)
        }

        binding.labelText.text = result

        // The forgot-password label and color come from the stored configuration. A non-empty
        // color string that Color.parseColor cannot read makes it throw.
        val layout: Layout? = appPreferenceHelper.getConfiguration().layout
        val forgotPassword = layout?.forgotPassword
        val signInTextLabel = forgotPassword?.ForgotPasswordLabel

        binding.valueText.text = signInTextLabel

        val forgotPasswordLabelColor: String? = forgotPassword?.ForgotPasswordLabelColor

        if (!forgotPasswordLabelColor.isNullOrEmpty()) {
            val color = Color.parseColor(forgotPasswordLabelColor)
            binding.valueText.setTextColor(color)
        }
        binding.valueText.setOnClickListener(
            LoginClickListener(this, 2)
        )

        DialogHelper.setHintIcon(
            binding.tieditTelefone as TextInputEditText,
            R.drawable.ic_phone
        )

        DialogHelper.setHintIcon(
            binding.tieSenha as TextInputEditText,
            R.drawable.padlock
        )

        refreshButton()  // Atualiza o estado inicial do botão de login

        (binding.tieditTelefone as TextInputEditText).addTextChangedListener(
            LoginTextWatcher(
                this,
                0
            )
        )
        (binding.tieSenha as TextInputEditText).addTextChangedListener(
            LoginTextWatcher(
                this,
                1
            )
        )

        (binding.contentLayout as AppCompatImageButton).setOnClickListener(
            LoginClickListener(
                this,
                3
            )
        )

        (binding.checkBox as CheckBox).setOnCheckedChangeListener(
            CheckedChangeListener(
                this,
                2
            )
        )
        (binding.checkBox as CheckBox).isChecked = false

        // The saved phone is restored after all text watchers are attached, so the restored text
        // passes through the mask and LoginTextWatcher just like typed input.
        if (appPreferenceHelper.prefs
                .getString("PREF_KEY_CURRENT_USER_EMAIL", "").toString().isNotEmpty()
        ) {
            (binding.tieditTelefone as TextInputEditText).setText(
                appPreferenceHelper.prefs.getString(
                    "PREF_KEY_CURRENT_USER_EMAIL",
                    ""
                ).toString()
            )
        }

        (binding.tieSenha as TextInputEditText).setOnEditorActionListener(this)
        (binding.btLogin as MaterialButton).setOnClickListener(
            LoginClickListener(
                this,
                4
            )
        )

        // Flavor-specific label color
        if ("bikebh" == "saojosedoscampos") {
            (binding.labelText as TextView).setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.py_black
                )
            )
        }
    }
}
