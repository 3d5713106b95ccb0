package app.adapters

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import app.adapter.MultiViewAdapter
import app.ui.binding.LoginFormBinding

/**
 * The irregularity card (binding layoutType 4): the root is the MaterialCardView and the twelve
 * text slots of the binding hold the card's labels and values, in the order of their ids.
 */
class IrregularityCardViewHolder(
    val adapter: MultiViewAdapter,
    itemView: LoginFormBinding
) : RecyclerView.ViewHolder(itemView.rootView as MaterialCardView) {
    val tvLicensePlateLabel: TextView = itemView.progressBar3 as TextView
    val tvNumLicenseLabel: TextView = itemView.switch12
    val tvDataHourLabel: TextView = itemView.textViewVersion
    val tvExpirationLabel: TextView = itemView.labelAvatar as TextView
    val tvDateExpirationLabel: TextView = itemView.main as TextView
    val tvDateLabel: TextView = itemView.includeMultiLayout as TextView
    val tvIrregularitiesLabel: TextView = itemView.labelText as TextView
    val tvTotalValueLabel: TextView = itemView.textView13
    val tvAvisoNumber: TextView = itemView.textView1
    val tvPlate: TextView = itemView.textInputEditText10
    val tvDateHour: TextView = itemView.copyButton as TextView
    val tvTotalValue: TextView = itemView.textInputEditText11
    /**
     * The middle section is kept as a layout so it can be shown or changed as a whole.
     */
    val clCardMiddle: ConstraintLayout = itemView.actionDelete as ConstraintLayout
}
