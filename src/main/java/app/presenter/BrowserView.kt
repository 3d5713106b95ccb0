package app.presenter

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.InfoResponse

/**
 * A screen that asks for the platform's info: it shows the progress, the error, or the answer
 * that InfoResponseCallback hands it.
 */
interface BrowserView {

    fun showProgress(isVisible: Boolean)

    fun showError(error: ErrorMessage)

    fun handleInfoResponse(infoResponse: InfoResponse)
}
