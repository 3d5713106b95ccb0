/*
 * Routes one callback value to one of three UI updates, chosen by kind. Kind 0 appends a
 * UsageHistory to a HistoryFragment3 adapter and redraws it, kind 1 writes a Ticket's type into a
 * referenced Vehicle, and any other kind shows the ticket type in a CreditsFragment.
 */
package app.history

import android.widget.TextView
import app.buycredits.CreditsFragment
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.UsageHistory
import br.com.renvavex.plataformamobc.data.models.Vehicle
import kotlin.jvm.internal.Ref

class HistoryCallback(private val target: Any?, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // target and value are cast without checks, so a kind that does not match the
                // objects passed in throws ClassCastException.
                val history = value as UsageHistory
                val fragment = target as HistoryFragment3
                fragment.adapter.items.add(history)
                fragment.adapter.notifyDataSetChanged()
            }

            1 -> {
                val ticket = value as Ticket
                val vehicle = target as Ref.ObjectRef<Vehicle>
                vehicle.element.licensePlate = ticket.ticketType.toString()
            }

            else -> {
                val ticket = value as Ticket
                val creditsFragment = target as CreditsFragment
                val fragmentBinding = creditsFragment.binding!!
                (fragmentBinding.ticketTypeView as TextView).text = ticket.ticketType
            }
        }
    }
}
