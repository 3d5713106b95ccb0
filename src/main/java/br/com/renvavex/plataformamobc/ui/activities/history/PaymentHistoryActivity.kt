/*
 * Requests the user's payment history through a RequestPresenter and reports failures in a dialog.
 * onCreate connects the presenter to a PaymentHistoryInteractor and sets this activity as the
 * presenter's view and context. It then hides the title and refresh labels and builds the request
 * parameters from the user's global id and a token. The activity serves as the presenter's view
 * through setContentVisible and showError. The request is sent only when a network is detected;
 * otherwise an error dialog is shown, and the same happens if starting the load throws.
 */
package br.com.renvavex.plataformamobc.ui.activities.history

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.base.BaseActivity
import app.ui.binding.ListScreenBinding
import app.ui.binding.PaymentHistoryBinding
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.PaymentHistoryLayout
import app.callbacks.PaymentHistoryInteractor
import app.callbacks.PaymentHistoryView
import app.di.AppModule
import dialogs.ErrorDialog
import app.history.TabPagerAdapter
import modules.ActivityModule
import app.parking.AppUtils
import app.parking.TimerHelper
import preferences.AppPreferenceHelper
import app.fingerprint.RequestPresenter
import app.request.UserGlobalIdParams
import app.fingerprint.loadPaymentHistory
import io.reactivex.disposables.CompositeDisposable

class PaymentHistoryActivity : BaseActivity(), PaymentHistoryView {
    var pagerAdapter: TabPagerAdapter? = null

    lateinit var binding: PaymentHistoryBinding

    lateinit var paymentHistoryPresenter: RequestPresenter
    var layout: PaymentHistoryLayout? = null
    private var errorDialog: ErrorDialog? = null

    private lateinit var appPreferenceHelper: AppPreferenceHelper

    /**
     * INVISIBLE rather than GONE keeps the scroll view's space in the layout, so hiding it does
     * not shift the other views.
     */
    override fun setContentVisible(visible: Boolean) {
        ((binding.binding as ListScreenBinding).scrollView as ConstraintLayout)
            .visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    /**
     * The dialog is always created and stored in errorDialog, but it is displayed only while this
     * window has focus; without focus it is kept and not shown here.
     */
    override fun showError(error: ErrorMessage) {
        errorDialog = AppUtils.createOkDialogDefault(this, error)
        if (hasWindowFocus()) {
            errorDialog?.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = PaymentHistoryBinding.inflate(layoutInflater)

        setContentView(binding.root)

        appPreferenceHelper = AppModule().also { appModule ->
            appModule.appConfig = ActivityModule(this, false)
        }.withDefaults().provideStorage()

        paymentHistoryPresenter = RequestPresenter(15, false).also {
            it.disposables = CompositeDisposable()
        }

        val interactor = PaymentHistoryInteractor()

        // This presenter replaces the one assigned just above and is the one used from here on,
        // carrying a fresh disposable set and the interactor.
        paymentHistoryPresenter = RequestPresenter(15, false).also {
            it.disposables = CompositeDisposable()
            it.interactor = interactor
        }

        // View and context are assigned before loadPaymentHistory is called below, so the
        // presenter already has them when loading starts.
        paymentHistoryPresenter.view = this
        paymentHistoryPresenter.context = this

        (binding.title as TextView).visibility = View.INVISIBLE
        (binding.refresh as TextView).visibility = View.INVISIBLE

        setContentVisible(true)

        val preferenceHelper = getPreferenceHelper()
        // With no stored user, the global id becomes an empty string rather than null, so the
        // parameters can still be built.
        val userGlobalId = preferenceHelper.getUser()?.globalId ?: ""

        // Only a user token exactly equal to "" falls back to the access token. For example, ""
        // sends the access token, while "abc" or " " is sent as is.
        val token = if(getPreferenceHelper().getUserToken() == "") {
            getPreferenceHelper().getAccessToken()
        } else {
            getPreferenceHelper().getUserToken()
        }

        val params = UserGlobalIdParams(
            token,
            userGlobalId
        )

        // Exceptions thrown while checking the network or starting the load are logged under
        // "Plataforma" and shown with the empty-message dialog instead of the network one.
        try {
            if(TimerHelper.isNetworkConnected(this)) {
                paymentHistoryPresenter.loadPaymentHistory(params)
            } else {
                val errorMessage = TimerHelper.createErrorMessage(this)
                showError(errorMessage)
            }
        } catch (e: Exception) {
            Log.e("Plataforma", "Error: ", e)
            val errorMessage = TimerHelper.createEmptyMessage(this)
            showError(errorMessage)
        }
    }

    /**
     * Returns the field set in onCreate; calling it earlier throws
     * UninitializedPropertyAccessException, because the property is lateinit.
     */
    fun getPreferenceHelper(): AppPreferenceHelper {
        return appPreferenceHelper
    }
}
