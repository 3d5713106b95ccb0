package app.adapter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SearchListBinding

/**
 * Holds direct references to the row views of a ticket to buy: the generic binding slots hold the
 * title, subtitle and expiry texts and the row layout, in the order MultiViewAdapter passes them.
 */
class BuyTicketViewHolder(
    val adapter: MultiViewAdapter,
    itemView: SearchListBinding
) : RecyclerView.ViewHolder(itemView.root) {

    val titleText = itemView.list as TextView

    val subtitleText = itemView.toolbar as TextView

    val dateText = itemView.searchField as TextView

    val buyLayout = itemView.header

}
