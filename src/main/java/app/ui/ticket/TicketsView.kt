package app.ui.ticket

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse

/**
 * A screen that shows the bike tickets; presenter.TicketPresenter reports its requests here.
 */
interface TicketsView {
    fun onTicketsLoaded(response: TicketsResponse)

    fun setLoading(loading: Boolean)

    /** The server answered with an error block. */
    fun onRequestError(error: ErrorMessage)

    /** The request itself failed (network, time-out, unreadable answer). */
    fun onSubmitError(error: ErrorMessage)
}
