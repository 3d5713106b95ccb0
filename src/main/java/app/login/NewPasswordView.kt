package app.login

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** The forgotten-password screen as its requests see it: their progress and their error. */
interface NewPasswordView {

    fun setLoadingVisible(loadingVisible: Boolean)

    fun showError(error: ErrorMessage)
}
