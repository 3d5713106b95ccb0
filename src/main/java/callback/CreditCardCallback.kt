package callback

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.CreditCardResponse

/** A card screen as the card presenter reports to it. */
interface CreditCardCallback {
    fun showLoading(show: Boolean)
    fun showError(error: ErrorMessage)
    fun showCreditCards(response: CreditCardResponse)
}
