/*
 * Shows a PicPay payment screen built from a JSON response cached in shared preferences. onCreate
 * reads the cached string, parses it with Gson into a PicPayResponse, and copies the layout labels
 * into the bound views. It loads a logo image from a URL and decodes a base64 QR code into a
 * bitmap, which the action button's click handler receives. Back navigation opens the main
 * activity before the default handling runs.
 */
package br.com.renvavex.plataformamobc.ui.activities.picpay

import com.squareup.picasso.Picasso
import modules.ActivityModule
import app.di.AppModule
import app.ui.base.BaseActivity
import app.ui.binding.ActivityPicPayBinding
import app.ui.listeners.ClickDispatcher
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Base64
import android.util.TypedValue
import br.com.renvavex.plataformamobc.data.models.response.PicPayResponse
import listeners.ActivityClickListener

class PicPayActivity : BaseActivity() {

    lateinit var binding: ActivityPicPayBinding

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = ActivityPicPayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val storage = AppModule()
            .withAppConfig(ActivityModule(this, false))
            .withDefaults()
            .provideStorage()
        // The "{}" fallback makes Gson return an object whose fields are all null when the key is
        // missing, so every later read uses safe calls instead of failing.
        val prefull = storage.prefs.getString("PREF_KEY_PICPAY", "{}")
        val pref: PicPayResponse? = storage.gson.fromJson(prefull, PicPayResponse::class.java)

        val picPay = pref?.response?.picPay

        binding.titleText.text = picPay?.layout?.backButtonLabel
        binding.titleText.setOnClickListener(ActivityClickListener(this, 0))

        binding.scroller.text = picPay?.layout?.title

        // A null imgURL yields an empty string, so the load below is skipped.
        val url = picPay?.layout?.imgURL?.toString().orEmpty()

        val imageView = binding.ivPicpay

        if (url.isNotEmpty()) {
            // Any exception from Picasso is swallowed, so a bad URL leaves the image empty rather
            // than crashing the screen.
            try {
                Picasso.get().load(url).into(imageView)
            } catch (jacksonComplaining: Exception) {
            }
        }

        // Fixes the image at 129 by 44 dp converted to pixels, so on a density-2.0 screen it is
        // 258 by 88 px.
        imageView.layoutParams.width = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            129.0f,
            resources.displayMetrics
        ).toInt()
        imageView.layoutParams.height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            44.0f,
            resources.displayMetrics
        ).toInt()
        imageView.requestLayout()

        binding.contentHolder.text = picPay?.layout?.subtitle

        // Strip the data URI prefixes, then keep only what follows the first comma
        val encodedImage = picPay?.qrCodeImage.toString()
            .replace("data:image/png;base64,", "")
            .replace("data:image/jpeg;base64,", "")
            .replace("data:image/jpg;base64,", "")

        // With no comma left, indexOf returns -1 and substring(0) keeps the whole string.
        val comma = encodedImage.indexOf(",")

        val encodedStr = encodedImage.substring(comma + 1)

        val decodedImage: ByteArray = Base64.decode(encodedStr, Base64.DEFAULT)
        // BitmapFactory returns null when the bytes are not a decodable image.
        val bitmapImage: Bitmap? = BitmapFactory.decodeByteArray(decodedImage, 0, decodedImage.size)

        binding.divider.setImageBitmap(bitmapImage)

        binding.timeText.text = picPay?.layout?.description
        binding.dateText.text = picPay?.layout?.valueLabel

		// This overwrites the valueLabel text set just above, so dateText shows the value.
		binding.dateText.text = picPay?.value

		binding.inputLayout.text = picPay?.layout?.expirationLabel
        // A null expiration is shown as the text "null".
        binding.inputField.text = picPay?.expiration.toString()

        binding.iconButton.text = picPay?.layout?.buttonLabel
        // The button gets no listener when the QR code could not be decoded.
        if (bitmapImage != null) binding.iconButton.setOnClickListener(ClickDispatcher(26, this, bitmapImage))

        binding.subtitleText.text = picPay?.layout?.paymentHistoryLabel
        binding.subtitleText.setOnClickListener(ActivityClickListener(this, 1))
    }

    override fun onBackPressed() {
        openMainActivity()

        super.onBackPressed()
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
