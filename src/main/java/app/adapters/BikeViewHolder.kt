/*
 * Holds the views of one bike card, read once from a CardItemBinding, together with the
 * MultiViewAdapter that created it. Each view is cast to its concrete type when the holder is
 * built, so a layout whose view has another type throws ClassCastException there.
 */
package app.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiViewAdapter
import app.ui.binding.CardItemBinding

/**
 * ViewHolder compatível com binding gerado via ViewBinding.
 */
class BikeViewHolder(
    @get:JvmName("getOwner") val owner: MultiViewAdapter,
    binding: CardItemBinding
) : RecyclerView.ViewHolder(binding.root) {

    val bikeNumber: TextView = binding.labelText
    val bikeImage: ImageView = binding.leftButton as ImageView
    val energyImage: ImageView = binding.rightButton as ImageView
    val batteryImage: ImageView = binding.iconView as ImageView
    val numberPercent: TextView = binding.spinnerView as TextView
    val divider: View = binding.toggleView
}
