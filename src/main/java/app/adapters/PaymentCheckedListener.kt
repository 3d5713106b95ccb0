package app.adapters

import android.widget.CompoundButton
import app.adapter.ReportListener
import br.com.renvavex.plataformamobc.data.models.Item

class PaymentCheckedListener(
    val owner: ReportListener,
    val holder: ReportProblemViewHolder,
    val item: Item
) : CompoundButton.OnCheckedChangeListener {

    /**
     * The listener is told about the change before item.isCheck is updated. During the callback
     * the item still holds its previous state.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        if (isChecked) {
            owner.checkListener.onItemChecked(holder.itemView, item)
        } else {
            owner.checkListener.onItemUnchecked(holder.itemView, item)
        }
        // Written after the callback, so the flag ends up matching the checkbox state.
        item.isCheck = isChecked
    }
}
