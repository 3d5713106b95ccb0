package irregularity

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityNewResponse
import br.com.renvavex.plataformamobc.data.models.response.IrregularityResponse
import br.com.renvavex.plataformamobc.data.models.response.PixResponse

/**
 * The view of the irregularity requests (list, new list, history) and of the debit and Pix
 * payments the irregularity screens send. Each screen handles only the answers of the requests it
 * sends; the others are left empty.
 */
interface IrregularityView {
    fun showLoading(value: Boolean)

    fun showError(error: ErrorMessage)

    fun onIrregularityResponse(response: IrregularityResponse) {}

    fun onIrregularityNewResponse(response: IrregularityNewResponse) {}

    fun onIrregularityHistoryResponse(response: IrregularityHistoryResponse) {}

    fun onPixResponse(response: PixResponse) {}

    /** The debit payment's answer: the bank page the screen opens in the browser. */
    fun onDebitoResponse(response: DebitoResponse) {}
}
