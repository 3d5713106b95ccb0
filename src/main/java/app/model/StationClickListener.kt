/*
 * Forwards a click to the MapScreenFragment held in classItem, passing classItem.item with an
 * ActionType picked by index: 0 gives LIST_STATION_BIKE, 1 gives RETIRAR_STATION_BIKE, and
 * anything else gives RESERVAR_STATION_BIKE.
 */
package app.model

import android.view.View

import app.solrolin.MapScreenFragment

import app.types.ActionType

class StationClickListener(val classItem: StationView, val index: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // buttonCallback has to be a MapScreenFragment, otherwise the cast throws
        // ClassCastException at click time.
        if (index == 0) (this.classItem.buttonCallback as MapScreenFragment).handleVehicleAction(this.classItem.item, ActionType.LIST_STATION_BIKE)
        else if (index == 1) (this.classItem.buttonCallback as MapScreenFragment).handleVehicleAction(this.classItem.item, ActionType.RETIRAR_STATION_BIKE)
        else (this.classItem.buttonCallback as MapScreenFragment).handleVehicleAction(this.classItem.item, ActionType.RESERVAR_STATION_BIKE)
    }
}
