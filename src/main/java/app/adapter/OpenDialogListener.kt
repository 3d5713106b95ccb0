package app.adapter

import br.com.renvavex.plataformamobc.data.models.Ticket
import states.TicketState

/**
 * The screen behind the ticket rows of MixedListAdapter (listType 2); the row buttons open the
 * dialog of [state] for [ticket] through it.
 */
interface OpenDialogListener {
    fun showTicket(ticket: Ticket, state: TicketState)
}
