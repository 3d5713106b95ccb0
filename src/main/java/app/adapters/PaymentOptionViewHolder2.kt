/*
 * Holds the views of an option row: icon, title, description, help and rate layout, plus the
 * adapter as its callback. Each binding property is cast to the type the holder exposes. A view of
 * another type throws ClassCastException when the holder is constructed.
 */
package app.adapters

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiViewAdapter
import app.ui.binding.ProfileFormBinding

class PaymentOptionViewHolder2(
    val callback: MultiViewAdapter?,
    itemView: ProfileFormBinding
) : RecyclerView.ViewHolder(itemView.root as ConstraintLayout) {

    val icon: ImageView = itemView.cardView as ImageView
    val title: TextView = itemView.addressField as TextView
    val description: TextView = itemView.nameLayout as TextView
    val help: AppCompatImageView = itemView.emailField as AppCompatImageView
    val rateLayout: ConstraintLayout = itemView.submitButton as ConstraintLayout
}
