/*
 * Gives typed references to each label and value TextView of an irregularity detail row, read
 * straight from an IrregularityDetailBinding without casts, so every field must already be a
 * TextView or a subclass for this to compile. The holder only stores references; all text and
 * visibility are set by the code that binds it.
 */
package app.adapters

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IrregularityDetailBinding

class IrregularityDetailViewHolder(itemView: IrregularityDetailBinding) :
    RecyclerView.ViewHolder(itemView.root) {
    val tvLicensePlateLabel: TextView = itemView.tvLabelLicensePlateText
    val tvNumLicenseLabel: TextView = itemView.tvLabelNumLicenseText
    val tvDataHourLabel: TextView = itemView.tvLabelDataHourIrregularities
    val tvExpirationLabel: TextView = itemView.tvLabelExpirationText
    val tvDateLabel: TextView = itemView.tvLabelDateText
    val tvAddressLabelDetail: TextView = itemView.tvLabelAddressIrregularitiesDetail
    val tvIrregularitiesLabelCopy: TextView = itemView.tvLabelIrregularityIrregularities
    val tvExpiracaoLabel: TextView = itemView.tvLabelExpiracaoIrregularities
    val tvAvisoNumber: TextView = itemView.tvNumAvisoIrregularities
    val tvPlate: TextView = itemView.tvIrregularityPlate
    val tvDateHour: TextView = itemView.tvDateHourIrregularities
    val tvTotalValue: TextView = itemView.tvIrregularityTotalValue
    val tvAddressDetail: TextView = itemView.tvAddressIrregularitiesDetail
    val tvHelpDetail: TextView = itemView.tvHelpIrregularitiesDetail
    val tvEstadoAviso: TextView = itemView.tvEstadoAvisoIrregularities
    val tvExpiracaoDetail: TextView = itemView.tvExpiracaoIrregularitiesDetail
    /**
     * This is the same view as tvIrregularitiesLabelCopy, because both read
     * tvLabelIrregularityIrregularities, so a change made through either one shows in both.
     */
    val tvIrregularitiesLabel: TextView = itemView.tvLabelIrregularityIrregularities
    val tvTotalValueLabel: TextView = itemView.tvIrregularityLabelTotalValue
}
