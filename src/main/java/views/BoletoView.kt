package views

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse

/** The screen a bank slip (boleto) request reports to. */
interface BoletoView {
    fun showError(error: ErrorMessage)

    fun onBoletoResponse(response: BoletoResponse)
}
