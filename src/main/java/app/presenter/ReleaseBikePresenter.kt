package app.presenter

import android.content.Context
import app.observers.RateView
import app.parking.TimerHelper
import app.releasebike.ReleaseBikeRequest
import app.session6.BikeService
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import io.reactivex.disposables.CompositeDisposable
import kotlin.jvm.internal.Ref
import network.RetrofitBuilder
import network.checksumForm
import network.alertHolder
import network.sendTo
import network.uninitialized
import util.StringUtils

/**
 * The presenter of the QR code bike release; the screen attaches itself as the view and sets the
 * context before a request.
 */
class ReleaseBikePresenter {

    @JvmField
    var disposables: CompositeDisposable = CompositeDisposable()

    @JvmField
    var view: RateView? = null

    @JvmField
    var context: Context? = null

    fun attachView(view: RateView) {
        this.view = view
    }

    fun attachContext(context: Context) {
        this.context = context
    }

    /** Asks the server to release the bike of the scanned code and shows the loading state. */
    fun releaseBike(request: ReleaseBikeRequest) {
        val context = context ?: uninitialized("context")
        (view ?: uninitialized("view")).showLoading(true)
        val alertMessage = alertHolder()
        val service = RetrofitBuilder(context).build().create(BikeService::class.java)
        val params = checksumForm(request.values)
        val callback = service.releaseBike(params).sendTo(ReleaseBikeCallback(this, alertMessage, context))
        disposables.add(callback)
    }

    /** Ends the loading state and shows [error]. */
    fun showError(error: ErrorMessage) {
        val view = view ?: uninitialized("view")
        view.showLoading(false)
        view.onError(error)
    }
}
