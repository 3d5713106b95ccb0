package checkout.callbacks

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.UserResponse

/**
 * The view of the general payment request (ws43): it shows the progress and the error, and gets
 * the user the server sends back once the payment is made.
 */
interface ViewListener {
    fun showLoading(value: Boolean)

    fun showError(error: ErrorMessage)

    fun onUserLoaded(response: UserResponse)

    /** Shows or hides the screen's included loading layout; screens without one ignore it. */
    fun setContentVisible(value: Boolean) {}
}
