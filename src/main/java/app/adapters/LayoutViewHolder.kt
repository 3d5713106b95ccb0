package app.adapters

import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiViewAdapter
import app.ui.binding.CardItemBinding2
import br.com.renvavex.plataformamobc.data.models.LayoutModel

/** A card of the irregularity history list: each value shows next to its label. */
class LayoutViewHolder(
    val adapter: MultiViewAdapter,
    itemView: CardItemBinding2
) : RecyclerView.ViewHolder(itemView.root) {

    val labelNumLicense: TextView = itemView.tvLabelNumLicenseText
    val numAvisoIrregularities: TextView = itemView.tvNumAvisoIrregularities
    val labelLicensePlate: TextView = itemView.tvLabelLicensePlateText
    val irregularityPlate: TextView = itemView.tvIrregularityPlate
    val labelTotalValue: TextView = itemView.tvLabelTotalValue
    val irregularityTotalValue: TextView = itemView.tvIrregularityTotalValue
    val labelDateHour: TextView = itemView.tvLabelDataHourIrregularities
    val dateHourIrregularities: TextView = itemView.tvDateHourIrregularities
    val cardMiddle: ConstraintLayout = itemView.cardMiddle

    companion object {
        /** Shows [model]'s label text and value with their colours; a missing model blanks both views. */
        fun bindLayoutModel(model: LayoutModel?, label: TextView, value: TextView) {
            if (model == null) { label.text = ""; value.text = ""; return }
            IrregularityHistoryViewHolder.bindIrregularity(model, label, value)
        }
    }
}
