/*
 * Holds a card-brand row's image, taken from the binding's scrollView field, which must be an
 * ImageView or construction throws ClassCastException.
 */
package app.adapters

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ListScreenBinding

class CardImageViewHolder(itemView: ListScreenBinding) :
    RecyclerView.ViewHolder(itemView.root) {
    val ivImage: ImageView = itemView.scrollView as ImageView
}
