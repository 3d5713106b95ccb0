/*
 * Holds the views of one inbox row, taken from a SearchListBinding whose header card becomes the
 * item view; each property reads one binding field under a row-specific name, and each cast throws
 * ClassCastException if that field holds another view type.
 */
package app.adapter

import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SearchListBinding
import com.google.android.material.card.MaterialCardView

class InboxMessageViewHolder (val adapter: ReportListener,
                              itemView: SearchListBinding) : RecyclerView.ViewHolder(itemView.header as MaterialCardView) {
    val dayMonth: TextView                          = itemView.searchField as TextView
    val messageLeft: TextView                       = itemView.toolbar as TextView
    val removeButton: ImageButton                   = itemView.list as ImageButton
    val messageLayout: ConstraintLayout             = itemView.root as ConstraintLayout
}
