/*
 * Shows web content in a WebView: a remote page from the "url" extra, or inline HTML from the
 * "BaseURL" extra, with back and forward toolbar buttons that follow the WebView history. onCreate
 * builds the dependencies from AppModule, asks for camera and storage permissions, installs the
 * JavaScript bridge and the custom clients, and then loads the content. File-chooser results come
 * back through onActivityResult, which needs filePathCallback (and, for camera shots, photoPath)
 * to be set before the chooser returns. The presenter reports back through showError and
 * handleInfoResponse, which build the same non-cancelable ErrorDialog and show it only while the
 * window has focus.
 */
package br.com.renvavex.plataformamobc.ui.activities.webview

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.webkit.ValueCallback
import android.webkit.WebView

import app.ui.base.BaseActivity
import app.ui.binding.BadgeImageBinding
import app.di.AppModule
import app.presenter.BrowserView
import dialogs.ErrorDialog
import io.reactivex.disposables.CompositeDisposable
import pub.devrel.easypermissions.EasyPermissions
import app.dialog.ErrorDialogListener
import app.dialog.InfoDialogListener
import modules.ActivityModule
import enums.NoticeType
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks
import pub.devrel.easypermissions.AfterPermissionGranted as PermissionRequest
import preferences.AppPreferenceHelper as PreferenceStore
import app.fingerprint.RequestPresenter
import model.FeatureFlags
import app.parking.AppUtils
import androidx.core.widget.ImageViewCompat
import androidx.core.content.ContextCompat
import android.content.res.ColorStateList
import injection.ActivityUtils
import webclients.BrowserChromeClient
import webclients.BrowserWebViewClient
import webclients.JavaScriptBridge

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.InfoResponse

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BrowserActivity : BaseActivity(), PermissionCallbacks, BrowserView, View.OnClickListener {

    lateinit var appPreferenceHelper: PreferenceStore

    lateinit var presenterInfo: RequestPresenter

    /**
     * Pending WebView file-chooser callback. onActivityResult answers it once for request code 1
     * and then clears it, so a later result with no pending callback falls through to super.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Path of a captured photo, possibly prefixed with "file:", which saveCapturedImage strips
     * before decoding.
     */
    var photoPath: String? = null

    /**
     * Holds the latest dialog built by showError or showInfoDialog; each call replaces it.
     */
    var dialog: ErrorDialog? = null
    lateinit var binding: BadgeImageBinding

    /**
     * The aliased AfterPermissionGranted annotation ties request code 10 to this method, so
     * EasyPermissions calls it again once all three permissions are granted.
     */
    @PermissionRequest(10)
    private fun requestCameraAndStoragePermissions() {
        val cameraPermission = Manifest.permission.CAMERA
        val readStoragePermission = Manifest.permission.READ_EXTERNAL_STORAGE
        val writeStoragePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE

        // Asks only when at least one of the three permissions is missing; EasyPermissions shows
        // the rationale text when the user has denied before.
        if (!EasyPermissions.hasPermissions(
                this,
                cameraPermission,
                readStoragePermission,
                writeStoragePermission
            )
        ) {
            EasyPermissions.requestPermissions(
                this,
                "Nós precisamos dessas permissões para acessar a câmera e o armazenamento.",
                10,
                cameraPermission,
                readStoragePermission,
                writeStoragePermission
            )
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = BadgeImageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // provideInfoInteractor replaces the RequestPresenter created just above, so the view and
        // context set below go onto the injected presenter.
        val appComponentBuilder = AppModule()
        appComponentBuilder.appConfig = ActivityModule(this, false)
        val appComponent = appComponentBuilder.withDefaults()
        ActivityUtils.createSessionPresenter(appComponent.dataRepository)
        val client = appComponent.clientTwo
        presenterInfo = RequestPresenter(1, false)
        presenterInfo.disposables = CompositeDisposable()
        appPreferenceHelper = appComponent.provideStorage()
        presenterInfo = appComponent.provideInfoInteractor()

        // Nothing here waits for the permission result, so the page loads whether or not the
        // permissions are granted.
        requestCameraAndStoragePermissions()

        presenterInfo.view = this
        presenterInfo.context = this

        val url = intent.getStringExtra("url")
        val content = intent.getStringExtra("BaseURL")

        // With neither a non-blank "url" nor a "BaseURL" extra there is nothing to show, so the
        // activity closes. A "BaseURL" extra that holds null still passes and loads an empty
        // document.
        if (url.isNullOrBlank() && !intent.hasExtra("BaseURL")) {
            finish()
            return
        }

        val supportText = AppUtils.findScreenLanguage(appPreferenceHelper, NoticeType.BUTTON_SUPPORT)

        if (intent.hasExtra("title")) {
            binding.label.text = intent.getStringExtra("title").orEmpty()
        }
        binding.placeholder.setOnClickListener { finish() }

        binding.icon.setOnClickListener(this)
        binding.badge.setOnClickListener(this)
        binding.image.setOnClickListener(this)

        // Page scripts reach the bridge under the name "Android". Cache and history are cleared
        // first, so canGoBack starts false for the first page.
        val javaScriptBridge = JavaScriptBridge(this, this)
        (binding.overlay as WebView).addJavascriptInterface(javaScriptBridge, "Android")
        (binding.overlay as WebView).clearCache(true)
        (binding.overlay as WebView).clearHistory()
        (binding.overlay as WebView).isVerticalScrollBarEnabled = true
        (binding.overlay as WebView).webViewClient = BrowserWebViewClient(this)
        (binding.overlay as WebView).webChromeClient = BrowserChromeClient(this)
        // File URLs are blocked while content URIs stay readable; zoom uses the built-in controls.
        with((binding.overlay as WebView).settings) {
            javaScriptEnabled = true
            allowFileAccess = false
            allowContentAccess = true
            domStorageEnabled = true
            builtInZoomControls = true
            setSupportZoom(true)
        }

        // Here the "BaseURL" extra carries HTML, not a URL. It is rendered against a fixed https
        // base, so relative links and the page origin resolve to that address. The history URL is
        // null.
        if (intent.hasExtra("BaseURL")) {
            (binding.overlay as WebView).loadDataWithBaseURL(
                "https://shopline.itau.com.br/shopline/shopline.aspx",
                content ?: "",
                "text/html",
                "UTF-8",
                null
            )
        } else {
            (binding.overlay as WebView).loadUrl(url ?: "")
        }

        // The liked state is a boolean keyed by page URL in the "androidhive" preferences, and a
        // missing key counts as not liked. The key is whatever URL the WebView reports right after
        // the load call, and the flag picks the tint colour for the icon.
        val likedUrls = getSharedPreferences("androidhive", Context.MODE_PRIVATE)
        val isLiked = likedUrls.getBoolean((binding.overlay as WebView).url, false)
        val iconRes = if (isLiked) 2131099730 else 2131099687

        ImageViewCompat.setImageTintList(binding.icon as ImageView, ColorStateList.valueOf(ContextCompat.getColor(this, iconRes)))
        updateNavigationButtons()
    }

    /**
     * Disables a button and dims it to alpha 0.3 when its direction has no history, and restores
     * it to full opacity otherwise. badge tracks back and image tracks forward. It runs at the end
     * of onCreate and after each navigation click.
     */
    fun updateNavigationButtons() {
        if (!(binding.overlay as WebView).canGoBack()) {
            binding.badge.apply {
                isEnabled = false
                alpha = 0.3f
            }
        } else {
            binding.badge.apply {
                isEnabled = true
                alpha = 1f
            }
        }

        if (!(binding.overlay as WebView).canGoForward()) {
            binding.image.apply {
                isEnabled = false
                alpha = 0.3f
            }
        } else {
            binding.image.apply {
                isEnabled = true
                alpha = 1f
            }
        }
    }

    /**
     * Decodes the captured photo and scales it so its longer side is 2000 px with the aspect ratio
     * kept. It then writes the result as JPEG at quality 100 to a new file in the public Pictures
     * directory and returns the file's absolute path. It throws IOException when decoding fails.
     */
    @Throws(IOException::class)
    private fun saveCapturedImage(): String {
        val bitmap = BitmapFactory.decodeFile(photoPath?.removePrefix("file:"))
            ?: throw IOException("Erro ao decodificar a imagem")

        val width = bitmap.width
        val height = bitmap.height
        val aspectRatio = width.toFloat() / height

        val maxDimension = 2000
        val finalWidth: Int
        val finalHeight: Int

        // Example: 4000x3000 gives a ratio of 1.333, so the result is 2000x1500; 3000x4000 gives
        // 0.75, so 1500x2000. Square images take the else branch and become 2000x2000, and images
        // smaller than 2000 px are scaled up.
        if (aspectRatio > 1) {
            finalWidth = maxDimension
            finalHeight = (maxDimension / aspectRatio).toInt()
        } else {
            finalHeight = maxDimension
            finalWidth = (maxDimension * aspectRatio).toInt()
        }

        // Passing false for the filter means nearest-neighbour scaling.
        val resizedBitmap = Bitmap.createScaledBitmap(bitmap, finalWidth, finalHeight, false)

        val byteArrayOutputStream = ByteArrayOutputStream().use {
            resizedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            it.toByteArray()
        }

        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val fileName = "JPEG_" + timeStamp
        val storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        // createTempFile adds generated characters after the timestamp prefix, so two captures in
        // the same second get different names.
        val file = File.createTempFile(fileName, ".jpg", storageDir)

        FileOutputStream(file).use { it.write(byteArrayOutputStream) }

        return file.absolutePath
    }

    /**
     * Cancelled results answer null, which releases the chooser. A null intent means the camera
     * wrote to photoPath, so that image is resized and saved again. A data string is passed
     * through as the chosen item, and an intent without data also falls back to the saved photo.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        if (requestCode == 1 && filePathCallback != null) {
            val uris = when {
                resultCode != RESULT_OK -> null
                intent == null -> {
                    // When photoPath is null this branch yields null, and the chooser gets no
                    // files.
                    photoPath?.let {
                        try {
                            arrayOf(Uri.parse("file:" + saveCapturedImage()))
                        } catch (e: IOException) {
                            Log.e("BrowserActivity", "Erro ao salvar a imagem", e)
                            null
                        }
                    }
                }
                intent.dataString != null -> arrayOf(Uri.parse(intent.dataString))
                else -> {
                    try {
                        arrayOf(Uri.parse("file:" + saveCapturedImage()))
                    } catch (e: IOException) {
                        Log.e("BrowserActivity", "Erro ao salvar a imagem", e)
                        null
                    }
                }
            }
            // The callback is answered exactly once, null included, and then cleared; the WebView
            // needs this answer before it will open another chooser.
            filePathCallback!!.onReceiveValue(uris)
            filePathCallback = null
            return
        }
        super.onActivityResult(requestCode, resultCode, intent)
    }

    /**
     * Back closes the activity instead of stepping through WebView history; the toolbar buttons
     * handle in-page navigation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    /**
     * Only the close and left-arrow ids are matched. Any other clicked view, including each
     * registered binding view without those ids, takes the forward branch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imageButtonToolbarClose -> finish()
            R.id.imageViewContentActionToolbarLeft -> {
                if ((binding.overlay as WebView).canGoBack()) {
                    (binding.overlay as WebView).goBack()
                }
                updateNavigationButtons()
            }
            else -> {
                if ((binding.overlay as WebView).canGoForward()) {
                    (binding.overlay as WebView).goForward()
                }
                updateNavigationButtons()
            }
        }
    }

    /**
     * Builds a dialog from the error's user title and its HTML user message, with
     * ErrorDialogListener code 8. Without window focus the dialog is stored but not shown.
     */
    override fun showError(error: ErrorMessage) {

        val icon = getDrawable(2131230948)
        val title = error.message.userTitle
        val message = error.message.userMessage
        val buttonText = getString(2131952215)
        val listener = ErrorDialogListener(8, error, this)

        val dialog = ErrorDialog(this).apply {
            setupTitleColor()
            setupWidgetColor()
            this.icon = icon
            this.title = title
            this.message = Html.fromHtml(message)
            this.positiveText = buttonText
            setupPositiveButton()
            setupNegativeButton()
            this.positiveCallback = listener
            cancelable = false
            canceledOnTouchOutside = false
        }
        this.dialog = dialog
        if (hasWindowFocus()) {
            this.dialog?.show()
        }
    }

    /**
     * Saves the info response and a phone number: initialCellphone when the FeatureFlags check
     * passes, callCenter otherwise, and null when the configuration is missing.
     */
    private fun showInfoDialog(infoDialog: InfoResponse) {
        appPreferenceHelper.saveInfo(infoDialog)
        val configLayout = infoDialog.response?.configuration

        appPreferenceHelper.savePhone(
            if (FeatureFlags.isSaoJoseDosCampos())
                configLayout?.initialCellphone
            else
                configLayout?.callCenter
        )

        val icon = getDrawable(2131230948)
        val title = getString(2131951677)
        // The message comes from the companion htmlMessage, not from the response, so it shows
        // whatever was last assigned there.
        val message = htmlMessage
        val buttonText = getString(2131952215)
        val listener = InfoDialogListener(this, 13)

        val dialog = ErrorDialog(this).apply {
            setupTitleColor()
            setupWidgetColor()
            this.icon = icon
            this.title = title
            this.message = Html.fromHtml(message)
            this.positiveText = buttonText
            setupPositiveButton()
            setupNegativeButton()
            this.positiveCallback = listener
            cancelable = false
            canceledOnTouchOutside = false
        }
        this.dialog = dialog
        if (hasWindowFocus()) {
            this.dialog?.show()
        }
    }

    /**
     * Forwards to EasyPermissions, which calls the granted or denied callbacks and reruns the
     * method annotated with code 10.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            this
        )
    }

    /**
     * Grant and denial are both ignored; the page stays loaded either way.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Permissão concedida
    }

    override fun onPermissionsDenied(
        requestCode: Int,
        perms: MutableList<String>
    ) {
    }

    companion object{
        /**
         * One value shared by every instance in the process and read by showInfoDialog; the empty
         * default gives an empty dialog message.
         */
        var htmlMessage: String = ""
    }

    /**
     * Progress updates from the presenter are ignored.
     */
    override fun showProgress(isVisible: Boolean) {
    }

    /**
     * Presenter entry point for info results; it saves them and shows the info dialog.
     */
    override fun handleInfoResponse(infoResponse: InfoResponse) {
        showInfoDialog(infoResponse)
    }
}
