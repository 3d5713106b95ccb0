/*
 * Holds a city row's name TextView and ConstraintLayout, cast from the binding's progressBar and
 * scrollView fields, and keeps the given MultiViewAdapter as listener; a mismatched view type
 * throws ClassCastException.
 */
package app.adapters

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiViewAdapter
import app.ui.binding.ListScreenBinding

class CityViewHolder2(
    val listener: MultiViewAdapter,
    itemView: ListScreenBinding
) : RecyclerView.ViewHolder(itemView.root) {
    val tvCityName: TextView = itemView.progressBar as TextView
    val clCity: ConstraintLayout = itemView.scrollView as ConstraintLayout
}
