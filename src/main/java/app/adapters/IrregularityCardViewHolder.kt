package app.adapters

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import app.adapter.MultiViewAdapter
import app.ui.binding.LoginFormBinding

/**
 * The root is the MaterialCardView taken from rootGroup; all later casts throw when the holder is
 * built if the layout puts other types in these slots.
 */
class IrregularityCardViewHolder(
    val listener: MultiViewAdapter,
    itemView: LoginFormBinding
) : RecyclerView.ViewHolder(itemView.rootGroup as MaterialCardView) {
    val tvLicensePlateLabel: TextView = itemView.detailText
    val tvNumLicenseLabel: TextView = itemView.hintText
    val tvDataHourLabel: TextView = itemView.iconStart as TextView
    val tvExpirationLabel: TextView = itemView.footerText as TextView
    val tvDateLabel: TextView = itemView.iconEnd as TextView
    val tvIrregularitiesLabel: TextView = itemView.statusText
    val tvTotalValueLabel: TextView = itemView.extraView as TextView
    /**
     * checkBox is used as a TextView here, which works because CheckBox extends TextView.
     */
    val tvAvisoNumber: TextView = itemView.checkBox
    val tvPlate: TextView = itemView.actionView as TextView
    val tvDateHour: TextView = itemView.labelText
    val tvTotalValue: TextView = itemView.payload as TextView
    /**
     * The middle section is kept as a layout so it can be shown or changed as a whole.
     */
    val clCardMiddle: ConstraintLayout = itemView.contentLayout as ConstraintLayout
}
