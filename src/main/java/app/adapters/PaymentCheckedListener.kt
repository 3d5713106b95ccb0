/*
 * Forwards check changes on a report-problem row to the report adapter's listener as a select or
 * an unselect of the row's Item, then saves the new state on the item.
 */
package app.adapters

import android.widget.CompoundButton
import app.adapter.ReportListener
import app.listener.ItemClickListener
import br.com.renvavex.plataformamobc.data.models.Item

class PaymentCheckedListener(
    val owner: ReportListener,
    val holder: ReportProblemViewHolder,
    val item: Item
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        // The report screen lists these items; its listener takes them as Items.
        @Suppress("UNCHECKED_CAST")
        val listener = owner.listener as ItemClickListener<Item>
        if (isChecked) {
            listener.onItemSelected(holder.itemView, item)
        } else {
            listener.onItemUnselected(holder.itemView, item)
        }
        // Set after the listener call, so during that callback item.isCheck still holds the
        // previous state.
        item.isCheck = isChecked
    }
}
