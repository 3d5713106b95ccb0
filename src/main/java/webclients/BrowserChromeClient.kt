package webclients

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.content.FileProvider
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.webview.BrowserActivity
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Answers a page's file input with a chooser of a new camera photo or an existing image. The
 * choice comes back to the activity's onActivityResult under request code 1, which hands it to
 * the page through filePathCallback; a photo is read from photoPath.
 */
class BrowserChromeClient(private val activity: BrowserActivity) : WebChromeClient() {

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // A chooser still open gets no answer, so it is closed before the new one is kept.
        activity.filePathCallback?.onReceiveValue(null)
        activity.filePathCallback = filePathCallback

        val initialIntents = ArrayList<Intent>()
        val takePicture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (takePicture.resolveActivity(activity.packageManager) != null) {
            try {
                val photo = createImageFile()
                activity.photoPath = "file:" + photo.absolutePath
                val photoUri = FileProvider.getUriForFile(activity, activity.getString(R.string.file_authority), photo)
                takePicture.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                takePicture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                initialIntents.add(takePicture)
            } catch (e: IOException) {
                // Without a file for the photo only the image picker is offered.
            }
        }

        val pickImage = Intent(Intent.ACTION_GET_CONTENT)
        pickImage.addCategory(Intent.CATEGORY_OPENABLE)
        pickImage.type = "image/*"

        val chooser = Intent(Intent.ACTION_CHOOSER)
        chooser.putExtra(Intent.EXTRA_INTENT, pickImage)
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, initialIntents.toTypedArray())
        activity.startActivityForResult(chooser, 1)
        return true
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val storageDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile("JPEG_" + timeStamp, ".jpg", storageDir)
    }
}
