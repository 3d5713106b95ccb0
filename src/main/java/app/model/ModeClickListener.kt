/*
 * Sends the CarView's vehicle to MapScreenFragment.handleVehicleAction with whatever ActionType
 * the shared Ref holds when clicked, so the action is chosen at click time, not at construction.
 */
package app.model

import android.view.View
import app.solrolin.MapScreenFragment
import app.types.ActionType
import kotlin.jvm.internal.Ref

/**
 *
 * Mode Click Listener (kotlin)
 *
 */

class ModeClickListener(private val owner: CarView, private val mode: Ref.ObjectRef<Any>, private val type: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {

        when(type) {
            // mode.element must hold an ActionType at click time, or the cast throws.
            0 ->  (owner.buttonCallback as MapScreenFragment).handleVehicleAction(owner.vehicle, mode.element as ActionType)


            else ->   (owner.buttonCallback as MapScreenFragment).handleVehicleAction(owner.vehicle, mode.element as ActionType)
        }
    }
}
