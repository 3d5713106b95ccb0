/*
 * Holds the views of one vehicle type row, taken from a SearchListBinding whose root
 * ConstraintLayout becomes the item view; each property reads one binding field under a
 * row-specific name, and each cast throws ClassCastException if that field holds another view
 * type.
 */
package app.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SearchListBinding
import com.google.android.material.card.MaterialCardView

class VehicleViewHolder2 (val adapter: VehicleTypeAdapter,
                          itemView: SearchListBinding) : RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {

    val mark: ImageView                                 = itemView.toolbar as ImageView
    val vehicleName: TextView                           = itemView.searchField as TextView
    val carImage : ImageView                            = itemView.list as ImageView
    val newVehicleCard: MaterialCardView                = itemView.header as MaterialCardView
}
