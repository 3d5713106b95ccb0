/*
 * Forwards the given vehicle to MapScreenFragment through the BikeView owner's buttonCallback,
 * with an ActionType picked by the integer type.
 */
package app.model

import android.view.View
import app.solrolin.MapScreenFragment
import app.types.ActionType
import br.com.renvavex.plataformamobc.data.models.Vehicle

/**
 *
 * Click listener that forwards a vehicle action to the map fragment
 *
 */

class VehicleClickListener(private val owner: BikeView, private val vehicle: Vehicle, private val type: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {

        // 0 gives UNLOCK_OUTSIDE and 2 gives UNLOCK_BLUETOOTH, while 1 and any other value give
        // FINISH. A buttonCallback that is not a MapScreenFragment throws ClassCastException.
        when(type) {
            0 ->  (owner.buttonCallback as MapScreenFragment).handleVehicleAction(vehicle, ActionType.UNLOCK_OUTSIDE)

            1 ->  (owner.buttonCallback as MapScreenFragment).handleVehicleAction(vehicle, ActionType.FINISH)

            2 ->  (owner.buttonCallback as MapScreenFragment).handleVehicleAction(vehicle, ActionType.UNLOCK_BLUETOOTH)

            else ->  (owner.buttonCallback as MapScreenFragment).handleVehicleAction(vehicle, ActionType.FINISH)
        }

    }
}
