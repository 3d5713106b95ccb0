/*
 * Exposes one credit card row's views under the names CreditCardAdapter binds, taking each from a
 * ScannerPanelBinding field and casting it to the widget type it needs; a field of another type
 * throws when the holder is built. The header field becomes cardView, the target for clicks on the
 * whole card.
 */
package app.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ScannerPanelBinding
import com.google.android.material.card.MaterialCardView

class CreditCardViewHolder(
    val adapter: CreditCardAdapter,
    itemView: ScannerPanelBinding
) : RecyclerView.ViewHolder(itemView.root as MaterialCardView) {

    val flagImage: ImageView = itemView.primaryButton as ImageView
    val visaImage: ImageView = itemView.scanner as ImageView
    val labelView: TextView = itemView.subtitle
    val numberView: TextView = itemView.secondaryButton as TextView
    val brandView: TextView = itemView.title
    val removeButton: ImageView = itemView.progressBar as ImageView
    val corporativeView: TextView = itemView.footer as TextView
    val cardView: MaterialCardView = itemView.header as MaterialCardView
}
