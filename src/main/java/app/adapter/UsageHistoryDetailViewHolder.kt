/*
 * Holds the views of one usage history detail row, read from a ShortcutBinding, along with the
 * ReportListener adapter that ItemClickHandler type 1 casts and reads its listener from.
 */
package app.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ShortcutBinding

class UsageHistoryDetailViewHolder(
    val adapter: ReportListener,
    itemView: ShortcutBinding
) : RecyclerView.ViewHolder(itemView.root) {

    val layout: ConstraintLayout = itemView.panel
    val imageView: ImageView = itemView.icon
    val dateView: TextView = itemView.labelView
    val plateView: TextView = itemView.detailView
}
