package app.login

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse

/** The address screen as its update request sees it: the request's progress, its error and its answer. */
interface ProfileAddressView {

    fun showError(error: ErrorMessage)

    fun setLoading(loading: Boolean)

    /** The server took the new address; [response] carries the updated user. */
    fun onAddressUpdated(response: LoginResponse)
}
