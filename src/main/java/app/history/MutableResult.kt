package app.history

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse

/** The state of a purchase history request as the activity's view model passes it on. */
sealed class MutableResult {

    /** The request is running. */
    object Loading : MutableResult()

    /** The request failed with [error]. */
    class Error(val error: ErrorMessage) : MutableResult()

    /** The request answered; [data] holds the answer, whose value is null when it had none. */
    class Success(val data: Answer?) : MutableResult()

    /** The answer of a purchase history request. */
    class Answer(var value: StationPurchaseHistoryResponse?)
}
