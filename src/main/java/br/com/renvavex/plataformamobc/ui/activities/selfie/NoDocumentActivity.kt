/*
 * Shows a screen described by a Layout passed in the "NO_DOCUMENT" extra, with a header image, a
 * title, a description and one button. The button returns result code 2 and finishes. The up arrow
 * finishes without setting a result, so the caller gets the default RESULT_CANCELED.
 */
package br.com.renvavex.plataformamobc.ui.activities.selfie

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import app.ui.base.BaseActivity
import app.ui.binding.NoDocumentBinding
import br.com.renvavex.plataformamobc.data.models.Layout
import app.di.AppModule
import com.squareup.picasso.Picasso
import modules.ActivityModule

class NoDocumentActivity : BaseActivity() {

    private lateinit var binding: NoDocumentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NoDocumentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val builder = AppModule()
        builder.appConfig = ActivityModule(this, false)
        val appModule = builder.withDefaults()

        setSupportActionBar(binding.refresh)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // With no extras or no such key, an empty Layout is used, so every text below becomes an
        // empty string and no image is loaded.
        val layout = intent.extras?.getParcelable<Layout>("NO_DOCUMENT") ?: Layout()
        val iconUrl = layout.urlImage ?: ""
        if (iconUrl.isNotEmpty()) {
            // An exception thrown while starting the Picasso load is ignored, and the header image
            // stays unchanged.
            try {
                Picasso.get().load(iconUrl).into(binding.ivHeaderImage)
            } catch (e: Exception) {
            }
        }
        binding.emptyView.text = layout.title ?: ""
        binding.title.text = layout.description ?: ""
        binding.avatar.text = layout.buttonDenied ?: ""

        binding.avatar.setOnClickListener {
            // Code 2 differs from both RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can
            // tell this button apart from a back or up exit.
            setResult(2, Intent())
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        private const val CODE = 0
    }
}
