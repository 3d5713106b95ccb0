/*
 * Shows the stored user's profile and lets the user change the photo, start e-mail, SMS or
 * document validation, and delete the account. onCreateView builds the presenters from an
 * AppModule injector and attaches this fragment to each of them as view and context. onResume
 * first redraws from the preference store and then asks presenterUserUpdate for fresh data;
 * onUserUpdated saves the answer and redraws. A photo from the camera or the gallery comes back
 * through onActivityResult, where it is compressed, Base64-encoded, sent through presenterLogin
 * and stored in preferences under the user's global id. A validation click stores its destination
 * in pendingValidation, and showLogin navigates there and clears it.
 */
package app.profile

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.dialog.PostMethod
import dialogs.ErrorDialog
import app.presenter.UserUpdatePresenter
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.User
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import app.config.FlagProvider
import app.di.AppModule
import modules.ActivityModule
import app.dialog.ResponseHandler
import app.extensions.setValidated
import dialogs.DialogHelper
import com.squareup.picasso.Picasso
import pub.devrel.easypermissions.EasyPermissions
import app.login.ProfileView
import util.AppContextChecks
import preferences.AppPreferenceHelper as PreferenceStore
import app.preferences.StringMapTypeToken
import app.request2.UpdateProfilePictureRequest
import app.request2.UserUpdateRequest
import app.request2.ValidateEmailRequest
import app.request2.ValidateSmsRequest
import io.reactivex.disposables.CompositeDisposable
import dialog.GeneralPaymentPresenter
import app.parking.AppUtils
import app.parking.TimerHelper
import app.ui.binding.ProfileBinding
import app.ui.callbacks.BaseFragment
import views.InfoView
import model.FeatureFlags

class ProfileFragment : BaseFragment(), ProfileView, EasyPermissions.PermissionCallbacks,
    ActivityResultListener, InfoView {
    /**
     * Assigned in onCreateView and set back to null in onDestroyView, so reading binding outside
     * that window throws from its !!.
     */
    var _binding: ProfileBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    val binding get() = _binding!!
    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var presenterLogin: ResponseHandler
    lateinit var presenterUserUpdate: UserUpdatePresenter
    lateinit var deleteAccountPresenter: GeneralPaymentPresenter
    var emailValidationRequest: ValidateEmailRequest? = null
    var smsValidationRequest: ValidateSmsRequest? = null
    /**
     * Assigned only when the preference store holds a user, or in onUserUpdated; onViewCreated and
     * renderProfile read it, so it must be set before they run.
     */
    lateinit var user: User
    /**
     * Base64 text of the last compressed photo. If onActivityResult produces no bitmap, it keeps
     * its earlier value, and that value goes into the upload request and imagesByUser.
     */
    var encodedImage: String = ""
    /**
     * Request code passed to EasyPermissions when asking for the camera and storage permissions.
     */
    val permissionRequestCode: Int = 100
    /**
     * Refreshed from the stored user's globalId in onResume, renderProfile and onActivityResult,
     * and kept unchanged when globalId is null. It keys imagesByUser and is sent in both update
     * requests.
     */
    var currentGlobalId: String = ""
    /**
     * Global id to Base64 image map, parsed from the PREF_KEY_IMAGES JSON in renderProfile; it is
     * null until that runs.
     */
    var imagesByUser: HashMap<String, String>? = null
    /**
     * Absolute path of the file made by createImageFile; onActivityResult reads it for
     * REQUEST_TAKE_PHOTO results.
     */
    var photoPath: String = ""
    /**
     * Set by confirmValidation; showLogin navigates to it and then clears it.
     */
    var pendingValidation: NavDirections? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Every presenter and the preference store used below come from this injector, which is
        // built on the current context.
        val injector = AppModule().apply {
            appConfig = ActivityModule(context, false)
        }.withDefaults()

        appPreferenceHelper = injector.provideStorage()
        // The objects assigned here are replaced a few lines further down, before any view or
        // context is attached.
        presenterLogin = DialogHelper.createPresenter(injector.settingsRepository)
        presenterUserUpdate = injector.provideUserController()
        deleteAccountPresenter = GeneralPaymentPresenter(4).apply {
            secondary = CompositeDisposable()
        }
        // Only these later instances are attached to this fragment and given a context below.
        presenterLogin = injector.provideLoginInteractor()
        presenterUserUpdate = injector.provideUserController()
        val interactor = FlagProvider(6)
        // onPause casts secondary back to CompositeDisposable and clears it, so it has to keep
        // that type.
        deleteAccountPresenter = GeneralPaymentPresenter(4).apply {
            secondary = CompositeDisposable()
            quaternary = interactor
        }
        // Attaching this fragment as view gives the presenters a path to call back into the view
        // methods of this class.
        presenterLogin.view = this
        presenterUserUpdate.attachView(this)
        deleteAccountPresenter.tertiary = this

        // context is null only while the fragment is detached; in that case the presenters are
        // left without a context.
        context?.let {
            presenterLogin.context = it
            presenterUserUpdate.context = it
            deleteAccountPresenter.primary = it
        }
        // Inflated without attaching to container; the fragment adds the returned root itself.
        _binding = ProfileBinding.inflate(inflater, container, false)

        // When nothing is stored, the user property is left unassigned, or keeps the value it had
        // when an earlier view was created.
        val user = appPreferenceHelper.getUser()
        if (user != null) {
            this.user = user
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Clearing disposes the pending requests, so their results do not arrive while the
        // fragment is paused; a cleared CompositeDisposable can still be reused after onResume.
        presenterLogin.disposables?.clear()
        presenterUserUpdate.disposables?.clear()
        (deleteAccountPresenter.secondary as CompositeDisposable).clear()
    }

    override fun onResume() {
        super.onResume()
        // Shows the cached data at once; the request below refreshes it and ends up in
        // onUserUpdated.
        renderProfile()

        val user = appPreferenceHelper.getUser()
        if (user != null) {
            user.globalId?.let { currentGlobalId = it }
        }

        // The user token is sent when set, and the access token is sent when the user token is the
        // empty string.
        val request = UserUpdateRequest(
            currentGlobalId,
            if (appPreferenceHelper.getUserToken() == "") {
                appPreferenceHelper.getAccessToken()
            } else {
                appPreferenceHelper.getUserToken()
            }
        )
        try {
            // With no connection, an error dialog is shown and nothing is requested. Any
            // exception, including requireContext failing while detached, is logged and a generic
            // message is shown instead.
            if (TimerHelper.isNetworkConnected(requireContext())) {
                presenterUserUpdate.requestUserUpdate(request, 0)
            } else {
                showError(TimerHelper.createErrorMessage(requireContext()))
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            showError(TimerHelper.createEmptyMessage(requireContext()))
        }
    }

    /**
     * Most fields are read again from the preference store, so they show what was last saved. The
     * address is the exception: it comes from the user property.
     */
    fun renderProfile() {
        val user = appPreferenceHelper.getUser()
        if (user != null) {
            binding.tvName.text = user.name ?: ""
            binding.tvEmail.text = user.email ?: ""
            binding.tvCellphone.text = user.cellphone ?: ""

            // When isCnpj is true, the document row shows cnpj and the birth date row and its
            // divider are hidden. When it is false or null, cpf is shown and the birth date is
            // visible.
            if (user.isCnpj == true) {
                binding.tvDocument.text = user.cnpj ?: ""
                binding.tvBirthDate.visibility = View.GONE
                binding.birthDateDivider.visibility = View.GONE
            } else {
                binding.birthDateDivider.visibility = View.VISIBLE
                binding.tvDocument.text = user.cpf ?: ""
                binding.tvBirthDate.visibility = View.VISIBLE
            }

            // The birth date text is set in both cases but is visible only in the cpf branch.
            binding.tvBirthDate.text = user.dob ?: ""
            // Each indicator is updated only when its flag is non-null; a null flag leaves the
            // indicator as it was.
            user.isEmailValidated?.let { isEmailValidated ->
                binding.tvVerifityEmail.setValidated(isEmailValidated)
            }
            user.isCellphoneValidated?.let { isCellPhoneValidated ->
                binding.tvVerifityPhone.setValidated(isCellPhoneValidated)
            }
            user.isCpfValidated?.let { isCpfValidated ->
                binding.tvVerifityCpf.setValidated(isCpfValidated)
            }
        }
        val sharedPreferences = appPreferenceHelper.prefs
        // When the key is missing, the default "[]" is used as the JSON text.
        val jsonString = sharedPreferences.getString("PREF_KEY_IMAGES", "[]")
        val type = StringMapTypeToken().type
        imagesByUser = appPreferenceHelper.gson.fromJson(jsonString, type)
        val userSave = appPreferenceHelper.getUser()
        if (userSave != null) {
            userSave.globalId?.let { id ->
                currentGlobalId = id
            }
        }

        // A stored profileImage takes priority. Only when it is null or empty is the local file
        // path used.
        val up = appPreferenceHelper.getUser()
        val profileImage = up?.profileImage
        if (profileImage.isNullOrEmpty()) {
            // Fall back to the locally saved profile image file
            val profileImagePath =
                appPreferenceHelper.prefs.getString("PREF_KEY_IMAGE_PROFILE", "").toString()
            val imageView = binding.profileImage
            // With no stored path nothing is loaded and the view keeps its current image. Picasso
            // loads asynchronously, shows ic_user until the file arrives, and scales it to
            // 100x100.
            if (profileImagePath.isNotEmpty()) {
                val file = File(profileImagePath)
                val loader = Picasso.get()
                loader.load(Uri.fromFile(file))
                    .resize(100, 100)
                    .placeholder(R.drawable.ic_user)
                    .into(imageView)
            }
        } else {
            // Everything after the first comma is kept, so "data:image/jpeg;base64,QUJD" becomes
            // "QUJD". With no comma, indexOf returns -1, the start index becomes 0, and the whole
            // string is decoded.
            val base64StringNoHeader = profileImage.substring(profileImage.indexOf(',') + 1)
            val imageBytes: ByteArray =
                Base64.decode(base64StringNoHeader, Base64.DEFAULT)
            val decodedImage: Bitmap =
                BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)

            binding.profileImage.setImageBitmap(decodedImage)
        }
        // The extra info section is visible when any one of the ten flavor checks is true, and
        // hidden otherwise.
        binding.extraInfoLayout.visibility =
            if (FeatureFlags.isFirstFlavor() || FeatureFlags.isSecondFlavor() || FeatureFlags.isThirdFlavor() || FeatureFlags.isFourthFlavor() || FeatureFlags.isFifthFlavor() || FeatureFlags.isSixthFlavor() || FeatureFlags.isSeventhFlavor() || FeatureFlags.isEighthFlavor() || FeatureFlags.isNinthFlavor() || FeatureFlags.isTenthFlavor()) View.VISIBLE else View.GONE
        // The address fields keep their previous text when the user has no address.
        val address = this.user.address
        if (address != null) {
            binding.tvAddress.text = address.address ?: ""
            binding.tvCity.text = address.city ?: ""
            binding.tvState.text = address.state ?: ""
            binding.tvNumber.text = address.number ?: ""
            binding.tvZipcode.text = address.zipcode ?: ""
            binding.tvComplement.text = address.additionalInformation ?: ""
            binding.tvDistrict.text = address.district ?: ""
        }
    }
    /**
     * Both CAMERA and WRITE_EXTERNAL_STORAGE must be granted before the chooser opens. Otherwise
     * both are requested under permissionRequestCode, and because onPermissionsGranted does
     * nothing, the user has to tap the image again after granting.
     */
    fun pickProfileImage() {
        val permissions = arrayListOf(
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        if (EasyPermissions.hasPermissions(requireContext(), permissions[0]) && EasyPermissions.hasPermissions(
                requireContext(),
                permissions[1]
            )
        ) {
            val builder = AlertDialog.Builder(requireContext())
            builder.setTitle(getString(R.string.camera_remove_image))

            val items = arrayOf(
                getString(R.string.camera_shoot_photo),
                getString(R.string.camera_pick_gallery)
            )

            // The positions match the items array: 0 opens the camera and 1 opens the gallery.
            builder.setItems(items) { _: DialogInterface?, which: Int ->
                when (which) {
                    0 -> dispatchTakePictureIntent()
                    1 -> selectPicture()
                    else -> Log.e("Plataforma", "")
                }
            }

            builder.show()
        } else {
            val rationaleMessage = getString(2131952295)

            EasyPermissions.requestPermissions(
                this,
                rationaleMessage,
                permissionRequestCode,
                permissions[0],
                permissions[1]
            )
        }
    }

    /**
     * Names the file PHOTOAPP_ plus a timestamp accurate to the second, and createTempFile adds a
     * unique part so that two photos in the same second do not collide. If getExternalFilesDir
     * returns null, createTempFile falls back to the system temp directory.
     */
    @Throws(IOException::class)
    fun createImageFile(): File {
        val timestamp =
            SimpleDateFormat("yyyyMMddHHmmss").format(Date())
        val imageFileName = "PHOTOAPP_$timestamp"
        val storageDir = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        )

        // Stored before returning so that onActivityResult can find the photo the camera writes to
        // this file.
        photoPath = image.absolutePath
        return image
    }

    private fun selectPicture() {
        // intent to open the system gallery
        val galleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // The result arrives in onActivityResult under REQUEST_SELECT_IMAGE_IN_ALBUM, with the
        // picked image's Uri in data.data.
        startActivityForResult(galleryIntent, REQUEST_SELECT_IMAGE_IN_ALBUM)
    }

    fun dispatchTakePictureIntent() {
        val pickPictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // When no app can handle image capture, nothing happens.
        if (pickPictureIntent.resolveActivity(requireActivity().packageManager) != null) {
            var photoFile: File?
            try {
                photoFile = createImageFile()
            } catch (ex: IOException) {
                // If the file cannot be created, photoFile stays null, the toast explains why, and
                // the camera is not launched.
                photoFile = null
                Toast.makeText(
                    requireActivity(),
                    "Photo file can't be created, please try again",
                    Toast.LENGTH_SHORT
                ).show()
            }

            if (photoFile != null) {
                val authority = getString(R.string.file_provider_authority)
                // A FileProvider content Uri is passed because the camera app writes the image
                // there through EXTRA_OUTPUT. The grant flags let that app read and write the
                // file.
                val fileUri: Uri = FileProvider.getUriForFile(
                    requireActivity(),
                    authority,
                    photoFile
                )
                pickPictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)
                pickPictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                pickPictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                startActivityForResult(pickPictureIntent, REQUEST_TAKE_PHOTO)
            }
        }
    }

    /**
     * isAdded avoids touching the view while detached, and the try also absorbs any failure when
     * the binding is already null.
     */
    override fun showLoading(show: Boolean) {
        // Handle progress visibility
        if (isAdded) {
            try {
                binding.loadingLayout.scrollView.visibility = if (show) View.VISIBLE else View.GONE
            } catch (e: Exception) {
            }
        }
    }

    // The user refresh shows the same progress overlay, whichever loading style it asks for.
    override fun setRefreshing(active: Boolean) = showLoading(active)

    override fun setProgressVisible(active: Boolean) = showLoading(active)

    /**
     * If the response has no nested user, nothing is saved or redrawn. The user is saved before
     * renderProfile runs because renderProfile reads the preference store; assigning the property
     * keeps the address current.
     */
    override fun onUserUpdated(response: UserResponse) {
        response.response?.user?.let {
            appPreferenceHelper.saveUser(it)
            user = it
            renderProfile()
        }
    }

    /**
     * The dialog is skipped when the fragment is not added, since requireActivity would throw.
     */
    override fun showError(error: ErrorMessage) {
        if (isAdded) {
            AppUtils.createOkDialogDefault(requireActivity(), error).show()
        }
    }

    override fun showLogin(loginResponse: LoginResponse) {
        // The login is saved before anything else, so later preference reads see the new tokens.
        appPreferenceHelper.saveLogin(loginResponse)
        // The answer to a validation request: the code was sent, so its dialog opens.
        pendingValidation?.let {
            // Cleared before navigating, so a later showLogin does not open the same dialog again.
            pendingValidation = null
            findNavController().navigate(it)
        }
        val user = loginResponse.response?.user
        if (user != null) {
            // Decodes the same way as renderProfile: the text after the first comma, or the whole
            // string when there is no comma.
            if (user.profileImage != null && user.profileImage!!.isNotEmpty()) {
                val base64StringNoHeader = user.profileImage?.substring(
                    user.profileImage!!.indexOf(',') + 1
                )
                val imageBytes: ByteArray =
                    Base64.decode(base64StringNoHeader, Base64.DEFAULT)
                val decodedImage: Bitmap =
                    BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)

                binding.profileImage.setImageBitmap(decodedImage)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // Only successful results for the two photo request codes are handled; cancelled results
        // and other codes are ignored.
        if (resultCode == AppCompatActivity.RESULT_OK && (requestCode == REQUEST_SELECT_IMAGE_IN_ALBUM || requestCode == REQUEST_TAKE_PHOTO)) {
            var imageUri: Uri? = if (File(photoPath).exists()) Uri.fromFile(File(photoPath)) else null

            try {
                var bitmap: Bitmap? = null
                // A camera result reads the file at photoPath. A gallery result is turned into a
                // file path from data.data, which gives null when there is no data.
                val path = if (requestCode == REQUEST_TAKE_PHOTO) {
                    photoPath
                } else {
                    val uri = data?.data
                    AppContextChecks.getFilePath(requireContext(), uri)
                }

                if (path != null) {
                    bitmap = AppContextChecks.getBitmap(path)
                    // The path is stored whenever it is non-null, even when no bitmap could be
                    // read from it.
                    appPreferenceHelper.saveProfileImage(path)
                }

                if (bitmap != null) {
                    val baos = ByteArrayOutputStream()
                    // Quality 10 on the 0–100 JPEG scale compresses heavily to keep the Base64
                    // payload small. Base64.DEFAULT inserts line breaks into the output.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 10, baos)
                    val imageBytes = baos.toByteArray()
                    encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT)
                    binding.profileImage.setImageBitmap(bitmap)
                }
            } catch (e: Exception) {
                // After this toast, the code below still runs and uploads whatever encodedImage
                // holds.
                Toast.makeText(context, requireContext().getString(R.string.error_img_update), Toast.LENGTH_SHORT).show()
            }
            val user = appPreferenceHelper.getUser()
            if (user != null) {
                user.globalId?.let { id ->
                    currentGlobalId = id
                }
            }
            // The token choice is the same as in onResume: the user token, or the access token
            // when the user token is empty.
            val request = UpdateProfilePictureRequest(
                mapOf(
                    "userToken" to if (appPreferenceHelper.getUserToken() == "") appPreferenceHelper.getAccessToken() else appPreferenceHelper.getUserToken(),
                    "globalid" to currentGlobalId,
                    "profilePicture" to encodedImage
                )
            )

            presenterLogin.requestAutoLogin(request)

            // When imagesByUser is null the put is skipped, and the serialized JSON is then the
            // null map.
            imagesByUser?.put(currentGlobalId, encodedImage)

            val sharedPreferences = appPreferenceHelper.prefs
            val editor = sharedPreferences.edit()
            editor.putString("PREF_KEY_IMAGES", appPreferenceHelper.gson.toJson(imagesByUser))
            // apply writes to disk asynchronously; the in-memory preferences reflect the change at
            // once.
            editor.apply()

            val userSave = appPreferenceHelper.getUser()
            userSave?.let {
                userSave.profileImage = encodedImage
            }
        }
    }

    override fun onConnectionChanged(isConnected: Boolean) {
    }

    /**
     * The request code and the denied list are ignored; any denial shows the same toast.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Handle permissions denied
        context?.getString(2131952284)?.let { showToast(it) }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvEditPersonalData.setOnClickListener {
            this@ProfileFragment.findNavController()
                .navigate(R.id.action_nav_profile_to_nav_profile_personal_edit)
        }
        binding.profileImage.setOnClickListener { pickProfileImage() }
        binding.tvChangePassword.setOnClickListener {
            findNavController().navigate(R.id.action_nav_profile_to_changePasswordFragment)
        }
        // E-mail and phone validation first ask for confirmation, with kind 1 and 0 respectively.
        // The document validation below navigates directly.
        binding.tvVerifityEmail.setOnClickListener {
            val action =
                ProfileFragmentDirections.actionNavProfileToEmailValidationNavigation()
            confirmValidation(action, R.string.run_validation, 1)
        }
        binding.tvVerifityPhone.setOnClickListener {
            val action = ProfileFragmentDirections.actionNavProfileToPhoneValidationNavigation()
            confirmValidation(action, R.string.run_validation_sms, 0)
        }
        binding.tvVerifityCpf.setOnClickListener {
            val action = ProfileFragmentDirections.actionNavProfileToOnboardingValidationOBO()
            findNavController().navigate(action)
        }

        val layout = user.layout
        val deleteAccount = layout?.deleteAccount

        // The delete option appears only when layout.deleteAccount exists and enabled is true; in
        // every other case the dock stays hidden.
        if (layout != null && deleteAccount != null && deleteAccount.enabled == true) {
            val color = deleteAccount.color
            // Without a configured color, use the default button color resource
            val textColor = if (color != null) Color.parseColor(color) else ContextCompat.getColor(requireContext(), R.color.azul_text_button)
            val type = user.layout?.deleteAccount?.type
            if (type == "FLOAT") {
                binding.deleteAccountDockLayout.visibility = View.GONE
                binding.tvDeleteAccountFloat.text = user.layout?.deleteAccount?.description
                binding.tvDeleteAccountFloat.setTextColor(textColor)
                binding.tvDeleteAccountFloat.visibility = View.VISIBLE
                binding.tvDeleteAccountFloat.setOnClickListener { showDeleteAccountDialog() }
                // This return skips the last line of the method, which would otherwise hide the
                // floating text just shown.
                return
            } else if (type == "DOCK") {
                // In the DOCK case the floating text is hidden by the last line of the method. Any
                // other type hides both.
                binding.deleteAccountDockLayout.visibility = View.VISIBLE
                binding.tvDeleteAccountDock.text = user.layout?.deleteAccount?.description
                binding.tvDeleteAccountDock.setTextColor(textColor)
                binding.tvDeleteAccountDock.setOnClickListener { showDeleteAccountDialog() }
            } else {
                binding.deleteAccountDockLayout.visibility = View.GONE
            }
        } else {
            binding.deleteAccountDockLayout.visibility = View.GONE
        }
        binding.tvDeleteAccountFloat.visibility = View.GONE
    }

    /**
     * Asks whether to send the validation code (ProfileDialogListener kind 1 by e-mail, 0 by SMS);
     * the answer opens [action]'s dialog where the code is typed.
     */
    private fun confirmValidation(action: NavDirections, contentRes: Int, kind: Int) {
        // Stored before the dialog opens so that showLogin can navigate once the code has been
        // sent.
        pendingValidation = action
        ErrorDialog(requireContext()).apply {
            title = getString(R.string.alert)
            message = getString(contentRes)
            positiveText = getString(R.string.yes)
            negativeText = getString(R.string.cancel)
            positiveCallback = ProfileDialogListener(this@ProfileFragment, kind)
            negativeCallback = PostMethod(0)
        }.show()
    }

    fun showDeleteAccountDialog() {
        // Any missing label or text becomes "", so the dialog still opens with empty strings.
        val buttonAcceptLabel = user.layout?.deleteAccount?.buttonAcceptLabel ?: ""
        val buttonDenyLabel = user.layout?.deleteAccount?.buttonDenyLabel ?: ""
        val description = user.layout?.deleteAccount?.description ?: ""
        val popupStringLabel = user.layout?.deleteAccount?.popupStringLabel ?: ""

        // With hasRequest true, the accept label is passed through and accepting deletes the
        // account (ws71). Otherwise the accept label is passed as "" and only the deny button shows.
        if (user.layout?.deleteAccount != null && (user.layout?.deleteAccount?.hasRequest == true)) {
            AppUtils.showConfirmDialog(
                requireActivity(),
                description,
                popupStringLabel,
                buttonDenyLabel,
                buttonAcceptLabel
            ) { ProfileActionTask(this, 0).invoke() }
        } else {
            AppUtils.showConfirmDialog(requireActivity(), description, popupStringLabel, buttonDenyLabel, "") {}
        }
    }

    companion object {
        /**
         * These codes tell onActivityResult whether a result came from the camera or from the
         * gallery.
         */
        private const val REQUEST_TAKE_PHOTO = 2
        private const val REQUEST_SELECT_IMAGE_IN_ALBUM = 1
        const val DEFAULT_FLAG: Int = 0
    }
}
