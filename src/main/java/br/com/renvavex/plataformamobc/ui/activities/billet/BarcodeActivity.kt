package br.com.renvavex.plataformamobc.ui.activities.billet

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.ui.base.BaseActivity
import br.com.renvavex.plataformamobc.data.models.Boleto
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import app.ui.binding.ActivityBarcodeBinding
import app.di.AppModule
import modules.ActivityModule
import preferences.AppPreferenceHelper as PreferenceStore

class BarcodeActivity : BaseActivity() {


    lateinit var binding: ActivityBarcodeBinding
    lateinit var appPreferenceHelper: PreferenceStore
    var boleto: Boleto = Boleto()

    companion object {
        const val DEFAULT_STATE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBarcodeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val appModule = AppModule().apply {
            appConfig = ActivityModule(this@BarcodeActivity, false)
        }
        val pluggableDependencyContainer = appModule.withDefaults()
        appPreferenceHelper = pluggableDependencyContainer.provideStorage()
        var screenLanguages: ScreenLanguages? = null

        val screenLanguagesList = appPreferenceHelper.getScreenLanguages()
        screenLanguagesList?.let {
            screenLanguages =
                it.firstOrNull { it.name == "PAYMENT_SLIP_SCREEN" }
        }

        binding.header.setOnClickListener { onBackPressed() }

        // Falls back to "{}" when nothing is stored, so parsing yields an empty response instead
        // of failing on a missing key.
        val boletoJson = appPreferenceHelper.prefs.getString("PREF_KEY_BOLETO", "{}")
        val boletoResponse: BoletoResponse =
            appPreferenceHelper.gson.fromJson(boletoJson, BoletoResponse::class.java)

        val data = boletoResponse.response?.boleto
        // Only a parsed boleto replaces the default Boleto and sets the texts. A missing response
        // or boleto keeps the texts defined in the layout.
        data?.let {
            boleto = it

            binding.infoText.text = it.info
            binding.secondaryButton.text = it.secondaryInfo
            binding.footer.text = it.footerInfo
            binding.scanner.text = it.scannerInfo
            binding.subtitle.text = it.subtitleInfo
        }

        binding.primaryButton.setOnClickListener {
            try {
                val uri = Uri.parse("market://details?id=" + "com.itau")
                val goToMarket = Intent(Intent.ACTION_VIEW, uri)

                // NO_HISTORY drops the store page from the history stack once the user leaves it.
                // MULTIPLE_TASK lets it start in its own task.
                goToMarket.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY or
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                )
                startActivity(goToMarket)
            } catch (anfe: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "http://play.google.com/store/apps/details?id=" + "com.itau"
                        )
                    )
                )
            }
        }

        binding.title.setOnClickListener {
            onBackPressed()
        }
    }

}
