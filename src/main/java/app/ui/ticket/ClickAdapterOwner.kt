/*
 * Fragment that shows a tabbed pager: it inflates the binding, gives the ViewPager a ClickAdapter
 * with one title from the orders string, ties the TabLayout to the pager and swaps the first tab's
 * view for an inflated text view.
 */
package app.ui.ticket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.ui.binding.TabbedPagerBinding
import br.com.renvavex.plataformamobc.R
import app.ui.callbacks.BaseFragment
import com.google.android.material.tabs.TabLayout
import app.ui.dispatch.DispatchTask
import app.history.TabPageChangeListener
import app.rate.ui.ClickAdapter

class ClickAdapterOwner : BaseFragment() {
    var viewPager: ViewPager? = null
    var tabLayout: TabLayout? = null
    var pagerAdapter: ClickAdapter? = null
    var binding: TabbedPagerBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val shift = TabbedPagerBinding.inflateActions(inflater, container).also { binding = it }

        viewPager = shift.pager as ViewPager
        tabLayout = shift.tabs as TabLayout
        val pager = viewPager!!
        val titles = arrayListOf(getString(R.string.orders))
        pagerAdapter =
            ClickAdapter(childFragmentManager, titles, 1)
        pager.adapter = pagerAdapter
        pager.offscreenPageLimit = 1
        // post queues the task on the pager's message queue, so it runs after this method has
        // returned rather than during view creation.
        viewPager!!.post(DispatchTask(0, 4, this))
        pager.addOnPageChangeListener(TabPageChangeListener(this, 3))
        tabLayout?.setupWithViewPager(viewPager)
        // The first tab shows a custom text view instead of the page title
        val tabInflater = LayoutInflater.from(activity)
        val tabView = tabInflater.inflate(R.layout.tab_item, null) as TextView
        tabView.text = getString(2131952411)
        // Tab 0 exists only after setupWithViewPager above has built tabs from the adapter, so
        // this must come after it; with no tab the double-bang throws.
        tabLayout?.getTabAt(0)!!.setCustomView(tabView)

        return shift.root as ConstraintLayout
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding views of the destroyed layout.
        binding = null
    }
}
