/*
 * Captures ArrayList<Ticket> so Gson builds Ticket elements rather than generic maps.
 */
package app.preferences

import com.google.gson.reflect.TypeToken
import br.com.renvavex.plataformamobc.data.models.Ticket

class TicketListTypeToken : TypeToken<ArrayList<Ticket>>()
