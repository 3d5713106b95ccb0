package views

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse

/** The screen a parking activation reports to; the buy button shows the loading state meanwhile. */
interface ActivateParkingView {
    fun showError(error: ErrorMessage)

    fun setButtonLoading(isLoading: Boolean)

    fun showActivation(response: ActivateParkingResponse)
}
