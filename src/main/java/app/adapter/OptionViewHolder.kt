/*
 * Holds the container, icon, title and badge views of one service-option row, which
 * SelectionAdapter fills when it binds; each field is cast from the binding, so a mismatched
 * layout throws ClassCastException at construction.
 */
package app.adapter

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.SearchListBinding

class OptionViewHolder(
    val adapter: SelectionAdapter,
    itemView: SearchListBinding
) : RecyclerView.ViewHolder(itemView.root as LinearLayout) {
    val optionContainer: LinearLayout = itemView.header as LinearLayout
    val icon: ImageView = itemView.list as ImageView
    val title: TextView = itemView.toolbar as TextView
    val badge: TextView = itemView.searchField as TextView
}
