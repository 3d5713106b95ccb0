/*
 * Runs the sign-up screen: onCreate builds the view bindings by hand, sets up the presenter, and
 * attaches text watchers, mask watchers and click listeners to the form fields. Those watchers
 * keep a set of validity flags, some of them plain Booleans and some shared AtomicBooleans.
 * refreshButton combines the flags to enable or disable the create button. attemptCreateAccount
 * gathers the fields into a RegisterRequest for the presenter, which reports back through
 * showLoading, showError and showLogin. onActivityResult stores a captured or picked document
 * photo as Base64, or switches the selected country and its phone mask. Every lateinit field and
 * the form getter depend on onCreate having run first.
 */
package br.com.renvavex.plataformamobc.ui.activities.createaccount

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import androidx.viewbinding.ViewBindings
import android.text.Html
import android.util.Base64
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.FileProvider
import android.content.res.ColorStateList
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.button.MaterialButton
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.messaging.FirebaseMessaging
import dialogs.ErrorDialog
import app.messaging.TokenSuccessListener
import app.dialog.ResponseHandler
import com.squareup.picasso.Picasso
import pub.devrel.easypermissions.EasyPermissions
import app.login.ProfileView
import app.navigation.NavigationListener
import app.navigation.TokenValidationDialog
import dialogs.DialogHelper
import app.navigation.NavigationHelper
import preferences.AppPreferenceHelper
import app.ui.binding.CreateAccountFormBinding
import app.ui.binding.SearchListBinding
import app.ui.binding.TabbedPagerBinding
import app.ui.base.BaseActivity
import modules.ActivityModule
import app.di.AppModule
import androidx.core.widget.ImageViewCompat
import app.parking.AppUtils
import app.parking.DocumentMaskTextWatcher
import app.parking.ErrorDialogListener
import app.parking.IntentExtras
import app.parking.MaskTextWatcher
import app.parking.TimerHelper
import app.request2.RegisterRequest
import injection.ActivityUtils
import util.AppContextChecks
import androidx.core.content.ContextCompat
import extensions.removeMask
import createaccount.BottomSheetClickListener
import createaccount.CreateAccountCheckedListener
import createaccount.CreateAccountClickListener
import createaccount.CreateAccountTextWatcher
import createaccount.DocumentTypeListener
import model.FeatureFlags
import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.data.models.Enterprise
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import br.com.renvavex.plataformamobc.ui.activities.introduction.IntroductionActivity
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.atomic.AtomicBoolean

class CreateAccountActivity : BaseActivity(), ProfileView, TextView.OnEditorActionListener, EasyPermissions.PermissionCallbacks, ErrorDialogListener, AdapterView.OnItemSelectedListener, NavigationListener {
    /**
     * Assigned in onCreate from the included photo sheet; onActivityResult reads its image view
     * and button to show the chosen photo and relabel the sheet.
     */
    lateinit var layoutBottomSheetBinding: TabbedPagerBinding
    /**
     * Assigned twice in onCreate, and the second value, the login interactor, is the one kept.
     * attemptCreateAccount sends its request through it.
     */
    lateinit var presenter: ResponseHandler
    /**
     * Kept in a field so that picking a new country can detach the old mask before attaching the
     * new one. It stays null when the selected country has no mask.
     */
    var phoneNumberWatcher: MaskTextWatcher? = null
    lateinit var appPreferenceHelper: AppPreferenceHelper
    /**
     * Root binding for the whole screen; the form getter and the header, toolbar and search-field
     * views used in onCreate are all reached through it.
     */
    lateinit var binding: SearchListBinding
    /**
     * Holds the most recent dialog from showError or onResume; a dialog can be created but not
     * shown when the window lacks focus.
     */
    var errorDialog: ErrorDialog? = null

    /**
     * These plain flags all start false, and refreshButton reads them. The create button therefore
     * stays disabled until the flags it needs have been set true.
     */
    var emailValid: Boolean = false
    var passwordValid: Boolean = false
    var termsAccepted: Boolean = false
    var companyValid: Boolean = false
    var initialCode: Boolean = false
    var formValid: Boolean = false
    var hasDocument: Boolean = false
    var addressValid: Boolean = false
    var mobileValid: Boolean = false

    /**
     * AtomicBoolean is used so that the same object can be handed to a mask watcher, which updates
     * it while refreshButton reads it with get(). dobValid, cpfValid and phoneValid are passed to
     * watchers in onCreate and onActivityResult.
     */
    val dobValid: AtomicBoolean = AtomicBoolean(false)
    val cpfValid: AtomicBoolean = AtomicBoolean(false)
    val documentValid: AtomicBoolean = AtomicBoolean(false)
    val phoneValid: AtomicBoolean = AtomicBoolean(false)
    val cnpjValid: AtomicBoolean = AtomicBoolean(false)

    /**
     * True by default, which makes the document clause of refreshButton's active rule pass on its
     * own; onActivityResult sets it true again when an active country is picked.
     */
    var isIndividual = true
    /**
     * Sent unchanged as the docType argument of the registration request.
     */
    var documentType = "N"
    /**
     * Set in onCreate from the stored advertise text: true when that text is null or empty.
     * refreshButton only enables the button while this is true.
     */
    var hasNoInviteCode = true

    /**
     * Starts as a default instance and is replaced by the item chosen in the enterprise spinner;
     * its token goes into the registration request.
     */
    var enterprise = Enterprise()
    val requestCode = 100
    /**
     * Absolute path of the last file made by createImageFile. onActivityResult reads it for camera
     * results, because that intent writes to the file instead of returning data.
     */
    var picturePath = ""
    /**
     * Empty when no usable photo was decoded; otherwise a Base64 JPEG that is sent as the picture
     * field.
     */
    var pictureBase64 = ""
    /**
     * Passed unchanged as the last RegisterRequest argument.
     */
    val referralCode = ""

    /**
     * Casts the list child of the root binding to the form binding built in onCreate, so it must
     * not be read before binding is assigned.
     */
    val form: CreateAccountFormBinding
        get() = binding.list as CreateAccountFormBinding


    /**
     * Disables the button before anything else, so a second tap cannot send a second request while
     * this one is pending. showError and the offline path turn the button back on.
     */
    fun attemptCreateAccount() {
        this.form.btCreateAccount.isEnabled = false
        AppUtils.setButtonStyle(this, this.form.btCreateAccount, true)
        this.hideKeyboard()

        val name = this.form.tieName.text.toString()
        val email = this.form.tieEmail.text.toString()
        // Phone and CPF carry formatting from the mask watchers set up in onCreate, so removeMask
        // is applied to them and to CNPJ and passport before sending.
        val phone = this.form.tieTelefone.text.toString().removeMask()
        val cpf = this.form.tieCpf.text.toString().removeMask()
        val cnpj = this.form.tieCnpj.text.toString().removeMask()
        // INITIAL_STATE is 0, so the profile type sent is always the string "0".
        val profileType = INITIAL_STATE.toString()
        val password = this.form.tieSenha.text.toString()
        val birthDate = this.form.tieDob.text.toString()
        val docType = this.documentType
        // Depends on the enterprise chosen in the spinner. If the spinner was never shown or used,
        // this is the token of the default Enterprise.
        val token = this.enterprise.token.toString()
        val street = this.form.tieRua.text.toString()
        val note = this.form.noteInput.text.toString()
        val city = this.form.cityInput.text.toString()
        val picture = this.pictureBase64
        // Sent as the text "true" or "false".
        val document = this.hasDocument.toString()
        val passport = this.form.tiePassaport.text.toString().removeMask()
        // Taken from the country chosen in onCreate or replaced by a country-picker result in
        // onActivityResult.
        val countryCode = this.selectedCountry.countryCode.toString()

        // The arguments are positional, so their order must match the RegisterRequest constructor
        // exactly; swapping two String fields would still compile.
        val request = RegisterRequest(
                name,
                email,
                phone,
                cpf,
                cnpj,
                profileType,
                password,
                birthDate,
                docType, token, street, note, city, picture, document, countryCode, passport, referralCode
        )

        try {
            // When there is no network, no request is made and showError re-enables the button
            // with a connection message. Any exception from building or sending the request is
            // logged and shown as a generic error.
            if (TimerHelper.isNetworkConnected(this)) {
                this.presenter.requestLoginWithUser(request)
            } else {
                this.showError(TimerHelper.createErrorMessage(this))
            }

        } catch (exception: Exception) {
            Log.e("Plataforma", "Error: ", exception)
            this.showError(TimerHelper.createEmptyMessage(this))
        }
    }

    /**
     * Ignores requestCode and perms and shows a single resource string as a toast, whichever
     * permission was refused.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        val message = this.getString(2131952284)
        showToast(message, 0)
    }

    /**
     * The timestamp only has seconds precision, but createTempFile adds its own unique part to the
     * name, so two captures in the same second get different files. If getExternalFilesDir returns
     * null, createTempFile falls back to the system temp directory.
     */
    @Throws(IOException::class)
    fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMddHHmmss").format(Date())
        val fileName = "CONTOSO_" + timeStamp
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(
                fileName,  /* prefix */
                ".jpg",  /* suffix */
                storageDir /* directory */
        )
        // Saved in a field because the camera result for request code 2 carries no path;
        // onActivityResult reopens the photo from this value.
        this.picturePath = image.absolutePath
        return image
    }

    /**
     * Does nothing when no app can handle image capture. When the target file cannot be created,
     * it shows a toast and returns without launching the camera.
     */
    fun dispatchTakePictureIntent() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            var photoFile: File? = null

            try {
                photoFile = this.createImageFile()
            } catch (ex: IOException) {
                // Error occured while creating the File
                Toast.makeText(this, "Photo file can't be created, please try again", Toast.LENGTH_SHORT).show()
                return
            }

            // The authority comes from a string resource and must match a FileProvider declared
            // for this app, or getUriForFile throws. The read and write grant flags let the camera
            // app write through this content URI.
            val photoURI = FileProvider.getUriForFile(this, this.getString(2131951809), photoFile)
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
            takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            // Request code 2 selects the camera branch in onActivityResult, which uses picturePath
            // and ignores the returned intent's data.
            startActivityForResult(takePictureIntent, 2)
        }
    }

    /**
     * finishAffinity closes this activity and the others below it in the same task that share its
     * affinity, so MainActivity is not stacked on top of the sign-up screen.
     */
    override fun onPrevious() {
        this.startActivitySafely(MainActivity::class.java)
        this.finishAffinity()
    }

    /**
     * Two different string literals are compared, so the else rule is the one that runs. For
     * example, with isIndividual true and dob, password, email, company and phone valid, formValid
     * is true. Even then, the button only turns on if initialCode is also true and hasNoInviteCode
     * is true. If advertise text is configured, hasNoInviteCode is false and the button stays off.
     * termsAccepted is only part of the first rule.
     */
    override fun refreshButton() {
        // "aurora" is the flavor of this build
        if ("aurora" == "meridian") {
            this.formValid = this.cpfValid.get() && this.dobValid.get() && this.passwordValid && this.emailValid && this.companyValid && this.termsAccepted && this.phoneValid.get()
        } else {
            this.formValid = (this.documentValid.get() || this.isIndividual || this.cpfValid.get()) && this.dobValid.get() && this.passwordValid && this.emailValid && this.companyValid && this.phoneValid.get()
        }

        // Clickable, enabled and the visual style are always changed together, so the button never
        // looks active while ignoring taps, or the other way round.
        if (this.formValid && this.initialCode && this.hasNoInviteCode) {
            this.form.btCreateAccount.isClickable = true
            this.form.btCreateAccount.isEnabled = true
            AppUtils.setButtonStyle(this, this.form.btCreateAccount, false)
        } else {
            this.form.btCreateAccount.isClickable = false
            this.form.btCreateAccount.isEnabled = false
            AppUtils.setButtonStyle(this, this.form.btCreateAccount, true)
        }
    }

    /**
     * Clears the stored tokens, login, cards and vehicles before starting the introduction screen.
     * CLEAR_TASK with NEW_TASK removes every activity in the current task, so back cannot return
     * here.
     */
    override fun onNext() {
        this.appPreferenceHelper.saveUserToken("")
        this.appPreferenceHelper.saveLogin(null)
        this.appPreferenceHelper.saveAccessToken("")
        this.appPreferenceHelper.saveCreditCards(ArrayList())
        this.appPreferenceHelper.saveVehicles(ArrayList())
        val intent = Intent(this, IntroductionActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        this.startActivity(intent)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
    }

    /**
     * Undoes what attemptCreateAccount did to the button, so the user can retry after any error.
     */
    override fun showError(error: ErrorMessage) {
        this.form.btCreateAccount.isEnabled = true
        AppUtils.setButtonStyle(this, this.form.btCreateAccount, false)

        this.errorDialog = AppUtils.createOkDialogDefault(this, error)
        // The dialog is only shown while the window has focus; otherwise it stays in errorDialog
        // without being displayed.
        if (this.hasWindowFocus() && this.errorDialog != null) {
            this.errorDialog?.show()
        }

        this.form.btCreateAccount.text = this.getString(2131952286)
    }

    /**
     * While loading, the button text is cleared so the progress bar stands alone. When loading
     * ends, the label and enabled style come back, but isEnabled is not changed here.
     */
    override fun showLoading(value: Boolean) {
        if (value) {
            this.form.loadingBar.visibility = View.VISIBLE
            this.form.btCreateAccount.text = ""
        } else {
            this.form.loadingBar.visibility = View.GONE
            this.form.btCreateAccount.text = this.getString(2131952286)
            AppUtils.setButtonStyle(this, this.form.btCreateAccount, false)
        }
    }

    /**
     * The access token is saved first, even when it is null. When a user token exists, it is
     * stored as the user token and the access token is then reset to empty, so only one of the two
     * ends up holding it.
     */
    override fun showLogin(login: LoginResponse) {
        this.appPreferenceHelper.saveLogin(login)
        val token = login.response?.user?.userToken
        this.appPreferenceHelper.saveAccessToken(token)
        if (token != null) {
            this.appPreferenceHelper.saveUserToken(token)
            this.appPreferenceHelper.saveAccessToken("")
            IntentExtras.userLoggedIn = true
        }

        // When the server asks for a token check, the validation dialog is shown and the method
        // returns early. Rates are not saved and the activity does not navigate to the main
        // screen.
        if (login.response?.user?.checkTokenPopup?.hasCheck == true) {
            NavigationHelper.show(this, TokenValidationDialog())
            return
        }

        login.response?.rates?.let {
            this.appPreferenceHelper.saveRates(it)
        }

        this.startActivitySafely(MainActivity::class.java)
        this.finishAffinity()
    }

    /**
     * Any result other than RESULT_OK is ignored for every request code. Codes 1 and 2 are photo
     * results; code 3 is the country picker.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_OK) {
            return
        }

        // Code 2, the camera, reads the file at picturePath. Code 1 resolves a file path from the
        // returned URI instead. In both cases the bitmap is decoded from a path.
        if (requestCode == 1 || requestCode == 2) {
            val mainCpf = File(this.picturePath)
            if (mainCpf.exists()) {
                Uri.fromFile(mainCpf)
            }

            val ivDocument = this.layoutBottomSheetBinding.pager as ImageView
            // This local copy shadows the field so that code 1 can replace the path without
            // changing picturePath.
            var picturePath: String? = this.picturePath

            var bitmap: Bitmap? = null

            try {
                val uri = data?.data

                if (requestCode != 2) {
                    picturePath = AppContextChecks.getFilePath(this, uri)
                }

                if (picturePath != null) {
                    bitmap = AppContextChecks.getBitmap(picturePath)
                }

                if (bitmap != null) {
                    ivDocument.clearColorFilter()
                    ivDocument.setImageBitmap(bitmap)

                    val byteArrayOutputStream = ByteArrayOutputStream()

                    // Quality 10 on JPEG's 0 to 100 scale keeps the Base64 payload small.
                    // Base64.DEFAULT inserts line breaks into the encoded text.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 10, byteArrayOutputStream)
                    val byteArray = byteArrayOutputStream.toByteArray()
                    pictureBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT)
                } else {
                    pictureBase64 = ""
                }
            } catch (exception: Exception) {
                Toast.makeText(this, this.getString(2131951930), Toast.LENGTH_SHORT).show()
                pictureBase64 = ""
            }

            (this.layoutBottomSheetBinding.tabs as Button).text = this.getString(2131952467)
            this.form.subtitleText.text = this.getString(2131952467)

            this.refreshButton()
        }

        if (requestCode == 3) {
            // A missing country extra leaves every field and watcher unchanged.
            val country = data?.getParcelableExtra<Country>("country")
            country?.let {
                this.selectedCountry = it

                it.flag?.let { flag ->
                    val avatarView = this.form.ivFlag
                    if (flag.isNotEmpty()) {
                        try {
                            // Picasso errors are swallowed, so a bad flag URL keeps the previous
                            // flag image.
                            Picasso.get().load(flag).into(avatarView)
                        } catch (exception: Exception) {
                            // Do nothing.
                        }
                    }
                }

                // An active country shows email and hides city. An inactive one forces cpfValid
                // true, shows city and hides email. A null active value changes none of these.
                it.active?.let { active ->
                    if (active) {
                        this.isIndividual = true
                        this.form.cityLayout.visibility = View.GONE
                        this.form.emailLayout.visibility = View.VISIBLE
                    } else {
                        this.cpfValid.set(true)
                        this.form.cityLayout.visibility = View.VISIBLE
                        this.form.emailLayout.visibility = View.GONE
                    }
                }

                // The field is cleared while the old mask watcher is still attached. The old
                // watcher is then removed, and a watcher built from the new country's mask is
                // added; with no mask, the phone field stays unmasked. The
                // CreateAccountTextWatcher on this field stays attached throughout.
                this.form.tieTelefone.setText("")
                this.form.tieTelefone.removeTextChangedListener(this.phoneNumberWatcher)
                val watcher = it.mask?.let { mask -> MaskTextWatcher(mask, this.form.tieTelefone, this.phoneValid, this@CreateAccountActivity) }
                this.phoneNumberWatcher = watcher
                watcher?.let { w -> this.form.tieTelefone.addTextChangedListener(w) }
            }
        }
    }

    /**
     * Each required view is looked up by id and a NullPointerException carrying the resource name
     * is thrown if it is missing. Some lookups discard their result and only check that the view
     * exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val layoutSearchList = layoutInflater.inflate(2131558452, null, false)

        val button = ViewBindings.findChildViewById(layoutSearchList, 2131361921) as ImageButton?
                ?: throw NullPointerException("Missing required view with ID: " + layoutSearchList.resources.getResourceName(2131361921))
        val list = ViewBindings.findChildViewById<View>(layoutSearchList, 2131362164)
                ?: throw NullPointerException("Missing required view with ID: " + layoutSearchList.resources.getResourceName(2131362164))

        val btCreateAccount = ViewBindings.findChildViewById(list, 2131361929) as MaterialButton?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131361929))
        val firstCheckBox = ViewBindings.findChildViewById(list, 2131362001) as MaterialCheckBox?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131362001))
        val secondCheckBox = ViewBindings.findChildViewById(list, 2131362007) as MaterialCheckBox?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131362007))
        val firstSection = ViewBindings.findChildViewById(list, 2131362029) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131362029))
        val secondSection = ViewBindings.findChildViewById(list, 2131362055) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131362055))
        val thirdSection = ViewBindings.findChildViewById(list, 2131362060) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131362060))
        ViewBindings.findChildViewById(list, 2131362447) as AppCompatImageView?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131362447))
        val ivFlag = ViewBindings.findChildViewById(list, 2131362513) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131362513))
        val loadingBar = ViewBindings.findChildViewById(list, 2131362829) as ProgressBar?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131362829))
        ViewBindings.findChildViewById(list, 2131362840) as RadioButton?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131362840))
        ViewBindings.findChildViewById(list, 2131362841) as RadioButton?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131362841))
        val optionGroup = ViewBindings.findChildViewById(list, 2131362860) as RadioGroup?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131362860))
        val countrySpinner = ViewBindings.findChildViewById(list, 2131362931) as AppCompatSpinner?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131362931))
        ViewBindings.findChildViewById(list, 2131362973) as SwitchMaterial?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131362973))
        val addressLayout = ViewBindings.findChildViewById(list, 2131362995) as TextInputLayout?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131362995))
        ViewBindings.findChildViewById(list, 2131362996) as TextInputLayout?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131362996))
        val emailLayout = ViewBindings.findChildViewById(list, 2131362997) as TextInputLayout?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131362997))
        val extraLayout = ViewBindings.findChildViewById(list, 2131362998) as TextInputLayout?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131362998))
        ViewBindings.findChildViewById(list, 2131362999) as TextInputLayout?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131362999))
        ViewBindings.findChildViewById(list, 2131363000) as TextInputLayout?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131363000))
        val passwordLayout = ViewBindings.findChildViewById(list, 2131363001) as TextInputLayout?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131363001))
        val cityLayout = ViewBindings.findChildViewById(list, 2131363002) as TextInputLayout?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131363002))
        ViewBindings.findChildViewById(list, 2131363003) as TextInputLayout?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131363003))
        val zipLayout = ViewBindings.findChildViewById(list, 2131363004) as TextInputLayout?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131363004))
        ViewBindings.findChildViewById(list, 2131363005) as TextInputLayout?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131363005))
        ViewBindings.findChildViewById(list, 2131363006) as TextInputLayout?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131363006))
        val tieCnpj = ViewBindings.findChildViewById(list, 2131363076) as TextInputEditText?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131363076))
        ViewBindings.findChildViewById(list, 2131363078) as TextInputEditText?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131363078))
        val tieCpf = ViewBindings.findChildViewById(list, 2131363079) as TextInputEditText?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131363079))
        val tieDob = ViewBindings.findChildViewById(list, 2131363080) as TextInputEditText?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131363080))
        val tieEmail = ViewBindings.findChildViewById(list, 2131363081) as TextInputEditText?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131363081))
        val cityInput = ViewBindings.findChildViewById(list, 2131363082) as TextInputEditText?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131363082))
        val tieName = ViewBindings.findChildViewById(list, 2131363084) as TextInputEditText?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131363084))
        val tiePassaport = ViewBindings.findChildViewById(list, 2131363085) as TextInputEditText?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131363085))
        val noteInput = ViewBindings.findChildViewById(list, 2131363086) as TextInputEditText?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131363086))
        val tieRua = ViewBindings.findChildViewById(list, 2131363087) as TextInputEditText?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131363087))
        val tieSenha = ViewBindings.findChildViewById(list, 2131363088) as TextInputEditText?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131363088))
        val tieTelefone = ViewBindings.findChildViewById(list, 2131363090) as TextInputEditText?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131363090))
        val titleText = ViewBindings.findChildViewById(list, 2131363158) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131363158))
        val subtitleText = ViewBindings.findChildViewById(list, 2131363252) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131363252))
        val termsBox = ViewBindings.findChildViewById(list, 2131363333) as CheckBox?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131363333))
        val footerText = ViewBindings.findChildViewById(list, 2131363413) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + list.resources.getResourceName(2131363413))

        // Positional arguments must follow the CreateAccountFormBinding constructor order. The
        // form getter and every later form access depend on this object.
        val profileForm = CreateAccountFormBinding(
                list as ConstraintLayout, btCreateAccount, firstCheckBox, secondCheckBox, firstSection, secondSection, thirdSection, ivFlag, loadingBar, optionGroup, countrySpinner, addressLayout, emailLayout, extraLayout, passwordLayout, cityLayout, zipLayout, tieCnpj, tieCpf, tieDob, tieEmail, cityInput, tieName, tiePassaport, noteInput, tieRua, tieSenha, tieTelefone, titleText, subtitleText, termsBox, footerText
        )

        ViewBindings.findChildViewById(layoutSearchList, 2131362417) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + layoutSearchList.resources.getResourceName(2131362417))
        val ivBackground = ViewBindings.findChildViewById(layoutSearchList, 2131362500) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + layoutSearchList.resources.getResourceName(2131362500))
        ViewBindings.findChildViewById(layoutSearchList, 2131362897) as ScrollView?
                ?: throw NullPointerException("Missing required view with ID: " + layoutSearchList.resources.getResourceName(2131362897))
        val searchField = ViewBindings.findChildViewById(layoutSearchList, 2131363226) as TextView?
                ?: throw NullPointerException("Missing required view with ID: " + layoutSearchList.resources.getResourceName(2131363226))

        this.binding = SearchListBinding(layoutSearchList as CoordinatorLayout, button, profileForm, ivBackground, searchField, 2)

        // The photo sheet (layout 2131558654) is included in the screen, under the coordinator.
        val layoutBottomSheet = ViewBindings.findChildViewById<View>(layoutSearchList, 2131363549)!!
        val tabs = ViewBindings.findChildViewById(layoutBottomSheet, 2131361919) as Button?
                ?: throw NullPointerException("Missing required view with ID: " + layoutBottomSheet.resources.getResourceName(2131361919))
        val actionButton = ViewBindings.findChildViewById(layoutBottomSheet, 2131362391) as ImageButton?
                ?: throw NullPointerException("Missing required view with ID: " + layoutBottomSheet.resources.getResourceName(2131362391))
        val ivDocument = ViewBindings.findChildViewById(layoutBottomSheet, 2131362510) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: " + layoutBottomSheet.resources.getResourceName(2131362510))
        // The !! on the sheet lookup throws if that child is absent, before these checked lookups
        // run.
        this.layoutBottomSheetBinding = TabbedPagerBinding(layoutBottomSheet as ConstraintLayout, tabs, actionButton, ivDocument, 10)

        val binding1: CoordinatorLayout = this.binding.root as CoordinatorLayout
        // Views can only be used after setContentView; the presenter and preferences below must be
        // ready before refreshButton and the listeners run.
        this.setContentView(binding1)
        val appModule = AppModule()
        appModule.appConfig = ActivityModule(this, false)
        val appProvider = appModule.withDefaults()
        ActivityUtils.createSessionPresenter(appProvider.dataRepository)
        this.presenter = DialogHelper.createPresenter(appProvider.settingsRepository)
        this.appPreferenceHelper = appProvider.provideStorage()

        // This value replaces the presenter assigned three lines up. Its view and context are then
        // set to this activity, so callbacks such as showLogin land here.
        this.presenter = appProvider.provideLoginInteractor()
        // This activity is both the presenter's view and its context.
        this.presenter.view = this
        this.presenter.context = this

        // "aurora" is the flavor of this build
        if ("aurora" == "harbor") {
            this.form.optionGroup.visibility = View.VISIBLE
        } else {
            this.form.optionGroup.visibility = View.GONE
        }

        try {
            // The success listener gets this activity and a fixed index. Any exception while
            // requesting the messaging token is dropped, so sign-up still works without it.
            FirebaseMessaging.getInstance().token.addOnSuccessListener(TokenSuccessListener(this, 26))
        } catch (exception: Exception) {
        }

        DialogHelper.setHintIcon(this.form.tieName, 2131230988)
        DialogHelper.setHintIcon(this.form.tieEmail, 2131230990)
        DialogHelper.setHintIcon(this.form.tieSenha, 2131231079)
        DialogHelper.setHintIcon(this.form.tieTelefone, 2131231010)
        DialogHelper.setHintIcon(this.form.tieCpf, 2131231208)
        DialogHelper.setHintIcon(this.form.tieCnpj, 2131231208)
        DialogHelper.setHintIcon(this.form.tiePassaport, 2131231208)
        DialogHelper.setHintIcon(this.form.tieDob, 2131231210)
        DialogHelper.setHintIcon(this.form.tieRua, 2131231054)

        // The mask drops the alpha byte so the color can go into HTML. For example, 0xFF1A73E8
        // becomes 0x1A73E8, and colorString becomes "#1a73e8", which is then formatted into the
        // two HTML strings.
        val actionEnabledColor = ContextCompat.getColor(this, 2131100950) and 0xFFFFFF
        val colorString = "#" + Integer.toHexString(actionEnabledColor)

        val message = this.getString(2131951817, colorString)
        // API 24 and above use the two-argument Html.fromHtml. Older versions use the
        // single-argument Html.fromHtml.
        val spanField = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(message)
        }
        (this.binding.searchField as TextView).text = spanField

        val warning = this.getString(2131952418, colorString)
        val spanFooter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(warning, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(warning)
        }
        this.form.footerText.text = spanFooter

        val config = this.appPreferenceHelper.getConfiguration()
        val displayText = config.advertiseText

        // Null or empty advertise text hides the first section and leaves hasNoInviteCode true.
        // Any other text is shown as the title and keeps the create button disabled through
        // refreshButton.
        if (displayText == null || displayText.isEmpty()) {
            this.form.firstSection.visibility = View.GONE
            this.hasNoInviteCode = true
        } else {
            this.hasNoInviteCode = false
            this.form.firstSection.visibility = View.VISIBLE
            this.form.titleText.text = displayText
        }

        // Called once here so the button starts in the state the initial flags require, before any
        // watcher fires.
        this.refreshButton()

        val countries = this.appPreferenceHelper.getCountries()?.filter { it.active == true }
        // There must be at least one stored country with active set to true. If the list is
        // missing or has no active entry, the !! throws and onCreate fails. The last active
        // country becomes the default.
        this.selectedCountry = countries?.lastOrNull()!!

        this.selectedCountry.flag?.let { flag ->
            val avatarView = form.ivFlag
            if (flag.isNotEmpty()) {
                try {
                    Picasso.get().load(flag).into(avatarView)
                } catch (exception: Exception) {
                    // Do nothing.
                }
            }
        }

        this.phoneNumberWatcher = this.selectedCountry.mask?.let { MaskTextWatcher(it, this.form.tieTelefone, this.phoneValid, this@CreateAccountActivity) }
        // A null watcher is not added here, which leaves the phone field unmasked.
        this.phoneNumberWatcher?.let { w -> this.form.tieTelefone.addTextChangedListener(w) }
        // Index 1 is this listener's case for the flag image. Each CreateAccountClickListener
        // below receives the activity and its own index.
        this.form.ivFlag.setOnClickListener(CreateAccountClickListener(this, 1))

        // Each field gets its own CreateAccountTextWatcher index, so one watcher class can tell
        // the fields apart when calling back into this activity.
        this.form.tieName.addTextChangedListener(CreateAccountTextWatcher(this, 0))
        this.form.tieDob.addTextChangedListener(CreateAccountTextWatcher(this, 1))
        this.form.tiePassaport.addTextChangedListener(CreateAccountTextWatcher(this, 2))
        this.form.tieCpf.addTextChangedListener(CreateAccountTextWatcher(this, 3))
        this.form.tieRua.addTextChangedListener(CreateAccountTextWatcher(this, 4))
        this.form.tieEmail.addTextChangedListener(CreateAccountTextWatcher(this, 5))
        this.form.tieTelefone.addTextChangedListener(CreateAccountTextWatcher(this, 6))
        this.form.tieSenha.addTextChangedListener(CreateAccountTextWatcher(this, 7))
        // The birth-date field gets a second watcher that applies the date mask and writes its
        // result into dobValid, which refreshButton reads.
        this.form.tieDob.addTextChangedListener(DocumentMaskTextWatcher(this, this.form.tieDob, this, "##/##/####", this.dobValid))
        (this.binding.header as ImageButton).setOnClickListener(CreateAccountClickListener(this, 2))

        this.form.termsBox.setOnCheckedChangeListener(CreateAccountCheckedListener(this, 0))
        this.form.firstCheckBox.setOnCheckedChangeListener(CreateAccountCheckedListener(this, 1))
        this.form.secondCheckBox.setOnClickListener(CreateAccountClickListener(this, 3))
        this.form.btCreateAccount.setOnClickListener(CreateAccountClickListener(this, 4))
        this.form.footerText.setOnClickListener(CreateAccountClickListener(this, 5))

        // The toolbar image is tinted only when none of these seven feature flags is on.
        if (!FeatureFlags.isFeatureM() && !FeatureFlags.isFeatureT() && !FeatureFlags.isFeatureS() && !FeatureFlags.isFeatureX() && !FeatureFlags.isFeatureA0() && !FeatureFlags.isFeatureL() && !FeatureFlags.isFeatureZ()) {
            val view = this.binding.toolbar as ImageView
            val color = ContextCompat.getColor(this, 2131099730)
            ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(color))
        }

        // The CPF watcher is kept in a local and also given to DocumentTypeListener, so changing
        // the document type reaches the same watcher that updates cpfValid.
        val cpfWatcher = DocumentMaskTextWatcher(this, this.form.tieCpf, this, "###.###.###-##", this.cpfValid)
        this.form.tieCpf.addTextChangedListener(cpfWatcher)
        this.form.optionGroup.setOnCheckedChangeListener(DocumentTypeListener(this, cpfWatcher))

        // With feature F, the second and zip sections appear, the third section is hidden, and the
        // spinner reports selections to onItemSelected. The spinner is filled only when the bike
        // project has an enterprise list.
        if (FeatureFlags.isFeatureF()) {
            this.form.secondSection.visibility = View.VISIBLE
            this.form.zipLayout.visibility = View.VISIBLE
            this.form.thirdSection.visibility = View.GONE
            this.form.countrySpinner.onItemSelectedListener = this

            this.appPreferenceHelper.getBikeProject().enterprises?.let { items ->
                val adapter = ArrayAdapter<Enterprise>(this, 2131558779, items)
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                this.form.countrySpinner.adapter = adapter
            }

            // The same BottomSheetBehavior is shared by the third-section listener and the sheet's
            // action button, so both control one sheet.
            val behavior = BottomSheetBehavior.from<View>(this.layoutBottomSheetBinding.root as ConstraintLayout)
            this.form.thirdSection.setOnClickListener(BottomSheetClickListener(this, behavior, 0))
            (this.layoutBottomSheetBinding.actionButton as ImageButton).setOnClickListener(BottomSheetClickListener(this, behavior, 1))
        }

        (this.layoutBottomSheetBinding.tabs as Button).setOnClickListener(CreateAccountClickListener(this, 0))

        // Only the search-field text color changes; the HTML spans set earlier still carry their
        // own colors.
        if (FeatureFlags.isFeatureS()) {
            val actionColor = ContextCompat.getColor(this, 2131099745)
            (this.binding.searchField as TextView).setTextColor(actionColor)
        }
    }

    /**
     * Any view in the window can supply the token; the password field's token hides the keyboard
     * for the whole window.
     */
    fun hideKeyboard() {
        val imm = this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(this.form.tieSenha.windowToken, 0)
    }

    /**
     * Only the Done action starts account creation and consumes the event. Any other action
     * returns false so the default handling still runs.
     */
    override fun onEditorAction(textView: TextView?, id: Int, keyEvent: KeyEvent?): Boolean {
        if (id == EditorInfo.IME_ACTION_DONE) {
            this.attemptCreateAccount()
            return true
        }
        return false
    }

    /**
     * The cast holds because the spinner adapter built in onCreate contains only Enterprise items.
     */
    override fun onItemSelected(adapterView: AdapterView<*>, view: View, id: Int, rowId: Long) {
        val item = adapterView.getItemAtPosition(id)
        this.enterprise = item as Enterprise
    }

    override fun onNothingSelected(adapterView: AdapterView<*>) {
    }

    /**
     * Play Services are checked on every resume, so the error dialog can appear again each time
     * the screen returns. It is shown only when the window has focus.
     */
    override fun onResume() {
        super.onResume()

        if (!AppUtils.checkPlayServices(this)) {
            this.errorDialog = AppUtils.showPlayServicesError(this)
            if (this.hasWindowFocus() && this.errorDialog != null) {
                this.errorDialog!!.show()
            }
        }
    }

    companion object {
        const val INITIAL_STATE = 0
    }

    val largeTextSize = 24.0f
    /**
     * Starts as an empty Country but is replaced in onCreate before any reader uses it.
     * Country-picker results can replace it again, and attemptCreateAccount sends its country
     * code.
     */
    var selectedCountry = Country()
    val smallTextSize = 20.0f
}
