package app.login

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** The address screen as its update request sees it: the request's progress and its error. */
interface ProfileAddressView {

    fun showError(error: ErrorMessage)

    fun setLoading(loading: Boolean)
}
