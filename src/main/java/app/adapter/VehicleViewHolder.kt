/*
 * Holds a vehicle row's views, cast from the slots of RefreshListBinding, so binding does not look
 * them up again.
 */
package app.adapter

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import app.ui.binding.RefreshListBinding

/**
 * Each cast runs once, when the holder is built, and throws there if a slot holds another view
 * type.
 */
class VehicleViewHolder(val adapter: MultiViewAdapter, itemView: RefreshListBinding) : RecyclerView.ViewHolder(itemView.root) {
    val titleText = itemView.title as TextView
    val activationText = itemView.emptyView as TextView
    val imageView = itemView.items as AppCompatImageView
    val deleteButton = itemView.refresh as AppCompatImageView
    val cardView = itemView.avatar as MaterialCardView
}
