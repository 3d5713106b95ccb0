package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RefreshListBinding

/**
 * Holds the row views of a vehicle so the adapter does not look them up again on each bind.
 */
class VehicleViewHolder(private val adapter: MultiViewAdapter, itemView: RefreshListBinding) : RecyclerView.ViewHolder(itemView.root) {
    val titleText = itemView.tvTitleTicket
    val activationText = itemView.tvLastActivation
    val imageView = itemView.imgTicket
    /**
     * The delete button is wired to a VehicleRemoveListener elsewhere.
     */
    val deleteButton = itemView.imgDelete
    val cardView = itemView.cvVehicle
}
