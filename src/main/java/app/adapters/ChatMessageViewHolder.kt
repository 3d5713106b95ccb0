/*
 * Exposes a chat row's left and right message TextViews and its avatar ImageView by casting fields
 * of a TabbedPagerBinding; if the root or any field is of another type, construction throws
 * ClassCastException.
 */
package app.adapters

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TabbedPagerBinding

class ChatMessageViewHolder(itemView: TabbedPagerBinding) :
    RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {
    val tvMessageLeft: TextView = itemView.actionButton as TextView
    val tvMessageRight: TextView = itemView.pager as TextView
    val ivAvatar: ImageView = itemView.tabs as ImageView
}
