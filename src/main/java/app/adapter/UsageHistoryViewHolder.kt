/*
 * Holds the panel, date and plate views of one usage history row from a ShortcutBinding; unlike
 * the detail holder, it has no icon view.
 */
package app.adapter

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ShortcutBinding

class UsageHistoryViewHolder(
    val adapter: MultiViewAdapter,
    itemView: ShortcutBinding
) : RecyclerView.ViewHolder(itemView.root) {

    val layout: ConstraintLayout = itemView.panel
    val dateView: TextView = itemView.labelView
    val plateView: TextView = itemView.detailView
}
