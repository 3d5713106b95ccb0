package confirmbuy

import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse

/** The view of the billet and debit payments: the billet to show, or the bank page to open. */
interface CheckoutCallback {
    fun onBoletoSuccess(response: BoletoResponse)

    fun onDebitSuccess(response: DebitoResponse)
}
