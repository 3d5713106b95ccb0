package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemIrregularityHistoryBinding
import br.com.renvavex.plataformamobc.data.models.IrregularityHistory
import br.com.renvavex.plataformamobc.data.models.LayoutModel

/** Rows of past irregularities with all their details; a detail the server left out keeps its views empty. */
class IrregularityAdapter(
    val context: Context,
    val list: List<IrregularityHistory>
) : RecyclerView.Adapter<IrregularityHistoryViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IrregularityHistoryViewHolder =
        IrregularityHistoryViewHolder(ItemIrregularityHistoryBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: IrregularityHistoryViewHolder, position: Int) {
        val item = list[position]
        bind(item.number, holder.labelLicenseNumber, holder.numAviso)
        bind(item.licensePlate, holder.labelLicensePlate, holder.plate)
        bind(item.valueString, holder.labelTotalValue, holder.totalValue)
        bind(item.date, holder.labelDataHour, holder.dateHour)
        bind(item.help, null, holder.helpDetail)
        bind(item.address, holder.labelAddress, holder.addressDetail)
        bind(item.expirationDate, holder.labelExpiration, holder.expirationDetail)
        bind(item.status, holder.labelIrregularity, holder.estadoAviso)
        bind(item.paymentStatus, holder.labelPayment, holder.payment)
    }

    private fun bind(model: LayoutModel?, label: TextView?, value: TextView) {
        if (model == null) {
            label?.text = ""
            value.text = ""
        }
        model?.let { IrregularityHistoryViewHolder.bindIrregularity(it, label, value) }
    }

    override fun getItemCount(): Int = list.size
}
