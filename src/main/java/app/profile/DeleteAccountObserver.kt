package app.profile

import android.content.Context
import app.observer.BaseObserver
import app.observer.failureMessage
import app.observer.routeAnswer
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.DeleteAccountResponse
import dialog.GeneralPaymentPresenter

/** Observer of the account deletion (ws71): the server's error goes to the presenter, a success ends the progress and logs out. */
class DeleteAccountObserver(
    private val presenter: GeneralPaymentPresenter,
    private val error: ErrorMessage,
    private val context: Context
) : BaseObserver() {

    override fun onNext(o: Any) {
        val response = o as DeleteAccountResponse
        routeAnswer(response.erro, response.response?.error, true, {
            val fragment = presenter.view as ProfileFragment
            fragment.showLoading(false)
            // The account is gone: its stored session is cleared and the app returns to the introduction.
            ProfileActionTask(fragment, 1).invoke()
        }, presenter::onError)
    }

    override fun onError(e: Throwable) {
        presenter.onError(failureMessage(e, context, error))
    }

    override fun onComplete() {}
}
