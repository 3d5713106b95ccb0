/*
 * Holds the views of one rate row from a ProfileFormBinding, including its total, discount and
 * rate containers. The owning MultiViewAdapter is exposed to Java callers through getListener.
 */
package app.adapters

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiViewAdapter
import app.ui.binding.ProfileFormBinding

/**
 * ViewHolder compatível com binding gerado via ViewBinding.
 */
class RateViewHolder(
    @get:JvmName("getListener") val listener: MultiViewAdapter,
    itemView: ProfileFormBinding
) : RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {

    /**
     * Every cast runs once when the holder is built and throws ClassCastException if the inflated
     * view is of another type.
     */
    val priceRate: TextView = itemView.phoneField as TextView
    val description: TextView = itemView.nameLayout as TextView
    val title: TextView = itemView.addressField as TextView
    val helpIcon: AppCompatImageView = itemView.emailField as AppCompatImageView
    val totalContainer: ConstraintLayout = itemView.nameField as ConstraintLayout
    val rateContainer: ConstraintLayout = itemView.submitButton as ConstraintLayout
    val czadText: TextView = itemView.titleView as TextView
    val total: TextView = itemView.notesField as TextView
    val discount: TextView = itemView.emailLayout as TextView
}
