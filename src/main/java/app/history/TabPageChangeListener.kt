/*
 * Reacts to each page selection by posting a DispatchTask on the host's pager. The task carries
 * the new position, a code that depends on pageType, and the host itself. pageType must match the
 * host's class, because each branch casts the host and a mismatch throws ClassCastException.
 */
package app.history

import androidx.viewpager.widget.ViewPager
import messages.NotificationFragment
import app.rate.ui.ClickAdapterHolder
import app.ui.dispatch.DispatchTask
import app.ui.ticket.ClickAdapterOwner
import app.vehicle.register.VehicleTabsFragment
import br.com.renvavex.plataformamobc.ui.activities.history.PaymentHistoryActivity
import br.com.renvavex.plataformamobc.ui.activities.history.TabHistoryActivity

// Shared page listener; pageType tells which kind of host owns the pager.
class TabPageChangeListener(
    val host: Any,
    val pageType: Int
) : ViewPager.SimpleOnPageChangeListener() {

    /**
     * Codes map as 0→1, 1→2, 2→3, 3→4, 4→5 and 5→9, with any other value giving 10. For example,
     * pageType 5 with position 2 posts DispatchTask(2, 9, host) on the PaymentHistoryActivity
     * binding's viewPager.
     */
    override fun onPageSelected(position: Int) {
        when (pageType) {
            0 -> {
                val widget = (host as PaymentTabsFragment).viewPager
                widget?.post(DispatchTask(position, 1, host))
            }
            1 -> {
                val fragment = host as NotificationFragment
                val pager = fragment.viewPager
                pager?.post(DispatchTask(position, 2, host))
            }
            2 -> {
                val holder = host as ClickAdapterHolder
                val view = holder.viewPager
                // The !! throws if the holder has no pager; branches 0 and 1 skip silently on
                // a null pager instead.
                view!!.post(DispatchTask(position, 3, host))
            }
            3 -> {
                val owner = host as ClickAdapterOwner
                val pager = owner.viewPager
                // Branches 3 and 4 also use !!, so a missing pager throws there too.
                pager!!.post(DispatchTask(position, 4, host))
            }
            4 -> {
                val fragment = host as VehicleTabsFragment
                val pager = fragment.viewPager
                pager!!.post(DispatchTask(position, 5, host))
            }
            5 -> {
                val historyActivity = host as PaymentHistoryActivity
                val binding = historyActivity.binding
                // Branches 5 and else read the pager from the host's binding, and the cast throws
                // if that pager is null.
                val view = binding.viewPager as ViewPager
                view.post(DispatchTask(position, 9, host))
            }
            else -> {
                val tabActivity = host as TabHistoryActivity
                val binding = tabActivity.binding
                val view = binding.pager as ViewPager
                view.post(DispatchTask(position, 10, host))
            }
        }
    }
}
