/*
 * Pairs a RowItemBinding with its BikeStationAdapter, using the binding root as the row view.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RowItemBinding

class BindingViewHolder(
    val owner: BikeStationAdapter,
    val binding: RowItemBinding
) : RecyclerView.ViewHolder(binding.root)
