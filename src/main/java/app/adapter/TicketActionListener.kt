/*
 * Opens a ticket in TicketFragment when a row is clicked, picking the TicketState from the
 * ticket's status type. The constructor called fixes the action: ticket first gives action 0,
 * owner first gives action 1. Both actions call showTicket on the adapter's payload, which must be
 * a TicketFragment.
 */
package app.adapter

import android.view.View
import states.TicketState
import app.ui.ticket.TicketFragment
import br.com.renvavex.plataformamobc.data.models.Ticket

class TicketActionListener private constructor(
    private val action: Int,
    private val owner: MixedListAdapter,
    private val ticket: Ticket,
) : View.OnClickListener {

    // The Int parameter only tells the two public constructors apart.
    constructor(ticket: Ticket, owner: MixedListAdapter, spaces: Int) : this(
        action = 0,
        owner = owner,
        ticket = ticket
    )

    /**
     * Owner-first argument order selects action 1.
     */
    constructor(owner: MixedListAdapter, spaces: Int, ticket: Ticket) : this(
        action = 1,
        owner = owner,
        ticket = ticket
    )

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Action 0 maps RESERVED to RESERVED_CANCEL, TRIP to DEVOLUTION and BLOCKED to
                // BLOCKED; a null status or any other type falls through to RESERVED.
                val stateTicket =
                    if (ticket.status?.type == "RESERVED") {
                        TicketState.RESERVED_CANCEL
                    } else if (ticket.status?.type == "TRIP") {
                        TicketState.DEVOLUTION
                    } else if (ticket.status?.type == "BLOCKED") {
                        TicketState.BLOCKED
                    } else {
                        TicketState.RESERVED
                    }

                (owner.payload as TicketFragment).showTicket(
                    ticket,
                    stateTicket
                )
            }
            // The ticket is shown once, in the state for its status.
            1 -> {
                // Action 1 maps TRIP to PROBLEMS_LIST and BLOCKED to BLOCKED; RESERVED, a null
                // status and every other type all open as AVAILABLE.
                if (ticket.status?.type == "RESERVED") {
                    (owner.payload as TicketFragment).showTicket(
                        ticket,
                        TicketState.AVAILABLE
                    )
                } else if (ticket.status?.type == "TRIP") {
                    (owner.payload as TicketFragment).showTicket(
                        ticket,
                        TicketState.PROBLEMS_LIST
                    )
                } else if (ticket.status?.type == "BLOCKED") {
                    (owner.payload as TicketFragment).showTicket(
                        ticket,
                        TicketState.BLOCKED
                    )
                } else {
                    (owner.payload as TicketFragment).showTicket(
                        ticket,
                        TicketState.AVAILABLE
                    )
                }

            }
        }
    }

}
