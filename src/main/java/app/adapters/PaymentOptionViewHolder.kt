/*
 * Holds the views of one payment option row from a RefreshListBinding, together with the
 * MultiViewAdapter that made it.
 */
package app.adapters

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiViewAdapter
import app.ui.binding.RefreshListBinding
import com.google.android.material.card.MaterialCardView

/**
 * ViewHolder compatível com binding gerado via ViewBinding.
 */
class PaymentOptionViewHolder(
    @get:JvmName("getOwner") val owner: MultiViewAdapter,
    itemView: RefreshListBinding
) : RecyclerView.ViewHolder(itemView.avatar as MaterialCardView) {

    val icon: ImageView = itemView.refresh as ImageView
    val title: TextView = itemView.emptyView as TextView
    val description: TextView = itemView.title as TextView
    val helpIcon: AppCompatImageView = itemView.items as AppCompatImageView
    /**
     * rateContainer is the binding root, while the holder's itemView is the avatar card passed to
     * the superclass, so the two are different views.
     */
    val rateContainer: ConstraintLayout = itemView.root as ConstraintLayout
}
