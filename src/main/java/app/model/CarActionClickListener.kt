/*
 * Forwards a click on a car item to MapScreenFragment.handleVehicleAction with the CarView's
 * vehicle and an action picked from the integer type. The owner's buttonCallback must be a
 * MapScreenFragment or the cast throws.
 */
package app.model

import android.view.View
import app.solrolin.MapScreenFragment
import app.types.ActionType

/**
 *
 * Car action click listener
 *
 */

class CarActionClickListener(private val owner: CarView, private val type: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // Types 1 and 3 both give DESATIVAR, and 2, 4 and 5 give RENOVAR. 0 gives CADASTRAR, and
        // any other value, negatives included, falls to ATIVAR.
        when(type) {
            0 -> (owner.buttonCallback as MapScreenFragment).handleVehicleAction(owner.vehicle, ActionType.CADASTRAR)
            1 -> (owner.buttonCallback as MapScreenFragment).handleVehicleAction(owner.vehicle, ActionType.DESATIVAR)
            2 -> (owner.buttonCallback as MapScreenFragment).handleVehicleAction(owner.vehicle, ActionType.RENOVAR)
            3 -> (owner.buttonCallback as MapScreenFragment).handleVehicleAction(owner.vehicle, ActionType.DESATIVAR)
            4 -> (owner.buttonCallback as MapScreenFragment).handleVehicleAction(owner.vehicle, ActionType.RENOVAR)
            5 -> (owner.buttonCallback as MapScreenFragment).handleVehicleAction(owner.vehicle, ActionType.RENOVAR)
            else ->(owner.buttonCallback as MapScreenFragment).handleVehicleAction(owner.vehicle, ActionType.ATIVAR)
        }
    }
}
