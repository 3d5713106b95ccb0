/*
 * Adapter that shows VehicleType entries as selectable cards in vehicle_item, with the active
 * entry highlighted. onCreateViewHolder looks up a card, two images, a layout and a name text,
 * throws a NullPointerException naming the first missing view, and wraps them in a
 * SearchListBinding and a VehicleViewHolder2. onBindViewHolder picks an enabled or disabled icon
 * from the type letter and colours the mark. For the active entry it also calls selectItem and
 * stores the entry on the AddVehicleFragment passed as onClickOpenDialog. The active flags in
 * vehicles are the selection state shared by binding and selectItem.
 */
package app.adapter

import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SearchListBinding
import app.vehicle.register.AddVehicleFragment
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.VehicleType
import com.google.android.material.card.MaterialCardView

class VehicleTypeAdapter (vehicleList: ArrayList<VehicleType>,
                          val context: FragmentActivity,
                          val onClickOpenDialog: OnVehicleTypeSelectListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val vehicles = vehicleList

    /**
     * Each pair holds the icon for an active entry at index 0 and the icon for an inactive entry
     * at index 1.
     */
    val carIcons        = intArrayOf(R.drawable.ic_car, R.drawable.ic_car_disabled)
    val motorcycleIcons = intArrayOf(R.drawable.ic_motorcycle, R.drawable.ic_motorcycle_disabled)
    val truckIcons      = intArrayOf(R.drawable.ic_truck, R.drawable.ic_truck_disabled)

    /**
     * Every row uses the same layout, so viewType is not consulted; missingId tracks the lookup in
     * progress, so the throw names the first absent view.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: View = LayoutInflater.from(context).inflate(R.layout.vehicle_item, parent, false)
        // id of the child view being looked up, reported if it is missing
        var missingId = 2131362184
        val newVehicleCard = ViewBindings.findChildViewById(v, 2131362184) as MaterialCardView?
        if (newVehicleCard != null) {
            missingId = 2131362505
            val firstImage = ViewBindings.findChildViewById(v, 2131362505) as ImageView?
            if (firstImage != null) {
                missingId = 2131362532
                val secondImage = ViewBindings.findChildViewById(v, 2131362532) as ImageView?
                if (secondImage != null) {
                    missingId = 2131362606
                    if ((ViewBindings.findChildViewById(v, 2131362606) as ConstraintLayout?) != null) {
                        val layout = v as ConstraintLayout
                        missingId = 2131363336
                        val nameText = ViewBindings.findChildViewById(v, 2131363336) as TextView?
                        if (nameText != null) {
                            val holder = SearchListBinding(layout, newVehicleCard, firstImage, secondImage, nameText, 14)
                            return VehicleViewHolder2(this, holder)
                        }
                    }
                }
            }
        }
        val resourceName = v.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vehicle = holder as VehicleViewHolder2
        val item = vehicles[position]
        val active = item.active

        // Type letters are tested in the order C, M, D using contains, so a type holding both C
        // and M gets the car icon; a null type, or one with none of these letters, leaves the
        // image unchanged.
        if (item.type?.contains("C") == true) {
            vehicle.carImage.setImageDrawable(vehicle.itemView.resources.getDrawable(if (active == true) carIcons[0] else carIcons[1]))
        } else if (item.type?.contains("M") == true) {
            vehicle.carImage.setImageDrawable(vehicle.itemView.resources.getDrawable(if (active == true) motorcycleIcons[0] else motorcycleIcons[1]))
        } else if (item.type?.contains("D") == true) {
            vehicle.carImage.setImageDrawable(vehicle.itemView.resources.getDrawable(if (active == true) truckIcons[0] else truckIcons[1]))
        }

        vehicle.mark.apply {
            // Binding the active entry calls selectItem, which clears every other flag; for
            // example, with A and B both active, binding A leaves only A active, so B gets the
            // textHintColor background when it is bound later. The cast requires onClickOpenDialog
            // to be an AddVehicleFragment and throws ClassCastException otherwise.
            if (active == true) {
                setBackgroundColor(vehicle.itemView.resources.getColor(R.color.colorPrimary))
                vehicle.adapter.selectItem(vehicle.position, vehicle.itemView)
                (vehicle.adapter.onClickOpenDialog as AddVehicleFragment).vehicleType = item
            } else {
                setBackgroundColor(vehicle.itemView.resources.getColor(R.color.textHintColor))
            }
        }

        vehicle.vehicleName.text = item.name
        // The handler is built with type 3 and replaces the previous one on each bind, so a tap
        // reports the entry currently shown.
        val clickListener = ItemClickHandler(adapter = vehicle.adapter, holder = vehicle, item = item, type = 3)
        vehicle.newVehicleCard.setOnClickListener(clickListener)
    }

    /**
     * Makes position the only active entry by clearing every flag first; a position outside
     * vehicles throws IndexOutOfBoundsException. It changes flags only and does not notify the
     * adapter, so rows already drawn keep their look until they are bound again.
     */
    fun selectItem(position: Int, view: View) {

        for (vehicleType in vehicles) {
            vehicleType.active = false
        }
        vehicles[position].active = true
    }

    override fun getItemCount(): Int = vehicles.size

}
