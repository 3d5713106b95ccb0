package br.com.renvavex.plataformamobc.ui.activities.selfie

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import app.api.NoDocumentRequestService
import app.api.UserParams
import app.di.AppModule
import app.parking.AnalyticsParamsHelper
import app.parking.AppUtils
import app.parking.TimerHelper
import app.ui.base.BaseActivity
import app.ui.binding.NoDocumentBinding
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.NoDocumentResponse
import com.squareup.picasso.Picasso
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import modules.ActivityModule
import network.RetrofitBuilder
import preferences.AppPreferenceHelper
import util.StringUtils

/**
 * Asks the user to confirm the choice named by the [CodeFrom] extra (the stored user's selfieCAF
 * layoutSc6: Option1 the question, Option2 the confirm button). For NoDocumentActivity the
 * confirmation tells the server that the user has no document (ws68); its answer comes back to
 * the caller as RESULT_OK with the server's message (its layout's title and description) under
 * "error". A failed request is shown here
 * and the user can try again.
 */
class ConfirmationActivity : BaseActivity() {

    private lateinit var binding: NoDocumentBinding
    private lateinit var appPreferenceHelper: AppPreferenceHelper
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NoDocumentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val builder = AppModule()
        builder.appConfig = ActivityModule(this, false)
        appPreferenceHelper = builder.withDefaults().provideStorage()

        setSupportActionBar(binding.refresh)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)

        val from = intent.getSerializableExtra(EXTRA_FROM) as CodeFrom? ?: CodeFrom.NoDocumentActivity
        val layoutCaf = appPreferenceHelper.getUser()?.selfieCAF?.layoutCAF
        val iconUrl = layoutCaf?.layout_sc1?.urlImage ?: ""
        if (iconUrl.isNotEmpty()) {
            try {
                Picasso.get().load(iconUrl).into(binding.ivHeaderImage)
            } catch (e: Exception) {
            }
        }
        binding.emptyView.text = layoutCaf?.layout_sc1?.buttonDenied ?: ""
        binding.title.text = layoutCaf?.layout_sc6?.option1 ?: ""
        binding.avatar.text = layoutCaf?.layout_sc6?.option2 ?: ""
        binding.avatar.setOnClickListener { confirm(from) }
    }

    private fun confirm(from: CodeFrom) {
        val operation = when (from) {
            CodeFrom.NoDocumentActivity -> "ws68"
        }
        binding.avatar.isEnabled = false
        val params = UserParams(appPreferenceHelper.getUserToken(), appPreferenceHelper.getUser()?.globalId ?: "")
        val serviceParams = HashMap<String, String>()
        AnalyticsParamsHelper.putDefaults(operation, serviceParams)
        StringUtils.putChecksum(serviceParams, params.params, serviceParams, "checksum")
        val service = RetrofitBuilder(this).build().create(NoDocumentRequestService::class.java)
        disposables.add(
            service.fetchNoDocument(serviceParams)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onAnswer(it) }, { e ->
                    Log.e("Confirmation", "Error ", e)
                    showError(connectionError())
                })
        )
    }

    private fun onAnswer(answer: NoDocumentResponse) {
        val message = answer.response?.error
        // Only an answer with code 200 and no error flag confirms the choice.
        if (answer.erro.isNullOrEmpty() && message != null && message.message.errorCode == 200 && !message.isError) {
            // The answer's layout says what happens next; it is what the caller shows.
            answer.response?.layout?.let { layout ->
                layout.title?.let { message.message.userTitle = it }
                layout.description?.let { message.message.userMessage = it }
            }
            setResult(RESULT_OK, Intent().putExtra("error", message))
            finish()
        } else {
            showError(if (message != null && answer.erro.isNullOrEmpty()) message else connectionError())
        }
    }

    private fun connectionError(): ErrorMessage {
        val error = TimerHelper.createAlertMessage()
        error.message.userMessage = getString(R.string.connection_error)
        return error
    }

    private fun showError(error: ErrorMessage) {
        binding.avatar.isEnabled = true
        val dialog = AppUtils.createOkDialogDefault(this, error)
        if (hasWindowFocus()) dialog.show()
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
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
        const val CODE = 3
        private const val EXTRA_FROM = "CODE_FROM"

        fun getActivity(context: Context, from: CodeFrom): Intent =
            Intent(context, ConfirmationActivity::class.java).putExtra(EXTRA_FROM, from)
    }
}
