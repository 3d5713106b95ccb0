package app.listener

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse

/** Receives the answer of the promotional code request from RallaZoCallback. */
interface RallaZoListener {
    fun onSuccess(response: TicketsResponse)

    fun onError(error: ErrorMessage)
}
