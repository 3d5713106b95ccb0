/*
 * Hosts two pages in a ViewPager with matching tabs: the vehicle list and the add-vehicle screen.
 * onCreate reads the starting tab from the arguments. onCreateView then builds the pager, gives
 * each tab a custom header, selects the starting tab and observes the shared HistoryViewModel
 * state.
 */
package app.vehicle.register

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.history.ObserverDispatcher
import app.history.TabPageChangeListener
import app.history.TabPagerAdapter
import app.parking.HistoryViewModel
import app.parking.IntentExtras
import app.ui.binding.TabsBinding
import app.ui.callbacks.BaseFragment
import app.ui.dispatch.DispatchTask
import br.com.renvavex.plataformamobc.R
import com.google.android.material.tabs.TabLayout

class VehicleTabsFragment : BaseFragment() {

    lateinit var binding: TabsBinding

    var tabLayout: TabLayout? = null
    lateinit var viewPager: ViewPager
    lateinit var pagerAdapter: TabPagerAdapter
    /**
     * Stays 0 without arguments. Bundle.getInt also returns 0 when the key is absent.
     */
    var selectedTab: Int? = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            selectedTab = it.getInt(IntentExtras.TAB_POSITION)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = TabsBinding.inflate(inflater, container, false)

        viewPager = binding.viewPager
        tabLayout = binding.tabLayout

        // The pages are managed by this fragment's child fragment manager.
        pagerAdapter = TabPagerAdapter(childFragmentManager, 2)
        // The order of addFragment fixes the page indices: list at 0 and add form at 1. The
        // headers below and selectedTab rely on them.
        pagerAdapter.addFragment(VehicleListFragment(), getString(R.string.home_my_cards))
        pagerAdapter.addFragment(AddVehicleFragment(), getString(R.string.title_add_vehicle))
        viewPager.adapter = pagerAdapter
        // With two pages, a limit of 2 keeps both fragments alive, so the list keeps its observers
        // while the add page shows.
        viewPager.offscreenPageLimit = 2
        // post defers the task until the view's message queue runs it, after this method returns.
        viewPager.post(DispatchTask(0, 5, this))
        viewPager.addOnPageChangeListener(TabPageChangeListener(this, 4))

        // setupWithViewPager rebuilds the tabs from the adapter, so the custom headers must be set
        // after it.
        binding.tabLayout.setupWithViewPager(viewPager)


        val cabecalho1 = LayoutInflater.from(activity).inflate(R.layout.tab_header, null) as TextView
        cabecalho1.text = getString(R.string.home_my_cards)
        // getTabAt returns null for a missing tab, and the safe call then skips the header.
        tabLayout?.getTabAt(0)?.setCustomView(cabecalho1)

        val cabecalho2 = LayoutInflater.from(activity).inflate(R.layout.tab_header, null) as TextView
        cabecalho2.text = getString(R.string.title_add_vehicle)
        tabLayout?.getTabAt(1)?.setCustomView(cabecalho2)

        // ViewPager clamps a position outside 0 to 1 to the nearest page.
        selectedTab?.let { viewPager.currentItem = it }

        val viewModel = ViewModelProvider(requireActivity())[HistoryViewModel::class.java]
        viewModel.state.observe(viewLifecycleOwner, ObserverDispatcher(1, this, viewModel))


        return binding.root
    }

}
