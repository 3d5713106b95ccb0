package card

import android.content.Context
import app.observer.BaseObserver
import app.observer.failureMessage
import app.observer.routeAnswer
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.CreditCardResponse
import dialog.GeneralPaymentPresenter
import kotlin.jvm.internal.Ref

/** Observer of the card removal (ws3): hands the remaining cards or the server's error to the presenter. */
class CreditCardObserver(
    private val presenter: GeneralPaymentPresenter,
    private val error: Ref.ObjectRef<ErrorMessage>,
    private val context: Context
) : BaseObserver() {

    override fun onNext(o: Any) {
        val response = o as CreditCardResponse
        routeAnswer(response.erro, response.response?.error, true, { presenter.onSuccess(response) }, presenter::onError)
    }

    override fun onError(e: Throwable) {
        presenter.onError(failureMessage(e, context, error.element))
    }

    override fun onComplete() {}
}
