package confirm

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse

/**
 * The screen a debit-card payment reports to: the answer carries the bank's URL, a failure an
 * error; a rejected session is reported apart so the screen can renew it.
 */
interface DebitView {
    fun showError(error: ErrorMessage)

    fun onLoadingChanged(isLoading: Boolean)

    fun onUnknownError(error: ErrorMessage)

    fun onDebitResponse(response: DebitoResponse)

    fun onSessionError(throwable: String)
}
