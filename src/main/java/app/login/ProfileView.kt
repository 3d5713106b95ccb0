package app.login

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse

/** A screen that logs in or registers, as the login presenter (GeneralPaymentPresenter kind 17) reports to it. */
interface ProfileView {
    fun showLoading(show: Boolean)
    fun showError(error: ErrorMessage)
    fun showLogin(response: LoginResponse)
}
