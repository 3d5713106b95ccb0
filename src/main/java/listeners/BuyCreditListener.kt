package listeners

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.BuyCreditResponse

/** Told the outcome of a credit purchase: the server's answer, or the error to show. */
interface BuyCreditListener {
    fun onSuccess(response: BuyCreditResponse)
    fun onFailure(error: ErrorMessage)
}
