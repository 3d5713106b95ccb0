/*
 * Adapts an Observer so one class serves four call sites chosen by classId; the casts assume
 * target and argument match that case and throw ClassCastException otherwise.
 */
package app.history

import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager
import app.parking.HistoryViewModel
import app.vehicle.register.VehicleTabsFragment
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryActivity
import com.dorlemex.documentdetector.controller.utils.SingleLiveEvent

// One observer type shared by several call sites; classId selects which one it acts as.
internal class ObserverDispatcher(private val classId: Int, private val target: Any, private val argument: Any) :
    Observer<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun onChanged(any: Any?) {
        when (classId) {
            // Cases 0, 1 and else each move their pager to page 0 before posting the response to
            // vehicleEvent; a null viewPager throws at the !! in cases 0 and 1.
            0 -> {
                val response = any as VehicleResponse
                val fragment = target as PaymentTabsFragment
                val model = argument as HistoryViewModel
                fragment.viewPager!!.setCurrentItem(0)
                model.vehicleEvent.value = response
                return
            }
            1 -> {
                val event = any as VehicleResponse
                val fragment = target as VehicleTabsFragment
                val model = argument as HistoryViewModel
                fragment.viewPager!!.setCurrentItem(0)
                model.vehicleEvent.value = event
                return
            }
            2 -> {
                // Forwards to the wrapped observer only when pending was true and clears it
                // atomically, so a value set once is passed on once even if several dispatchers
                // observe it.
                if ((target as SingleLiveEvent).pending.compareAndSet(true, false))
                    (argument as Observer<Any?>).onChanged(any)
                return
            }
            else -> {
                // Here the pager comes from the activity's binding rather than a fragment field.
                val t = any as VehicleResponse
                val DEFAULT_TAB = TabHistoryActivity.DEFAULT_TAB
                val activity = target as TabHistoryActivity
                val model = argument as HistoryViewModel
                val binding = activity.binding
                (binding.pager as ViewPager).setCurrentItem(0)
                model.vehicleEvent.value = t
                return
            }
        }
    }
}
