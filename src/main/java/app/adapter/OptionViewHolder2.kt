/*
 * Holds the views of one MultiViewAdapter option row, taken from a RefreshListBinding whose root
 * ConstraintLayout becomes the item view; each property reads one binding field under a
 * row-specific name, and each cast throws ClassCastException if that field holds another view
 * type.
 */
package app.adapter

import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RefreshListBinding

class OptionViewHolder2 (val adapter: MultiViewAdapter,
                        itemView: RefreshListBinding) : RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {

    val optionLayout: ConstraintLayout                 = itemView.avatar as ConstraintLayout
    val optionIcon: AppCompatImageView                 = itemView.items as AppCompatImageView
    val title: TextView                                = itemView.emptyView as TextView
    val subtitle: TextView                             = itemView.refresh as TextView
    val badge: TextView                                = itemView.title as TextView

}
