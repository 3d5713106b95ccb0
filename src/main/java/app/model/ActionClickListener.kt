/*
 * Turns a click into one of three responses chosen by the integer type given at construction: a
 * single-pass car action sent to the map screen, or finishing one of two activities.
 */
package app.model

import android.view.View
import app.solrolin.MapScreenFragment
import app.types.ActionType
import app.types.VehicleType2
import br.com.renvavex.plataformamobc.data.models.Vehicle
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity
import br.com.renvavex.plataformamobc.ui.activities.problems.SendReportProblemsActivity

/**
 *
 * Action Click Listener
 *
 */

class ActionClickListener : View.OnClickListener {

    private var type = 0

    /**
     * Its runtime class must fit the type: BikeView for 0, PaymentsActivity for 1,
     * SendReportProblemsActivity for any other value, or the cast in onClick throws
     * ClassCastException.
     */
    private var owner: Any? = null

    constructor(owner: Any?, type: Int) {
        this.type = type
        this.owner = owner
    }

    override fun onClick(v: View?) {
        when(type) {
            0 -> {

                val vehicle = Vehicle()

                vehicle.type = VehicleType2.CAR.value

                vehicle.setSinglePass(true)

                (((owner as BikeView)).buttonCallback as MapScreenFragment).handleVehicleAction(vehicle, ActionType.SINGLE_PASS)
            }

            1 -> (owner as PaymentsActivity).finish()

            else -> (owner as SendReportProblemsActivity).finish()
        }
    }

}
