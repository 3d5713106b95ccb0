package app.adapters

import br.com.renvavex.plataformamobc.data.models.Ticket

/** Told when a ticket of the list is clicked, with its position. */
interface TicketRateListener {

    fun onTicketSelected(position: Int, ticket: Ticket)
}
