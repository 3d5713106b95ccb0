package app.bike

import android.content.Context
import app.observer.BaseObserver
import app.observer.failureMessage
import app.observer.routeAnswer
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import dialog.GeneralPaymentPresenter
import kotlin.jvm.internal.Ref

/** Observer of the station request (ws41): hands the station or the server's error to the presenter. */
class StationCallback(
    private val presenter: GeneralPaymentPresenter,
    private val error: Ref.ObjectRef<ErrorMessage>,
    private val context: Context
) : BaseObserver() {

    override fun onNext(o: Any) {
        val response = o as StationResponse
        routeAnswer(response.erro, response.response?.error, true, { presenter.onStationLoaded(response) }, presenter::onStationError)
    }

    override fun onError(e: Throwable) {
        presenter.onStationError(failureMessage(e, context, error.element))
    }

    override fun onComplete() {}
}
