package app.adapter

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RefreshListBinding

/** A menu option row (item_option): its title, subtitle and badge over a background image. */
class OptionCardViewHolder(
    val adapter: MultiViewAdapter,
    itemView: RefreshListBinding
) : RecyclerView.ViewHolder(itemView.root) {

    val layout: ConstraintLayout = itemView.root as ConstraintLayout
    val titleText: TextView = itemView.emptyView as TextView
    val subtitleText: TextView = itemView.refresh as TextView
    val badgeText: TextView = itemView.title as TextView
    val buyButton: View = itemView.avatar
}
