/*
 * Holds the TextViews of one irregularity history row, taken once from its binding so the adapter
 * can refill the same views when the holder is recycled. The companion function fills one label
 * and value pair from a LayoutModel. It parses both strings as HTML into the two views and then
 * applies the model's text and value colors. Label views are optional, so a pair may consist of a
 * value view alone.
 */
package app.adapters

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.compat.MarkerIconFactory
import app.compat.MarkerIconFactory.Companion.setTextColorHex
import app.ui.binding.ItemIrregularityHistoryBinding
import br.com.renvavex.plataformamobc.data.models.LayoutModel

class IrregularityHistoryViewHolder(itemView: ItemIrregularityHistoryBinding) : RecyclerView.ViewHolder(itemView.root) {

    val labelLicensePlate: TextView = itemView.tvLabelLicensePlateText
    val plate: TextView = itemView.tvIrregularityPlate
    val labelTotalValue: TextView = itemView.tvIrregularityLabelTotalValue
    val totalValue: TextView = itemView.tvIrregularityTotalValue
    val labelLicenseNumber: TextView = itemView.tvLabelNumLicenseText
    val numAviso: TextView = itemView.tvNumAvisoIrregularities
    val labelDataHour: TextView = itemView.tvLabelDataHourIrregularities
    val dateHour: TextView = itemView.tvDateHourIrregularities
    val helpDetail: TextView = itemView.tvHelpIrregularitiesDetail
    val labelAddress: TextView = itemView.tvLabelAddressIrregularitiesDetail
    val addressDetail: TextView = itemView.tvAddressIrregularitiesDetail
    val labelExpiration: TextView = itemView.tvLabelExpiracaoIrregularities
    val expirationDetail: TextView = itemView.tvExpiracaoIrregularitiesDetail
    val labelIrregularity: TextView = itemView.tvLabelIrregularityIrregularities
    val estadoAviso: TextView = itemView.tvEstadoAvisoIrregularities
    val labelPayment: TextView = itemView.tvLabelPaymentIrregularities
    val payment: TextView = itemView.tvPaymentIrregularities

    companion object {
        /**
         * When view is null, only tvText gets text and color. A null text or value still assigns
         * null, because the safe call on the model yields null instead of skipping the assignment.
         * This clears text left over from a recycled row.
         */
        fun bindIrregularity(irregularity: LayoutModel, view: TextView?,
                             tvText: TextView) {


            view?.text = irregularity.text?.toSpanned()
            tvText.text = irregularity.value?.toSpanned()

            // The label color is set only when a label view exists. The value color is always set
            // on tvText, after its text.
            if (view != null) {
                view.setTextColorHex(irregularity.textColor)
            }
            tvText.setTextColorHex(irregularity.valueColor)
        }

        // Parses HTML markup, using the newer API from SDK 24 on
        @Suppress("DEPRECATION")
        private fun String.toSpanned(): Spanned =
            if (Build.VERSION.SDK_INT >= 24) Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY) else Html.fromHtml(this)
    }
}
