package app.login

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** A screen that sends a login request: it shows the progress and the error of the request. */
interface LoginView {

    fun setProgressVisible(visible: Boolean)

    fun showError(error: ErrorMessage)
}
