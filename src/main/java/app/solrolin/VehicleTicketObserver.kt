/*
 * Observer for MapScreenFragment: kind 0 rebuilds the pager and refreshes vehicles whatever the
 * value; other kinds store the emitted Vehicle or Ticket as the selection and move the pager to
 * it.
 */
package app.solrolin

import androidx.lifecycle.Observer
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.Vehicle

class VehicleTicketObserver(
    private val kind: Int,
    private val fragment: MapScreenFragment
) : Observer<Any> {

    override fun onChanged(item: Any) {
        when (kind) {
            0 -> {
                fragment.setupPager()
                fragment.refreshVehicles()
            }
            else -> {
                if (item is Vehicle) {
                    fragment.selectedVehicle = item
                } else {
                    // Anything that is not a Vehicle is cast to Ticket, and a wrong type throws
                    // outside the try.
                    fragment.selectedTicket = item as Ticket
                }
                // If the index lookup fails or binding is null, the selection stays set but the
                // pager and selectedPosition keep their old state.
                try {
                    val idx = fragment.pagerAdapter.findItemIndex(item)
                    fragment.binding!!.viewPager.setCurrentItem(idx)
                    fragment.selectedPosition = idx
                } catch (ignored: Exception) { }
            }
        }
    }
}
