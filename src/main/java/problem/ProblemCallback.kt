package problem

import android.content.Context
import app.observer.BaseObserver
import app.observer.failureMessage
import app.observer.routeAnswer
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.StationInsertProblemResponse
import dialog.GeneralPaymentPresenter
import kotlin.jvm.internal.Ref

/** Observer of the problem report (ws37): hands the answer or the server's error to the presenter. */
class ProblemCallback(
    private val presenter: GeneralPaymentPresenter,
    private val interactor: ProblemInteractorImpl,
    private val context: Context,
    private val error: Ref.ObjectRef<ErrorMessage>
) : BaseObserver() {

    override fun onNext(o: Any) {
        val response = o as StationInsertProblemResponse
        // The screen shows the answer itself, the server's message included (insertProblemResponse).
        routeAnswer(response.erro, response.response?.error, false, { presenter.onSuccess(response) }, presenter::onError)
    }

    override fun onError(e: Throwable) {
        presenter.onError(failureMessage(e, context, error.element))
    }

    override fun onComplete() {}
}
