/*
 * Shows the selfie intro screen built from the stored user's selfieCAF layout_sc1, with a title,
 * header image, texts and two buttons. The accept button passes its click to SelfieButtonListener
 * kind 0, and the footer text opens ConfirmationActivity for a result. Any screen launched from
 * here that returns RESULT_OK with an ErrorMessage in the "error" extra makes onActivityResult
 * show an OK dialog. The presenter is attached to this activity in onCreate.
 */
package br.com.renvavex.plataformamobc.ui.activities.selfie

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import app.ui.base.BaseActivity
import app.ui.binding.SelfieBinding
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import app.di.AppModule
import com.squareup.picasso.Picasso
import modules.ActivityModule
import app.parking.AppUtils
import preferences.AppPreferenceHelper
import runnables.ErrorDismissCallback
import runnables.IrregularityInteractor
import app.util.ComponentRegistrarAdapter
import app.runnables.SelfieButtonListener

class SelfieActivity : BaseActivity() {

    private lateinit var binding: SelfieBinding
    private lateinit var presenter: ComponentRegistrarAdapter
    private lateinit var appPreferenceHelper: AppPreferenceHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SelfieBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val builder = AppModule()
        builder.appConfig = ActivityModule(this, false)
        val appModule = builder.withDefaults()

        presenter = ComponentRegistrarAdapter(appModule.userSelfieUseCase)
        appPreferenceHelper = appModule.provideStorage()
        val userInteractor = IrregularityInteractor()
        // This replaces the presenter built two lines above, so only the one wrapping
        // IrregularityInteractor is attached to the view.
        presenter = ComponentRegistrarAdapter(userInteractor)
        presenter.attachView(this)
        // Runs before getUser below reads the stored user.
        appPreferenceHelper.refresh()

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        // Each step is null-safe: with no user, no selfieCAF or no layout_sc1, all texts are empty
        // and the activity title is left unchanged.
        val selfieCAF = appPreferenceHelper.getUser()?.selfieCAF
        val layout = selfieCAF?.layoutCAF?.layout_sc1
        // The activity title is overwritten only when the layout has a non-null title.
        layout?.title?.let { title = it }
        val iconUrl = layout?.urlImage ?: ""
        if (iconUrl.isNotEmpty()) {
            try {
                Picasso.get().load(iconUrl).into(binding.ivHeaderImage)
            } catch (e: Exception) {
            }
        }

        binding.subtitleText.text = layout?.title ?: ""
        binding.titleText.text = layout?.description ?: ""
        binding.actionButton.text = layout?.buttonAccepted ?: ""
        binding.footerText.text = layout?.buttonDenied ?: ""

        // Only an empty string hides the button. A null buttonAccepted makes the check null ==
        // true, which is false, so the button stays visible with empty text.
        binding.actionButton.visibility = if (layout?.buttonAccepted?.isEmpty() == true) View.GONE else View.VISIBLE

        binding.actionButton.setOnClickListener {
            // The app's handler of this button, SelfieButtonListener kind 0, opens the capture
            // screen DorleMexActivity under request code 112 (the tree has no SelfieCameraActivity);
            // onActivityResult does not check the code, so results from both launched screens are
            // handled alike.
            SelfieButtonListener(this, 0).onClick(it)
        }

        binding.footerText.setOnClickListener {
            // CodeFrom.NoDocumentActivity is passed as the origin of the confirmation screen.
            val confirmationActivity = ConfirmationActivity.getActivity(this, CodeFrom.NoDocumentActivity)
            startActivityForResult(confirmationActivity, ConfirmationActivity.CODE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with another code or with no intent are ignored.
        if (resultCode == RESULT_OK && data != null) {
            // With no "error" extra, let yields null, the safe call skips show, and no dialog
            // appears.
            data.getParcelableExtra<ErrorMessage>("error")?.let {
                // ErrorDismissCallback receives this activity and runs when the dialog is
                // dismissed.
                AppUtils.createOkDialogWithCallback(this, it, ErrorDismissCallback(this))
            }?.show()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The up arrow closes the screen without setting a result.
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
