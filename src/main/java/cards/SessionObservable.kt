package cards

import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse
import io.reactivex.observers.DisposableObserver

/**
 * Hands the session answer to the screen: an answer without an error grants the session, an
 * error answer or a failed call is a failure with the message to show.
 */
class SessionObservable(val view: CardView2) : DisposableObserver<ErrorResponse>() {

    override fun onNext(t: ErrorResponse) {
        val error = t.response?.error
        if (!t.erro.isNullOrEmpty() || error?.isError == true) {
            view.showFailure(error?.message?.userMessage ?: t.erro ?: "")
        } else {
            view.sendSessionData(true)
        }
    }

    override fun onError(e: Throwable) {
        view.showFailure(e.message ?: e.toString())
    }

    override fun onComplete() {
    }
}
