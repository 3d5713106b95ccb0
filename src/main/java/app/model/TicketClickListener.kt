/*
 * Forwards a ticket to MapScreenFragment.handleVehicleAction: type 0 sends BUY_PASS and any other
 * type sends UNLOCK. The BikeView owner's buttonCallback must be a MapScreenFragment or the cast
 * throws.
 */
package app.model

import android.view.View
import app.solrolin.MapScreenFragment
import app.types.ActionType
import br.com.renvavex.plataformamobc.data.models.Ticket

class TicketClickListener(private val owner: BikeView, private val ticket: Ticket, private val type: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {

        when(type) {

            0 ->  (owner.buttonCallback as MapScreenFragment).handleVehicleAction(ticket, ActionType.BUY_PASS)

            else ->  (owner.buttonCallback as MapScreenFragment).handleVehicleAction(ticket, ActionType.UNLOCK)
        }

    }
}
