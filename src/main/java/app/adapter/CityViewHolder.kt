/*
 * Holds one list row's views by casting each generic field of the binding to the widget the row
 * uses, so a layout with different widget types throws ClassCastException when the holder is
 * built.
 */
package app.adapter

import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.card.MaterialCardView

import app.ui.binding.SearchListBinding

class CityViewHolder(
    val adapter: MultiViewAdapter,
    itemView: SearchListBinding
) : RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {
    val titleCity: TextView = itemView.searchField as TextView
    val dateExpires: TextView = itemView.list as TextView
    val values: TextView = itemView.toolbar as TextView
    val cardView: MaterialCardView = itemView.header as MaterialCardView
}
