package app.ble

import android.content.Context
import app.credits.BoletoApi
import app.credits.BoletoResponseObserver
import app.model.request.BoletoRequest
import app.parking.TimerHelper
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import core.PixResponseCallback
import core.PixService
import core.SessionStore
import io.reactivex.disposables.CompositeDisposable
import irregularity.IrregularityView
import kotlin.jvm.internal.Ref
import network.RetrofitBuilder
import network.checksumForm
import network.alertHolder
import network.sendTo
import network.uninitialized
import util.StringUtils
import views.BoletoView
import rateview.RateView

/**
 * A presenter of the app's requests, merged by the shrinker like RequestPresenter: the kind names
 * its role (5 the Pix payment, 10 the bank slip). The component sets its subscriptions holder and its data source;
 * the screen sets itself as the view and its context.
 */
class BleUtil(@JvmField val kind: Int, whatever: Boolean) {

    @JvmField
    var disposables: CompositeDisposable? = null

    @JvmField
    var interactor: Any? = null

    @JvmField
    var view: Any? = null

    @JvmField
    var context: Context? = null

    fun attachView(view: Any) {
        this.view = view
    }

    /** Stops the screen's progress and shows [error] on it (kinds 5 and 10). */
    fun onError(error: ErrorMessage) {
        showLoading(false)
        when (val view = view ?: uninitialized("view")) {
            is IrregularityView -> view.showError(error)
            else -> (view as BoletoView).showError(error)
        }
    }

    /** The screen's progress: a pass purchase screen is an IrregularityView, a parking one a RateView. */
    private fun showLoading(loading: Boolean) {
        when (val view = view ?: uninitialized("view")) {
            is IrregularityView -> view.showLoading(loading)
            is RateView -> view.showLoading(loading)
        }
    }

    /** Asks for a Pix charge of the product of [request]; the answer holds its QR code (kind 5). */
    fun requestPix(request: SessionStore) {
        val view = view as IrregularityView? ?: uninitialized("view")
        view.showLoading(true)
        interactor ?: uninitialized("interactor")
        val context = context ?: uninitialized("context")
        val alertMessage = alertHolder()
        val service = RetrofitBuilder(context).build().create(PixService::class.java)
        val params = checksumForm(request.values)
        val callback = service.requestPix(params).sendTo(PixResponseCallback(this, context, alertMessage))
        (disposables ?: uninitialized("disposables")).add(callback)
    }

    /** Asks for a bank slip (boleto) of the product of [request] (kind 10). */
    fun requestBoleto(request: BoletoRequest) {
        showLoading(true)
        interactor ?: uninitialized("interactor")
        val context = context ?: uninitialized("context")
        val alertMessage = alertHolder()
        val service = RetrofitBuilder(context).build().create(BoletoApi::class.java)
        val params = checksumForm(request.values)
        val callback = service.requestBoleto(params).sendTo(BoletoResponseObserver(this, alertMessage, context))
        (disposables ?: uninitialized("disposables")).add(callback)
    }

    /** Stops the screen's progress and hands it the bank slip (kind 10). */
    fun onBoletoResponse(response: BoletoResponse) {
        showLoading(false)
        (view as BoletoView).onBoletoResponse(response)
    }
}
