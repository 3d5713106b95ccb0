/*
 * Scans a QR code through the scanner view in the layout and returns the decoded text to the
 * calling activity. The camera starts on resume, when a permission is granted, and when a result
 * arrives with scanRequestCode; it stops on pause, on denial and after a scan. Permission results
 * reach onPermissionsGranted and onPermissionsDenied only through the EasyPermissions forwarding
 * in onRequestPermissionsResult. A permanent denial leads to a new camera permission request that
 * shows a rationale dialog.
 */
package br.com.renvavex.plataformamobc.ui.activities.qrcode

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import app.ui.base.BaseActivity
import app.ui.binding.ScannerPanelBinding
import com.google.zxing.Result
import me.dm7.barcodescanner.zxing.ZXingScannerView
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.PermissionRequest

public class QrCodeCupomActivity : BaseActivity(), EasyPermissions.PermissionCallbacks, ZXingScannerView.ResultHandler {

    /**
     * Request code for the camera permission request built in onPermissionsPermanentlyDenied.
     */
    private val permissionRequestCode = 182
    /**
     * Only used in onActivityResult, where a matching code restarts the camera.
     */
    private val scanRequestCode = 184
    private lateinit var binding: ScannerPanelBinding
    private val handler = Handler()
    private val digitsRegex = Regex("\\d+")

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ScannerPanelBinding.inflateScanner(layoutInflater)
        setContentView(binding.root)


        var intent = intent
        (binding.scanner as ZXingScannerView).setResultHandler(this)
    }

    override fun onResume() {
        super.onResume()
        (binding.scanner as ZXingScannerView).startCamera()
    }

    override fun onPause() {
        super.onPause()
        (binding.scanner as ZXingScannerView).stopCamera()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == scanRequestCode) {
            (binding.scanner as ZXingScannerView).startCamera()
        }
    }


    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions needs this forwarding to call onPermissionsGranted or
        // onPermissionsDenied on this receiver; without it neither callback runs.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        (binding.scanner as ZXingScannerView).startCamera()
    }

    fun onPermissionsPermanentlyDenied(perms: List<String>) {
        val permissions = arrayOf("android.permission.CAMERA")
        // Each text comes from a string resource, and the elvis operators below fall back to
        // another resource or to the framework OK and Cancel strings.
        val rationale: String? = getString(2131952325)
        val positiveButtonText: String? = getString(2131952324)
        val negativeButtonText: String? = getString(2131952323)
        EasyPermissions.requestPermissions(
                PermissionRequest.Builder(this, permissionRequestCode, *permissions)
                        .setRationale(rationale ?: getString(2131952292))
                        .setPositiveButtonText(positiveButtonText ?: getString(android.R.string.ok))
                        .setNegativeButtonText(negativeButtonText ?: getString(android.R.string.cancel))
                        .build()
        )
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        (binding.scanner as ZXingScannerView).stopCamera()
        // Camera stays stopped; the rationale request happens only if some denied permission was
        // permanently denied.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            onPermissionsPermanentlyDenied(perms)
        }
    }

    override fun handleResult(result: Result) {
        // Captura o conteúdo do QR Code
        val scannedText = result.text
        result.barcodeFormat.name

        // Retorna o conteúdo do QR Code como resultado
        val returnIntent = Intent()
        // The caller reads the scanned text from the "qrcode" extra of the returned intent.
        returnIntent.putExtra("qrcode", scannedText)
        setResult(RESULT_OK, returnIntent)
        finish()
        (binding.scanner as ZXingScannerView).stopCamera()
    }
}
