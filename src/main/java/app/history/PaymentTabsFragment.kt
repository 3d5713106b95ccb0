/*
 * Builds a tabbed history pager whose page and tab titles depend on the FeatureFlags variants and
 * on the "MY_FRAGMENT" argument. onCreateView reads the argument and adds one history page to a
 * TabPagerAdapter. It then attaches the adapter to the pager, links the TabLayout, swaps in
 * inflated TextViews as tab views and observes the activity-scoped HistoryViewModel. A
 * DispatchTask posted on the pager and a TabPageChangeListener of type 0 both take this fragment
 * as host and work through its viewPager field. onDestroyView nulls the view fields.
 */
package app.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.parking.HistoryViewModel
import app.ui.binding.TabbedPagerBinding
import app.ui.callbacks.BaseFragment
import app.ui.dispatch.DispatchTask
import com.google.android.material.tabs.TabLayout
import model.FeatureFlags

class PaymentTabsFragment : BaseFragment() {

    var binding: TabbedPagerBinding? = null

    var viewPager: ViewPager? = null
    var tabLayout: TabLayout? = null
    var pagerAdapter: TabPagerAdapter? = null

    /**
     * Starts as "", and becomes null if arguments exist but lack the key; neither value equals the
     * bike-station name.
     */
    var selectedTab: String? = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TabbedPagerBinding.inflateTabs(inflater, container)

        val pager = binding!!.pager as ViewPager
        viewPager = pager
        val tabs = binding!!.tabs as TabLayout
        tabLayout = tabs

        val vp = viewPager
        if (vp != null) {
            val args = arguments
            if (args != null) {
                selectedTab = args.getString("MY_FRAGMENT")
            }

            val fm = childFragmentManager
            // The child fragment manager makes the pages children of this fragment.
            pagerAdapter = TabPagerAdapter(fm, 0)

            val adapter = pagerAdapter
            // With no variant flag set, the page is HistoryFragment3. Otherwise, the bike-station
            // value selects HistoryFragment2 and any other value selects HistoryFragment. For
            // example, a variant flag with selectedTab null gives HistoryFragment.
            if (!FeatureFlags.isVariantAlpha() && !FeatureFlags.isVariantBeta() && !FeatureFlags.isVariantGamma() && !FeatureFlags.isVariantDelta() && !FeatureFlags.isVariantEpsilon() && !FeatureFlags.isVariantZeta() && !FeatureFlags.isVariantEta() && !FeatureFlags.isVariantTheta()) {
                if (adapter != null) {
                    val frag = HistoryFragment3()
                    val title = getString(2131952409)
                    adapter.addFragment(frag, title)
                }
            } else if (selectedTab != "TabUsageBikeStationFragment") {
                if (adapter != null) {
                    val frag = HistoryFragment()
                    val title = getString(2131952406)
                    adapter.addFragment(frag, title)
                }
            } else {
                if (adapter != null) {
                    val frag = HistoryFragment2()
                    val title = getString(2131952409)
                    adapter.addFragment(frag, title)
                }
            }

            vp.adapter = adapter
            // Keeps up to two pages on each side of the current one alive.
            vp.offscreenPageLimit = 2

            val w = viewPager
            if (w != null) {
                val runnable = DispatchTask(0, 1, this)
                // post queues the task on the main thread, so it runs after onCreateView returns.
                w.post(runnable)
            }

            // Type 0 makes the listener cast its host to this class and post through its
            // viewPager.
            val listener = TabPageChangeListener(this, 0)
            vp.addOnPageChangeListener(listener)
        }

        val tv = binding!!.tabs
        val tabLayoutTmp = tv as TabLayout
        // setupWithViewPager builds the tabs from the adapter's pages, so it must follow the
        // adapter assignment above, and the custom views below depend on those tabs.
        tabLayoutTmp.setupWithViewPager(viewPager)

        val inflater2 = LayoutInflater.from(activity)
        var tabOneView = inflater2.inflate(2131558511, null, false) as TextView

        // This is the exact negation of the condition for the first page, so its branches follow
        // the page choice made there.
        if (FeatureFlags.isVariantAlpha() || FeatureFlags.isVariantBeta() || FeatureFlags.isVariantGamma() || FeatureFlags.isVariantDelta() || FeatureFlags.isVariantEpsilon() || FeatureFlags.isVariantZeta() || FeatureFlags.isVariantEta() || FeatureFlags.isVariantTheta()) {
            // Here selectedTab only chooses the title text; the bike-station value gets the
            // HistoryFragment2 page title, anything else the HistoryFragment one.
            val title = if (selectedTab == "TabUsageBikeStationFragment") getString(2131952409) else getString(2131952406)
            tabOneView.text = title

            val tl = tabLayout
            if (tl != null) {
                val tabItem = tl.getTabAt(0)
                if (tabItem != null) {
                    tabItem.setCustomView(tabOneView)
                }
            }
        } else {
            // With no variant flag, tab 0 uses the same title resource as the HistoryFragment3
            // page.
            val title0 = getString(2131952409)
            tabOneView.text = title0

            val tl = tabLayout
            if (tl != null) {
                val tabItem = tl.getTabAt(0)
                if (tabItem != null) {
                    tabItem.setCustomView(tabOneView)
                }
            }

            // Each tab needs its own custom view, so a second one is inflated
            val inflater3 = LayoutInflater.from(activity)
            tabOneView = inflater3.inflate(2131558511, null, false) as TextView
            val title1 = getString(2131952406)
            tabOneView.text = title1

            val tl2 = tabLayout
            if (tl2 != null) {
                val tabItem = tl2.getTabAt(1)
                if (tabItem != null) {
                    tabItem.setCustomView(tabOneView)
                }
            }
        }

        val owner = requireActivity()

        // The provider is scoped to the activity, so other fragments of the same activity share
        // this HistoryViewModel. Observing with viewLifecycleOwner ends delivery when the view is
        // destroyed.
        val viewModel: HistoryViewModel = ViewModelProvider(owner).get(HistoryViewModel::class.java)
        viewModel.state.observe(
            viewLifecycleOwner,
            ObserverDispatcher(0, this, viewModel)
        )

        val constraint = binding!!.root
        return constraint as View
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, the type-0 listener's safe call skips posting, because viewPager is null.
        viewPager = null
        tabLayout = null
        binding = null
    }
}
