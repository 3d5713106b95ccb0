/*
 * Shows a Pix payment screen from a JSON response cached in shared preferences. onCreate parses
 * the stored JSON, fills the labels from its layout section, loads a remote logo, decodes an
 * inline base64 QR image and attaches click handlers to four views. The QR location and the
 * decoded bitmap go to ClickDispatcher instances with codes 27 and 28. Pressing back opens the
 * main activity before the default handling.
 */
package br.com.renvavex.plataformamobc.ui.activities.pix

import actions.ClickAction
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.util.TypedValue
import app.ui.base.BaseActivity
import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import app.di.AppModule
import app.ui.binding.ActivityPixBinding
import com.squareup.picasso.Picasso
import app.ui.listeners.ClickDispatcher
import modules.ActivityModule

class PixActivity : BaseActivity() {
    lateinit var binding: ActivityPixBinding

    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPixBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val appModule = AppModule()
        appModule.appConfig = ActivityModule(this, false)
        val preferes = appModule.withDefaults().provideStorage()

        // Falls back to "{}" when the key is missing, and every later read goes through safe
        // calls.
        val pixJson = preferes.prefs.getString("PREF_KEY_PIX", "{}")
        val pixResponse: PixResponse? = preferes.gson.fromJson(pixJson, PixResponse::class.java)

        val pix = pixResponse?.response?.pix

        binding.labelText.text = pix?.layout?.backButtonLabel
        binding.labelText.setOnClickListener(ClickAction(this, DEFAULT_MODE))

        binding.checkBox.text = pix?.layout?.title

        val urlImage = pix?.layout?.imgURL?.toString().orEmpty()
        // Picasso is called only when a URL exists, and any exception it throws here is swallowed,
        // leaving the view unchanged.
        if (urlImage.isNotEmpty()) {
            try {
                Picasso.get().load(urlImage).into(binding.iconStart)
            } catch (e: Exception) {
            }
        }
        // Fixes the logo at 129 by 44 dp whatever the image size; at density 2.0 that becomes 258
        // by 88 px, and requestLayout applies it.
        binding.iconStart.layoutParams.width = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            129f,
            resources.displayMetrics
        ).toInt()
        binding.iconStart.layoutParams.height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            44f,
            resources.displayMetrics
        ).toInt()
        binding.iconStart.requestLayout()

        binding.hintText.text = pix?.layout?.subtitle

        // toString on a null value yields the text "null", so this string is never null.
        val qrCodeLocation = pix?.qrCodeLocation.toString()

        val imageResponse = pix?.qrCodeImage.toString()
        // After these known prefixes are removed, the substring also drops any text up to the
        // first comma; with no comma, indexOf gives -1 and the whole string is kept.
        val imageDecode =
            imageResponse.replace("data:image/png;base64,", "")
                .replace("data:image/jpeg;base64,", "")
                .replace("data:image/jpg;base64,", "")
        val realImagePix = imageDecode.substring(imageDecode.indexOf(",") + 1)
        val decodedString: ByteArray = Base64.decode(realImagePix, 0)
        val decodedByte: Bitmap? =
            BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
        binding.iconEnd.setImageBitmap(decodedByte)

        binding.footerText.text = pix?.layout?.description
        binding.payload.text = pix?.layout?.valueLabel
        binding.extraView.text = pix?.value
        binding.detailText.text = pix?.layout?.expirationLabel
        binding.statusText.text = pix?.expiration.toString()

        binding.actionView.text = pix?.layout?.copyButtonPixLabel
        binding.actionView.setOnClickListener(
            ClickDispatcher(
                27,
                this,
                qrCodeLocation
            )
        )
        binding.contentLayout.text = pix?.layout?.buttonLabel
        // Only a successfully decoded bitmap gets this listener; a null result leaves the view
        // without one.
        if (decodedByte != null) binding.contentLayout.setOnClickListener(
            ClickDispatcher(
                28,
                this,
                decodedByte
            )
        )
        binding.valueText.text = pix?.layout?.paymentHistoryLabel
        binding.valueText.setOnClickListener(ClickAction(this, 1))
    }

    override fun onBackPressed() {
        // Runs before super so the main activity is opened before default back handling.
        openMainActivity()
        super.onBackPressed()

    }
}
