package app.rallazo

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/**
 * The promotional code screen as its presenter sees it: the request in flight, the message to
 * show, and the resend of the last code.
 */
interface RallaZoView {
    fun showLoading(fetch: Boolean)

    fun showError(error: ErrorMessage)

    fun onRetry(retry: Boolean)
}
