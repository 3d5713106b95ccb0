package app.rate.ui

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.buycredits.CreditCardsFragment
import app.ui.ticket.TicketFragment
import java.lang.ref.WeakReference

/**
 * Adapter whose pages all come from one fragment class, chosen by pageKind; there is one page per
 * entry in fragmentTitles.
 */
class ClickAdapter(
    manager: FragmentManager,
    val fragmentTitles: ArrayList<String>,
    val pageKind: Int
) : FragmentStatePagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Keyed by page position. The references are weak, so this cache never keeps a fragment alive.
     * Entries are added in instantiateItem and removed in destroyItem.
     */
    val fragmentRefs = SparseArray<WeakReference<Fragment>>()

    // Called when a page is destroyed; drops its cached fragment reference
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        fragmentRefs.remove(position)
        super.destroyItem(container, position, obj)
    }

    override fun getCount(): Int = fragmentTitles.size

    override fun getPageTitle(position: Int): CharSequence = fragmentTitles[position]

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        // Caches whatever super returns, so the entry holds that fragment even when getItem was
        // not called.
        fragmentRefs.put(position, WeakReference(fragment))
        return fragment
    }

    override fun getItem(position: Int): Fragment {
        // Position does not change the result: both branches of each check build the same class.
        // Any pageKind other than 0 or 1 gives CreditCardsFragment.
        return when (pageKind) {
            0 -> {
                if (position == 0) OpenRateFragment() else OpenRateFragment()
            }
            1 -> {
                if (position == 0) TicketFragment() else TicketFragment()
            }
            else -> {
                if (position == 0) CreditCardsFragment() else CreditCardsFragment()
            }
        }
    }
}
