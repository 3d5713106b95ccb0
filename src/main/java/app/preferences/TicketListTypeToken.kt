package app.preferences

import app.reflect.CapturedType
import br.com.renvavex.plataformamobc.data.models.Ticket

/**
 * The superclass type argument keeps ArrayList<Ticket> readable at runtime despite erasure.
 */
class TicketListTypeToken : CapturedType<ArrayList<Ticket>>()
