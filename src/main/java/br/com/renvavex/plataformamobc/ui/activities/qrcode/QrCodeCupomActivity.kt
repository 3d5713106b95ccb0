package br.com.renvavex.plataformamobc.ui.activities.qrcode

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import app.ui.base.BaseActivity
import binding.ActivityQrCodeBinding
import br.com.renvavex.plataformamobc.R
import callbacks.PermissionCallbacks
import helpers.MapViewBase
import permissions.InfoView
import permissions.PermissionRequest
import scanner.UserUpdatePresenter
import utils.PermissionUtils
import java.util.ArrayList

/**
 * Scans a QR code and hands its text back to the caller as the "qrcode" extra with RESULT_OK.
 */
public class QrCodeCupomActivity : BaseActivity(), PermissionCallbacks, InfoView {

    private val permissionRequestCode = 182
    private val scanRequestCode = 184
    private lateinit var binding: ActivityQrCodeBinding
    private val handler = Handler()
    private val digitsRegex = Regex("\\d+")

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_code)


        var intent = intent
        binding.qrZxingView.setResultHandler(this)
    }

    override fun onResume() {
        super.onResume()
        // Camera runs only while resumed; onPause stops it so it is not held in the background.
        binding.qrZxingView.startCamera()
    }

    override fun onPause() {
        super.onPause()
        binding.qrZxingView.stopCamera()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the scan request restarts the camera; other request codes leave it as it is.
        if (requestCode == scanRequestCode) {
            binding.qrZxingView.startCamera()
        }
    }


    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String?>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Grant results are routed back to this activity through the PermissionCallbacks methods.
        PermissionUtils.handleRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Asks for the camera permission again with a rationale; each null text falls back to a
     * default string, and the button strings fall back to the platform's OK and Cancel.
     */
    override fun onPermissionsPermanentlyDenied(perms: List<String>) {
        val permissions = arrayOf("android.permission.CAMERA")
        val helper = MapViewBase.of(this)
        val rationale: String? = getString(2131952325)
        val positiveButtonText: String? = getString(2131952324)
        val negativeButtonText: String? = getString(2131952323)
        PermissionUtils.requestPermissions(
                PermissionRequest(
                        helper,
                        permissions,
                        permissionRequestCode,
                        rationale ?: helper.context.getString(2131952292),
                        positiveButtonText ?: helper.context.getString(android.R.string.ok),
                        negativeButtonText ?: helper.context.getString(android.R.string.cancel),
                        -1
                )
        )
    }

    override fun onPermissionsDenied(requestCode: Int, perms: ArrayList<String?>) {
        // With the permission denied the camera stays stopped, so no scan can arrive.
        binding.qrZxingView.stopCamera()
    }

    override fun onQrCodeScanned(result: UserUpdatePresenter) {
        // Captura o conteúdo do QR Code
        val scannedText = result.text
        result.format.name

        // Retorna o conteúdo do QR Code como resultado
        val returnIntent = Intent()
        // Callers read the scanned text under the "qrcode" key.
        returnIntent.putExtra("qrcode", scannedText)
        setResult(RESULT_OK, returnIntent)
        finish()
        // Stops the camera after finish() so no further scan is delivered while the activity
        // closes.
        binding.qrZxingView.stopCamera()
    }
}
