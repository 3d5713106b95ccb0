/*
 * Holds the views of one city rate card taken from a CardItemBinding2, plus the MultiViewAdapter
 * that built it, exposed to Java callers through a getter named getListener.
 */
package app.adapters

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiViewAdapter
import app.ui.binding.CardItemBinding2

/**
 * ViewHolder compatível com binding gerado via ViewBinding.
 */
class CityViewHolder(
    @get:JvmName("getListener") val listener: MultiViewAdapter,
    itemView: CardItemBinding2
) : RecyclerView.ViewHolder(itemView.root) {

    /**
     * Each cast below runs once at construction and throws ClassCastException if the inflated view
     * is of another type.
     */
    val priceRate: TextView = itemView.tvPriceRate as TextView
    val cityName: TextView = itemView.tvNameCity as TextView
    val cityTitle: TextView = itemView.tvTitleCity as TextView
    val vehicleIcon: ImageView = itemView.ivVehicle as ImageView
    val helpIcon: AppCompatImageView = itemView.ivHelp as AppCompatImageView
    val totalLabel: TextView = itemView.tvTotalLabel as TextView
    val discountLabel: TextView = itemView.tvDiscountLabel as TextView
    val rateContainer: ConstraintLayout = itemView.clRate as ConstraintLayout
    val czadText: TextView = itemView.tvCzad
}
