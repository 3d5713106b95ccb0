package app.presenter.contract

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.InfoResponse

/**
 * Receives the outcome of the info request from InfoResponseCallback.
 */
interface InfoView {

    fun onInfoLoaded(infoResponse: InfoResponse)

    fun showError(error: ErrorMessage)
}
