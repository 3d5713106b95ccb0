package callback

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.CreditCardResponse

/**
 * The view of the card requests: progress, errors, an expired session to renew, and the card list
 * the server answers with; a screen handles only the answers of the requests it sends.
 */
interface CreditCardCallback {
    fun onLoading(isLoading: Boolean)

    fun onError(error: ErrorMessage)

    fun refreshSession(throwable: String) {}

    /**
     * The presenter hands every card answer here; a screen that handles it under another name
     * (registered: onSuccess, removed or made default: onDeleteSuccess) gets it there.
     */
    fun onCreditCardsReceived(creditCardResponse: CreditCardResponse) {
        onSuccess(creditCardResponse)
    }

    fun onDeleteSuccess(creditCardResponse: CreditCardResponse) {}

    /** The card was registered; the answer carries the user's cards. */
    fun onSuccess(response: CreditCardResponse) {
        onDeleteSuccess(response)
    }
}
