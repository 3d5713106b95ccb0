package app.adapter

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SearchListBinding

/**
 * Holds direct references to the row views of a ticket to buy.
 */
class BuyTicketViewHolder(
    private val adapter: MultiViewAdapter,
    itemView: SearchListBinding
) : RecyclerView.ViewHolder(itemView.root) {

    val titleText = itemView.tvTitleTicket

    val subtitleText = itemView.tvSubtitle

    val dateText = itemView.tvTitleDateExpires

    val buyLayout = itemView.clBuy

}
