/*
 * Shows a screen for editing the stored user's profile. onCreate inflates the layout by hand,
 * checks that every required child view exists and wraps them in a ProfileEditBinding before
 * anything else. It then builds the app component, points the login interactor's callbacks
 * (showLoading, showError, showLogin) back at this activity and fills the fields from the stored
 * user. The user's isCnpj, isEnableToUpdate and isCpfValidated flags, together with the intent's
 * option extra, decide which mask is attached, which layouts show and which fields stay editable.
 * The document-photo option lets the user pick a gallery or camera image. onActivityResult then
 * hands that bitmap to saveBitmapToFile, which scales it and writes it as a JPEG under external
 * storage.
 */
package br.com.renvavex.plataformamobc.ui.fragments.profile

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import androidx.viewbinding.ViewBindings
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.base.BaseActivity
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import androidx.core.content.ContextCompat
import app.di.AppModule
import app.login.ProfileView
import app.ui.binding.ProfileEditBinding
import dialogs.ErrorDialog
import app.parking.AppUtils
import app.parking.DocumentMaskTextWatcher
import dialogs.DialogHelper
import app.profile.ProfileEditNavClickListener
import app.profile.ProfileSaveClickListener
import app.parking.ErrorDialogListener
import app.parking.IntentExtras
import modules.ActivityModule
import preferences.AppPreferenceHelper
import app.dialog.ResponseHandler
import injection.ActivityUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.Calendar
import java.util.NoSuchElementException
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Serves as the interactor's ProfileView, as an editor-action listener and as an error-dialog
 * listener. binding is lateinit and is assigned only in onCreate, so any callback that touches it
 * must not run before onCreate.
 */
class ProfileEditActivity: BaseActivity(), ProfileView,
    TextView.OnEditorActionListener, ErrorDialogListener {

    /**
     * After onCreate this holds the interactor from provideLoginInteractor, whose view and context
     * both point at this activity.
     */
    lateinit var presenterLogin: ResponseHandler
    lateinit var appPreferenceHelper: AppPreferenceHelper
    /**
     * Replaced on every showError call, so only the most recently built dialog is kept.
     */
    private var errorDialog: ErrorDialog? = null
    lateinit var binding: ProfileEditBinding
    /**
     * onActivityResult reads this with safe calls, so while it is null a returned image is still
     * saved but not displayed.
     */
    private var photoView: ImageView? = null

    /**
     * onActivityResult matches these request codes: 1 for the gallery picker and 2 for the camera.
     */
    val requestCodeGallery = 1
    val requestCodeCamera = 2
    private val initialText = ""
    val defaultFlag: Boolean? = false
    /**
     * Each flag is passed to one DocumentMaskTextWatcher. The CNPJ branch of onCreate also sets
     * dobMaskActive to true directly.
     */
    val dobMaskActive = AtomicBoolean(false)
    val cpfMaskActive = AtomicBoolean(false)
    private val cnpjMaskActive = AtomicBoolean(false)
    val phoneMaskActive = AtomicBoolean(false)
    private var selectedImagePath: String = ""

    companion object {
        const val NONE = 0
    }

    override fun refreshButton() {
    }

    /**
     * While loading, the button text is cleared so that only the progress bar is visible. When
     * loading ends, the button is re-enabled, its label is restored from a string resource and it
     * is restyled with AppUtils.setButtonStyle(..., false).
     */
    override fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.loadingBar.visibility = View.VISIBLE
            binding.btUpdateEdit.text = ""
        } else {
            binding.loadingBar.visibility = View.GONE
            binding.btUpdateEdit.setEnabled(true)
            binding.btUpdateEdit.text = getString(2131952354)
            AppUtils.setButtonStyle(this, binding.btUpdateEdit, false)
        }
    }

    /**
     * Builds a dialog from error.message's userTitle and userMessage that cannot be dismissed by
     * back or an outside tap. The dialog is shown only if the window has focus; otherwise it is
     * stored in errorDialog but not shown here.
     */
    override fun showError(error: ErrorMessage) {
        val icon = ContextCompat.getDrawable(this, 2131230948)
        val title = error.message.userTitle
        val message = error.message.userMessage
        val dialog = ErrorDialog(this)
        dialog.setupTitleColor()
        dialog.setupWidgetColor()
        dialog.icon = icon
        dialog.title = title
        dialog.message = message
        dialog.setupOkButton()
        dialog.setupPositiveButton()
        dialog.cancelable = false
        dialog.canceledOnTouchOutside = false
        errorDialog = dialog
        if (this@ProfileEditActivity.hasWindowFocus()) {
            errorDialog?.show()
        }
    }

    /**
     * The login response is saved before RESULT_OK is set and the activity finishes, so the caller
     * sees success only after the data is persisted.
     */
    override fun showLogin(response: LoginResponse) {
        appPreferenceHelper.saveLogin(response)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Order matters here: binding must exist before setContentView and before any field is filled,
     * and the interactor's view is set before any listener that could trigger it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val layoutInflater = layoutInflater
        // Inflated with no parent and not attached; the view becomes the screen only through
        // setContentView below.
        val view : View = layoutInflater.inflate(2131558481, null, false)

        // Each lookup uses ViewBindings.findChildViewById, which returns null for an absent id.
        // The elvis operator turns that null into a NullPointerException naming the resource, so a
        // layout missing any of these views fails at creation.
        var i = 2131361945
        val btUpdateEdit = (ViewBindings.findChildViewById(view, i) as MaterialButton?)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(i)))

        // This result is discarded: the view only has to exist and is not passed to the binding.
        // The same holds for the other lookups whose result is not assigned.
        i = 2131362050
        (ViewBindings.findChildViewById(view, i) as ConstraintLayout?)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(i)))

        i = 2131362127
        (ViewBindings.findChildViewById(view, i) as ConstraintLayout?)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(i)))

        i = 2131362237
        val edCnpjProfile = (ViewBindings.findChildViewById(view, i) as TextInputEditText?)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(i)))

        i = 2131362238
        val edCpfProfile = (ViewBindings.findChildViewById(view, i) as TextInputEditText?)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(i)))

        i = 2131362240
        val edEmailProfile = (ViewBindings.findChildViewById(view, i) as TextInputEditText?)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(i)))

        i = 2131362243
        val edPhoneProfile = (ViewBindings.findChildViewById(view, i) as TextInputEditText?)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(i)))

        i = 2131362244
        val edProfileName = (ViewBindings.findChildViewById(view, i) as TextInputEditText?)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(i)))

        i = 2131362257
        val edtDobProfile = (ViewBindings.findChildViewById(view, i) as TextInputEditText?)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(i)))

        i = 2131362406
        (ViewBindings.findChildViewById(view, i) as ImageView?)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(i)))

        i = 2131362497
        val closeButton = (ViewBindings.findChildViewById(view, i) as ImageButton?)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(i)))

        i = 2131362589
        val contentLayout = (ViewBindings.findChildViewById(view, i) as ConstraintLayout?)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(i)))

        i = 2131362614
        (ViewBindings.findChildViewById(view, i) as ConstraintLayout?)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(i)))

        i = 2131362829
        val loadingBar =
            (ViewBindings.findChildViewById(view, i) as ProgressBar?)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(i)))

        i = 2131363065
        val emailLayout =
            (ViewBindings.findChildViewById(view, i) as TextInputLayout?)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(i)))

        i = 2131363066
        val nameLayout =
            (ViewBindings.findChildViewById(view, i) as TextInputLayout?)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(i)))

        i = 2131363069
        val noteLayout =
            (ViewBindings.findChildViewById(view, i) as TextInputLayout?)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(i)))

        i = 2131363070
        (ViewBindings.findChildViewById(view, i) as TextInputLayout?)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(i)))

        i = 2131363072
        val phoneLayout =
            (ViewBindings.findChildViewById(view, i) as TextInputLayout?)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(i)))

        i = 2131363074
        (ViewBindings.findChildViewById(view, i) as TextInputLayout?)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(i)))

        i = 2131363215
        val messageText =
            (ViewBindings.findChildViewById(view, i) as TextView?)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(i)))

        i = 2131363403
        (ViewBindings.findChildViewById(view, i) as TextView?)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(i)))

        i = 2131363420
        val titleText =
            (ViewBindings.findChildViewById(view, i) as TextView?)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(i)))

        i = 2131363502
        (ViewBindings.findChildViewById(view, i) as View?)
            ?: throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(i)))

        // The argument order must match the ProfileEditBinding constructor. The root is cast to
        // ScrollView, so the layout root must be one.
        binding = ProfileEditBinding(
            view as ScrollView, btUpdateEdit, edCnpjProfile, edCpfProfile, edEmailProfile, edPhoneProfile,
            edProfileName, edtDobProfile, closeButton, contentLayout, loadingBar, emailLayout, nameLayout,
            noteLayout, phoneLayout, messageText, titleText
        )
        setContentView(binding.root)

        // The repositories, storage and interactor used below all come from this one component,
        // built with ActivityModule(this, false) as its config before withDefaults is called.
        val componentBuilder = AppModule()
        componentBuilder.appConfig = ActivityModule(this, false)
        val component = componentBuilder.withDefaults()
        ActivityUtils.createSessionPresenter(component.dataRepository)
        presenterLogin = DialogHelper.createPresenter(component.settingsRepository)
        appPreferenceHelper = component.provideStorage()
        // Setting the interactor's view to this activity routes its results to showLoading,
        // showError and showLogin.
        val presenter = component.provideLoginInteractor()
        presenterLogin = presenter
        presenter.view = this

        presenterLogin.context = this

        // The user may be null here. setText accepts the null values, but the user?.isCnpj!! check
        // below throws if the user or its isCnpj flag is null. isEnableToUpdate and isCpfValidated
        // must also be non-null when they are read.
        val user: User? = appPreferenceHelper.getUser()

        // The close button's listener set here is replaced by the one created near the end of
        // onCreate.
        val clickListener = ProfileEditNavClickListener(this, 0)
        binding.closeButton.setOnClickListener(clickListener)

        if (intent != null) {
            val key: String = IntentExtras.OPTION_KEY
            // The option defaults to 0 when the extra is absent, which matches the companion's
            // NONE value.
            val intExtra = intent.getIntExtra(key, 0)
            // contentLayout is shown whenever the key is present, whatever its value, including 0.
            if (getIntent().hasExtra(key)) {
                binding.contentLayout.visibility = View.VISIBLE
            }

            // The fields are filled before any mask watcher is attached, so loading the stored
            // values does not trigger the watchers.
            binding.edProfileName.setText(user?.name)
            binding.edEmailProfile.setText(user?.email)
            binding.edPhoneProfile.setText(user?.cellphone)
            binding.edCpfProfile.setText(user?.cpf)
            binding.edtDobProfile.setText(user?.dob)
            binding.edCnpjProfile.setText(user?.cnpj)

            binding.edtDobProfile.addTextChangedListener(DocumentMaskTextWatcher(this, binding.edtDobProfile, this, "##/##/####", dobMaskActive))
            // For a CNPJ user, the phone and name layouts are hidden and email is shown. For other
            // users it is the reverse. The note layout's hint comes from a different string
            // resource in each branch.
            if (user?.isCnpj!!) {
                // The CNPJ mask formats the document field but listens to the CNPJ field
                val cnpjWatcher = DocumentMaskTextWatcher(this, binding.edCpfProfile, this, "##.###.###/####-##", cnpjMaskActive)
                binding.edCnpjProfile.addTextChangedListener(cnpjWatcher)
                binding.phoneLayout.visibility = View.GONE
                binding.nameLayout.visibility = View.GONE
                dobMaskActive.set(true)
                binding.emailLayout.visibility = View.VISIBLE
                binding.noteLayout.hint = getString(2131952172)
            } else {
                binding.edCpfProfile.addTextChangedListener(
                    DocumentMaskTextWatcher(
                        this,
                        binding.edCpfProfile,
                        this,
                        "###.###.###-##",
                        cpfMaskActive
                    )
                )
                binding.phoneLayout.visibility = View.VISIBLE
                binding.nameLayout.visibility = View.VISIBLE
                binding.emailLayout.visibility = View.GONE
                binding.noteLayout.hint = getString(2131952170)
            }
            // The phone mask is attached in both branches, even when the phone layout is hidden.
            binding.edPhoneProfile.addTextChangedListener(DocumentMaskTextWatcher(this, binding.edPhoneProfile, this, "(##) #####-####", phoneMaskActive))

            // Fields are locked only when isEnableToUpdate is false. With a validated CPF, contact
            // fields stay editable and identity fields are locked. Otherwise the option extra
            // decides, and an option matching no branch leaves the fields as the layout defines
            // them.
            if (!user!!.isEnableToUpdate!!) {
                if (user.isCpfValidated!!) {
                    binding.edEmailProfile.isEnabled = true
                    binding.edPhoneProfile.isEnabled = true
                    binding.edProfileName.isEnabled = false
                    binding.edCpfProfile.isEnabled = false
                    binding.edtDobProfile.isEnabled = false
                } else {
                    when (intExtra) {
                        IntentExtras.OPTION_EDIT_CONTACT -> {
                            binding.edEmailProfile.isEnabled = true
                            binding.edPhoneProfile.isEnabled = true
                        }
                        IntentExtras.OPTION_LOCK_CONTACT -> {
                            binding.edEmailProfile.isEnabled = false
                            binding.edPhoneProfile.isEnabled = false
                        }
                        // The document-photo option locks every field and offers a photo source.
                        // The chooser is shown unless the activity is finishing, and the fields are
                        // locked in any case.
                        IntentExtras.OPTION_DOCUMENT_PHOTO -> {
                            // Item index 0 starts an ACTION_PICK for image content and item index
                            // 1 starts an image-capture intent. Each result returns through
                            // onActivityResult with its request code.
                            val builder2: AlertDialog.Builder = AlertDialog.Builder(this)
                            builder2.setTitle("Selecionar ação")
                            builder2.setItems(
                                arrayOf(
                                    "Selecione a foto da galeria",
                                    "Capturar foto da câmera"
                                )
                            ) { dialog, which ->
                                when (which) {
                                    0 -> {
                                        val photoPickerIntent = Intent(Intent.ACTION_PICK)
                                        photoPickerIntent.setType(MediaStore.Images.Media.CONTENT_TYPE)
                                        this.startActivityForResult(
                                            photoPickerIntent,
                                            requestCodeGallery
                                        )
                                    }
                                    1 -> {
                                        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                        this.startActivityForResult(cameraIntent, requestCodeCamera)
                                    }
                                }
                            }
                            if (!this.isFinishing) {
                                builder2.show()
                            }
                            binding.edEmailProfile.isEnabled = false
                            binding.edPhoneProfile.isEnabled = false
                            binding.edProfileName.isEnabled = false
                            binding.edCpfProfile.isEnabled = false
                            binding.edtDobProfile.isEnabled = false
                        }
                    }
                }
            }

            // The save listener gets the same option value, so saving can depend on how the screen
            // was opened. It is attached only inside the intent check.
            val saveClickListener = ProfileSaveClickListener(this, intExtra)
            binding.btUpdateEdit.setOnClickListener(saveClickListener)
        }

        // Replaces the listener set on the same button earlier, so the close button keeps the
        // ProfileEditNavClickListener built with 1 whether or not an intent is present.
        val finishClickListener = ProfileEditNavClickListener(this, 1)
        binding.closeButton.setOnClickListener(finishClickListener)

        val screenLanguages = appPreferenceHelper.getScreenLanguages()
        // Uses the first stored screen-language entry named EDIT_PROFILE. Its title goes to
        // messageText and its description to titleText. If no entry matches, the layout's own
        // texts remain.
        val lang: ScreenLanguages? = screenLanguages?.firstOrNull { it.name == "EDIT_PROFILE" }
        if(lang != null){
            binding.messageText.text = lang.title
            binding.titleText.text = lang.description
        }
        // Each field gets its hint icon from a drawable resource through DialogHelper.setHintIcon.
        DialogHelper.setHintIcon(binding.edProfileName, 2131231185)
        DialogHelper.setHintIcon(binding.edPhoneProfile, 2131231186)
        DialogHelper.setHintIcon(binding.edEmailProfile, 2131230989)
        DialogHelper.setHintIcon(binding.edtDobProfile, 2131231183)
        DialogHelper.setHintIcon(binding.edCpfProfile, 2131231184)
    }

    /**
     * Scales the bitmap to fit a square of 200 dp in pixels while keeping its aspect ratio, then
     * writes it as a JPEG. Example at density 2.0: maxSize is 400, and a 1600x1200 image gives
     * ratios 0.25 and about 0.333. The smaller ratio, 0.25, is kept, so the result is 400x300.
     * Small images are enlarged: 100x50 gives ratio 4, so the result is 400x200.
     */
    fun saveBitmapToFile(bitmap: Bitmap?): String {
        // A null bitmap is reported as NoSuchElementException rather than NullPointerException.
        val width = try {
            bitmap!!.width
        } catch (e: NullPointerException) {
            throw NoSuchElementException("Can't find bitmap on given view/drawable")
        }
        val height = bitmap!!.height
        // Uses the system display density, not the activity's resources. toInt truncates the
        // value, so density 2.625 gives 525.
        val maxSize = (200 * Resources.getSystem().displayMetrics.density).toInt().toFloat()
        var ratio = maxSize / width
        val yRatio = maxSize / height
        // Keeping the smaller of the two ratios makes both scaled sides fit within maxSize.
        if(ratio > yRatio) ratio = yRatio
        val matrix = Matrix()
        matrix.postScale(ratio, ratio)
        val scaledBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
        Log.i("Tamanho Bitmap", "width: $width Height: $height")

        val byteArrayOutputStream = ByteArrayOutputStream()
        // The image is compressed in memory at JPEG quality 70 before any file is created.
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream)

        // The folder sits under the external storage root and is created on first use. The result
        // of mkdirs is not checked, so a failure shows up later as an IOException.
        val file = File(Environment.getExternalStorageDirectory().toString() + "/plataforma")
        Log.d("fee", file.toString())
        if (!file.exists()) {
            file.mkdirs()
        }
        return try {
            Log.d("heel", file.toString())
            // The file name is the current time in milliseconds with a .jpg suffix.
            val file = File(file, "${Calendar.getInstance().timeInMillis}.jpg")
            file.createNewFile()
            val fo = FileOutputStream(file)
            // The finally block closes the stream even if the write throws. That IOException still
            // reaches the outer catch, which returns an empty string.
            try {
                fo.write(byteArrayOutputStream.toByteArray())
            } finally {
                fo.close()
            }
            val paths = arrayOf(file.getPath())
            val mimeTypes = arrayOf("image/jpeg")
            // Asks the media scanner to index the new file as image/jpeg. The call does not wait,
            // and no completion callback is given.
            MediaScannerConnection.scanFile(this, paths, mimeTypes, null)
            Log.d("TAG", "File Saved::--->" + file.getAbsolutePath())

            // Returns the absolute path on success and an empty string after an IOException.
            file.absolutePath
        } catch (e: IOException) {
            e.printStackTrace()
            ""
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == requestCodeGallery && data != null){
            val uri = data.data
            try {
                val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
                saveBitmapToFile(bitmap!!)
                photoView?.setImageBitmap(bitmap)
            } catch (e: IOException) {
                e.printStackTrace()
                Toast.makeText(this, "Falha!", Toast.LENGTH_SHORT).show()
            }
        } else if (requestCode == requestCodeCamera && resultCode == Activity.RESULT_OK && data != null){
            // The camera branch runs only for an OK result with an intent. It reads the bitmap
            // from the "data" extra, so a missing extra throws here.
            val extras = data!!.extras
            // Without an output location, the image-capture intent returns its picture as a Bitmap
            // in the "data" extra. The saved, scaled file is decoded back for display, so an empty
            // path yields a null bitmap.
            val b = extras!!["data"]
            val path = saveBitmapToFile(b as Bitmap)
            photoView?.setImageBitmap(BitmapFactory.decodeFile(path))
        }
    }

    /**
     * Only the IME Done action is consumed by returning true. Every other action returns false so
     * that default handling runs.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            return true
        }
        return false
    }
}
