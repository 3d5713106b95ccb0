/*
 * Holds a ticket pass row's expiry date, title and cad text views, its CardView and its image
 * button, cast from CardItemBinding fields. It keeps the MultiViewAdapter as listener, and its
 * fields match TicketPassViewHolder one for one.
 */
package app.adapters

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiViewAdapter
import app.ui.binding.CardItemBinding

class TicketPassCardViewHolder(
    val listener: MultiViewAdapter,
    itemView: CardItemBinding
) : RecyclerView.ViewHolder(itemView.root) {
    val tvDateExpires: TextView = itemView.spinnerView as TextView
    val tvTicketTitle: TextView = itemView.labelText
    val tvCad: TextView = itemView.toggleView as TextView
    val cardPass: CardView = itemView.rightButton as CardView
    val ticketImage: AppCompatImageButton = itemView.iconView as AppCompatImageButton
}
