package app.login

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** The terms screen as its presenter sees it: progress, errors and the accept button's state. */
interface TermsView {

    fun showError(error: ErrorMessage)

    fun showLoading(loading: Boolean)

    fun updateAcceptButton()
}
