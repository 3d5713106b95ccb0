/*
 * Drives a document-then-selfie capture screen whose images, texts, button labels and toolbar
 * titles all come from the layoutCaf data stored with the current user. onCreate builds the view
 * binding, wires a GeneralPaymentPresenter to a CombateAFraudeInteractor with this activity as its
 * view, fills the first screen from layout_sc2 and asks for camera and image permissions. The
 * presenter reports back through showLoading and showError, and its requests are cleared in
 * onDestroy. Results from the capture screens return through onActivityResult, where a successful
 * document result moves stage to 1 and switches the content to layout_sc4. A selfie result starts
 * the face liveness flow.
 */
package br.com.renvavex.plataformamobc.ui.activities.selfie

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.runnables.ActionHandler
import app.runnables.ClickListener
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks
import dialog.GeneralPaymentPresenter
import io.reactivex.disposables.CompositeDisposable
import app.delegate.DelegatingHolder
import com.squareup.picasso.Picasso
import antifraud.CombateAFraudeView
import pub.devrel.easypermissions.AppSettingsDialog
import pub.devrel.easypermissions.AfterPermissionGranted as PermissionRequest
import pub.devrel.easypermissions.EasyPermissions
import util.CombateAFraudeInteractor
import app.util.TabIndicatorAdapter
import preferences.AppPreferenceHelper as PreferenceStore
import app.ui.binding.ListScreenBinding
import app.ui.binding.DorleMexBinding
import modules.ActivityModule
import app.di.AppModule
import app.ui.base.BaseActivity
import app.core.TaggedHolder
import liveness.LivenessConfig
import launcher.LivenessStarter
import app.parking.AppUtils
import app.measurement.MeasurementHelper
import app.gateway.Gateway
import pub.devrel.easypermissions.helper.PermissionHelper
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.LayoutCAF
import com.ixritro.facelivenessiproov.input.FaceLiveness
import com.dorlemex.documentdetector.input.DocumentDetector
import com.dorlemex.documentdetector.input.FileFormat
import com.dorlemex.documentdetector.output.DocumentDetectorResult
import com.google.android.material.button.MaterialButton
import java.util.ArrayList
import java.util.Objects

class DorleMexActivity : BaseActivity(), PermissionCallbacks, CombateAFraudeView {

    lateinit var appPreferenceHelper: PreferenceStore
    lateinit var presenter: GeneralPaymentPresenter
    val documentTypes = arrayOf(FileFormat.PNG)
    var documentDetector: DocumentDetector? = null
    var documentDetectorResult: DocumentDetectorResult? = null
    /**
     * Nullable, and every read goes through safe calls, so a user without this data gets null
     * titles and texts rather than a crash at those reads.
     */
    var layoutCaf: LayoutCAF? = null
    /**
     * Passed to LivenessConfig in startFaceLiveness; it is filled in onCreate from the stored
     * user's token.
     */
    var selfieToken: String = ""
    private var userIdentifier: String? = ""
    private var pendingValue: String = ""
    /**
     * Starts at 0 and is set to 1 only after a successful document result in onActivityResult.
     */
    var stage: Int = 0
    var signedResponse: String? = null
    /**
     * Compared with the requestCode in onActivityResult to choose between the document branch (1)
     * and the selfie branch (2).
     */
    val REQUEST_DOCUMENT = 1
    private val REQUEST_SELFIE = 2
    var progressBar: ProgressBar? = null
    var contentLayout: ConstraintLayout? = null
    lateinit var binding: DorleMexBinding

    fun updateActionBarTitle() {
        val fragmentManager = supportFragmentManager
        val fragments = fragmentManager.fragments
        // The last entry in the fragment list is taken as the one on screen; with no fragments it
        // is null.
        val currentFragment = if (fragments.isEmpty()) null else fragments.get(fragments.size - 1)
        // A null fragment gives the string "null" through Kotlin's nullable toString, so the title
        // falls back to layout_sc2. Only a fragment whose toString contains
        // "ChooseDocumentFragment" selects the layout_sc3 title.
        supportActionBar?.setTitle(if (currentFragment.toString().contains("ChooseDocumentFragment")) layoutCaf?.layout_sc3?.title else layoutCaf?.layout_sc2?.title)
    }

    fun startFaceLiveness() {
        val config = LivenessConfig(selfieToken).apply {
            flowStyle = 1
            flowType = 3
        }
        // The starter is only constructed here and not kept. userIdentifier may be null when no
        // stored user exists.
        LivenessStarter(
            FaceLiveness(config),
            userIdentifier,
            this,
            ActionHandler(this, 0),
            TaggedHolder(this)
        )
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        val appSettingsDialogBuilder: PermissionHelper<out Activity> = PermissionHelper.newInstance(this)
        for (deniedPermission in perms) {
            // In this denied callback, a false rationale answer means the user has refused
            // permanently. Only then is the settings dialog offered instead of asking again.
            if (!appSettingsDialogBuilder.shouldShowRequestPermissionRationale(deniedPermission)) {
                val title = if (TextUtils.isEmpty(null)) {
                    this.getString(R.string.label_permission_general_title)
                } else {
                    null
                }
                val message = if (TextUtils.isEmpty(null)) {
                    getString(R.string.label_permission_general_message)
                } else {
                    null
                }
                val positiveButton = if (TextUtils.isEmpty(null)) {
                    getString(android.R.string.ok)
                } else {
                    null
                }
                val cancelButton = if (TextUtils.isEmpty(null)) {
                    getString(android.R.string.cancel)
                } else {
                    null
                }
                AppSettingsDialog.Builder(this).setTitle(title).setRationale(message).setPositiveButton(positiveButton)
                    .setNegativeButton(cancelButton).setRequestCode(16061).build().show()
                // Ends the loop after the first permanently denied permission, so one callback
                // shows at most one settings dialog.
                break
            }
        }

    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
    }

    override fun showError(error: ErrorMessage) {
        window.clearFlags(16)
        AppUtils.createOkDialogDefault(this, error).let {
            // The dialog is shown only while the window has focus. The button below is reset
            // either way.
            if (this.hasWindowFocus()) {
                it.show()
            }
            // Re-enables the button and gives it the layout_sc5 label, so the user can retry after
            // an error.
            binding.button.isEnabled = true
            (binding.button as com.google.android.material.button.MaterialButton).text = layoutCaf?.layout_sc5?.buttonLabel
        }
    }

    /**
     * Called with true or false by the presenter; it only toggles the scroll view inside the
     * loading binding.
     */
    override fun showLoading(show: Boolean) {
        if (show) {
            (binding.loading as ListScreenBinding).scrollView.visibility = View.VISIBLE
        }else{
            (binding.loading as ListScreenBinding).scrollView.visibility = View.GONE
        }
    }

    @PermissionRequest(1233)
    fun cameraPermissiontask() {
        // The same permission is passed twice to the check, while the request below asks for
        // CAMERA and the image read permission. The request therefore runs whenever CAMERA alone is
        // missing.
        if (!EasyPermissions.hasPermissions(
                this,
                Manifest.permission.CAMERA,
                Manifest.permission.CAMERA
            )
        ) {
            val message = this.getString(R.string.storage_permission_text);
            // One request asks for both CAMERA and the image permission chosen by API level:
            // READ_MEDIA_IMAGES from API 33, READ_EXTERNAL_STORAGE below it.
            EasyPermissions.requestPermissions(
                this,
                message,
                1233,
                Manifest.permission.CAMERA,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES else Manifest.permission.READ_EXTERNAL_STORAGE
            )
        }
    }

    override fun onDestroy() {
        // Pending presenter requests are cleared before the activity is torn down, so later
        // results do not reach a destroyed view.
        presenter.clearRequests()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result or a missing intent skips both branches and only logs.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_DOCUMENT) {
                // Expects the result intent to carry this extra; without it, the non-null cast
                // throws.
                documentDetectorResult = data.getSerializableExtra("DocumentDetectorResult") as DocumentDetectorResult
                // The boolean from f() picks between the success path and the error path.
                val success = documentDetectorResult!!.f()
                if (success) {
                    stage = 1
                    // Pops the top fragment at once so that updateActionBarTitle, called next,
                    // reads the fragment that is now on top.
                    supportFragmentManager.popBackStackImmediate()
                    updateActionBarTitle()

                    // Replaces the three option rows and the button label with layout_sc4 content.
                    // Indices 0, 1 and 2 require the options list to hold at least three entries
                    // when it is present.
                    Picasso.get().load(layoutCaf?.layout_sc4?.options?.get(0)?.urlImage.toString()).into((binding.ivTakePhotos as android.widget.ImageView))
                    (binding.tvTakePhotos as android.widget.TextView).text = layoutCaf?.layout_sc4?.options?.get(0)?.description
                    Picasso.get().load(layoutCaf?.layout_sc4?.options?.get(1)?.urlImage.toString()).into((binding.ivTakeSelfie as android.widget.ImageView))
                    (binding.tvTakeSelfie as android.widget.TextView).text = layoutCaf?.layout_sc4?.options?.get(1)?.description
                    Picasso.get().load(layoutCaf?.layout_sc4?.options?.get(2)?.urlImage.toString()).into((binding.ivAllDone as android.widget.ImageView))
                    (binding.tvAllDone as android.widget.TextView).text = layoutCaf?.layout_sc4?.options?.get(2)?.description
                    (binding.button as MaterialButton).text = layoutCaf?.layout_sc4?.buttonLabel
                } else {
                    // Trate o erro caso a coleta de documentos não tenha sido bem-sucedida
                    val error = documentDetectorResult!!.b()
                    // On failure, the error from b() is logged and shown in a long toast; stage
                    // stays unchanged.
                    Log.d("DocumentDetector", "Error: $error")
                    Toast.makeText(this, "Error: ${error?.a()}", Toast.LENGTH_LONG).show()
                }
            }
            // This is a separate if, not an else, so each result is checked against both request
            // codes.
            if (requestCode == REQUEST_SELFIE) {
                startFaceLiveness()
            }
        } else {
            // Reached for any result other than RESULT_OK, or when no intent comes back, whatever
            // the request code.
            Log.d("CAF", "The user closed the SDK activity!")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The binding must be inflated and set as the content view before any binding fields or
        // findViewById are used below.
        binding = DorleMexBinding.inflate(layoutInflater)
        binding.root.let {
            setContentView(it)
        }

        // appConfig has to be assigned before withDefaults, because the result's appConfig is then
        // required to be non-null.
        val componentBuilder = AppModule()
        componentBuilder.appConfig = ActivityModule(this, false)
        componentBuilder.withDefaults().let {
            this.appPreferenceHelper = it.provideStorage()
            Objects.requireNonNull(it.appConfig)
        }

        // This presenter is replaced a few lines down by dorleMexPresenter, which is the one
        // that gets the interactor, context and view.
        presenter = GeneralPaymentPresenter(1, false).apply { quaternary = CompositeDisposable() }
        val dorleMexInteractor = CombateAFraudeInteractor(1)
        // The presenter that is kept gets the interactor as primary and this activity as tertiary
        // and secondary.
        val dorleMexPresenter = GeneralPaymentPresenter(1, false)
        dorleMexPresenter.quaternary = CompositeDisposable()
        dorleMexPresenter.primary = dorleMexInteractor
        presenter = dorleMexPresenter
        dorleMexPresenter.tertiary = this
        presenter.secondary = this

        // Four different listener objects are attached to the slide control for completion, reset,
        // user failure and animation events.
        binding.slideToAct.onSlideCompleteListener = DelegatingHolder(this, 1)
        binding.slideToAct.onSlideResetListener = MeasurementHelper(1)
        binding.slideToAct.onSlideUserFailedListener = Gateway(1)
        binding.slideToAct.onSlideToActAnimationEventListener = TabIndicatorAdapter(1)

        // Each of these three reads calls getUser again. A missing user leaves layoutCaf null and
        // userIdentifier null.
        layoutCaf = appPreferenceHelper.getUser()?.selfieCAF?.layoutCAF
        // A missing token leaves selfieToken as an empty string.
        selfieToken = appPreferenceHelper.getUser()?.selfieCAF?.token?.toString() ?: ""
        userIdentifier = appPreferenceHelper.getUser()?.cpf

        // The toolbar has to be set as the support action bar first; before that, supportActionBar
        // is null and the title calls do nothing.
        setSupportActionBar(binding.toolbar as androidx.appcompat.widget.Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        // Sets the first title. With no fragments added yet, it resolves to the layout_sc2 title.
        updateActionBarTitle()

        contentLayout = findViewById(R.id.contentLayout)
        progressBar = findViewById(R.id.progressBar)

        //Inicializar dados da tela inicial
        Picasso.get().load(layoutCaf?.layout_sc2?.options?.get(0)?.urlImage.toString()).into((binding.ivTakePhotos as android.widget.ImageView))
        (binding.tvTakePhotos as android.widget.TextView).text = layoutCaf?.layout_sc2?.options?.get(0)?.description
        // The start screen uses layout_sc2; after a successful document result, onActivityResult
        // rewrites the same views with layout_sc4.
        Picasso.get().load(layoutCaf?.layout_sc2?.options?.get(1)?.urlImage.toString()).into((binding.ivTakeSelfie as android.widget.ImageView))
        (binding.tvTakeSelfie as android.widget.TextView).text = layoutCaf?.layout_sc2?.options?.get(1)?.description
        Picasso.get().load(layoutCaf?.layout_sc2?.options?.get(2)?.urlImage.toString()).into((binding.ivAllDone as android.widget.ImageView))
        (binding.tvAllDone as android.widget.TextView).text = layoutCaf?.layout_sc2?.options?.get(2)?.description
        (binding.button as MaterialButton).text = layoutCaf?.layout_sc2?.buttonLabel

        // The permission request returns before the user answers.
        cameraPermissiontask()
        // This check therefore sees the permission state from launch time: the read permission is
        // asked for here only if CAMERA was already granted.
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) readPermissiontask()

        (binding.button as MaterialButton).setOnClickListener(ClickListener(this, 0))
    }
    /**
     * Shares request code 1233 with cameraPermissiontask, so callbacks for that code cannot tell
     * the two requests apart.
     */
    @PermissionRequest(1233)
    fun readPermissiontask() {
        val permission: String =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Manifest.permission.READ_MEDIA_IMAGES
            } else {
                Manifest.permission.READ_EXTERNAL_STORAGE
            }
        // Asks only when the permission for this API level is missing. Both branches below use the
        // same message and differ only in the permission.
        if (!EasyPermissions.hasPermissions(
                this,
                permission
            )
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val message = this.getString(R.string.read_permission_message)
                EasyPermissions.requestPermissions(
                    this,
                    message,
                    1233,
                    Manifest.permission.READ_MEDIA_IMAGES
                )
            } else {
                val message = this.getString(R.string.read_permission_message)
                EasyPermissions.requestPermissions(
                    this,
                    message,
                    1233,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Handles the toolbar's up button like the back key. The title is refreshed
                // afterwards because going back can change the fragment on top.
                onBackPressed()
                updateActionBarTitle()

                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
