/*
 * Builds a tabbed page for buying credits or cards. onCreate reads the requested tab position from
 * the arguments. onCreateView picks one or two titles from FeatureFlags and that position, hands
 * them and this fragment to a TabsPagerAdapter, links a TabLayout to the pager and gives the tabs
 * custom TextViews. The adapter reads position back from this fragment whenever it creates page 0,
 * so position has to be set before the pager asks for pages.
 */
package app.buycredits

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.parking.HistoryViewModel
import app.parking.IntentExtras
import app.ui.binding.TabbedPagerBinding
import app.ui.callbacks.BaseFragment
import br.com.renvavex.plataformamobc.R
import com.google.android.material.tabs.TabLayout
import model.FeatureFlags

class TabsFragment : BaseFragment() {
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    var pagerAdapter: TabsPagerAdapter? = null
    private var binding: TabbedPagerBinding? = null

    /**
     * Passed by reference to the adapter, whose getCount and getPageTitle read this list's size
     * and entries.
     */
    private var titles = ArrayList<String>()
    /**
     * Read by TabsPagerAdapter to choose and configure page 0; 0 unless an argument under
     * IntentExtras.TAB_POSITION sets it.
     */
    var position: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            // getInt returns 0 when the key is absent, so position stays 0 unless that extra is
            // supplied.
            arguments?.let { position = it.getInt(IntentExtras.TAB_POSITION) }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = TabbedPagerBinding.inflateActions(inflater, container)
        viewPager = binding!!.pager as ViewPager?
        tabLayout = binding!!.tabs as TabLayout?
        if (viewPager != null) {

            // Worked case: with no credits-only, passes-or-cards or cards-only flag set, titles
            // holds two entries and the pager shows two pages; every other branch yields a single
            // entry.
            titles = if (FeatureFlags.isCreditsOnly()) {
                arrayListOf(
                    getString(R.string.buy_credits_title_credits),
                )
            } else {
                if (FeatureFlags.isPassesOrCards()) {
                    // Only the title text depends on position here; TabsPagerAdapter.getItem makes
                    // the matching choice of fragment for page 0.
                    if (position == 14) {
                        arrayListOf(
                            getString(R.string.buy_credits_title),
                        )
                    } else {
                        arrayListOf(getString(R.string.buy_credits_title_cards))
                    }
                } else {
                    // Setting any one of these nine cards-only flags selects the single cards
                    // title.
                    if (FeatureFlags.isCardsOnly() || FeatureFlags.isCardsOnlyWallet() || FeatureFlags.isCardsOnlyStore() || FeatureFlags.isCardsOnlyRecharge() ||
                        FeatureFlags.isCardsOnlyTopUp() || FeatureFlags.isCardsOnlyCheckout() || FeatureFlags.isCardsOnlyPurchase()
                        || FeatureFlags.isCardsOnlyBalance() || FeatureFlags.isCardsOnlyPayment()
                    ) {
                        arrayListOf(
                            getString(R.string.buy_credits_title_cards),
                        )
                    } else {
                        arrayListOf(
                            getString(R.string.buy_credits_title),
                            getString(R.string.buy_credits_title_cards)
                        )
                    }
                }
            }

            // The adapter gets this fragment's child FragmentManager and this fragment, so its
            // pages read position at creation time.
            pagerAdapter = TabsPagerAdapter(this, childFragmentManager, titles)
            viewPager!!.adapter = pagerAdapter

            // The provider is scoped to the activity, so other fragments of the same activity get
            // this same view model instance.
            val viewModel = ViewModelProvider(requireActivity())[HistoryViewModel::class.java]

            // Because it is tied to viewLifecycleOwner, this observer is removed when the view is
            // destroyed.
            viewModel.liveData.observe(
                viewLifecycleOwner,
                PagerResetObserver(viewPager!!, 1)
            )

            // Posted to the looper so the refresh runs after the adapter has been attached and the
            // current message has finished.
            viewPager!!.post { pagerAdapter?.notifyDataSetChanged() }
            // Creates the tabs from the adapter's page titles, and the custom views set below need
            // those tabs, so this call comes first.
            tabLayout?.setupWithViewPager(viewPager)
        }

        (binding!!.actionButton as View).setOnClickListener {
        }

        // These branches repeat the flag checks used for titles, so each tab that exists receives
        // a TextView with matching text.
        if (FeatureFlags.isCreditsOnly()) {
            LayoutInflater.from(requireActivity()).inflate(R.layout.tab_item_layout, null)
                .let { it as TextView }
                .run {
                    this.text = getString(R.string.buy_credits_title_credits)
                    tabLayout?.getTabAt(0)?.customView = this
                }
        } else {
            if (FeatureFlags.isCardsOnly() || FeatureFlags.isCardsOnlyWallet() || FeatureFlags.isCardsOnlyStore() || FeatureFlags.isCardsOnlyRecharge() ||
                FeatureFlags.isCardsOnlyTopUp() || FeatureFlags.isCardsOnlyCheckout() || FeatureFlags.isCardsOnlyPurchase()
                || FeatureFlags.isCardsOnlyBalance() || FeatureFlags.isCardsOnlyPayment()
            ) {
                LayoutInflater.from(requireActivity()).inflate(R.layout.tab_item_layout, null)
                    .let { it as TextView }
                    .run {
                        this.text = getString(R.string.buy_credits_title_cards)
                        tabLayout?.getTabAt(0)?.customView = this
                    }
            } else {
                LayoutInflater.from(activity).inflate(R.layout.tab_item_layout, null)
                    .let { it as TextView }
                    .run {
                        // With position 14 the label reads tab_layout_pass, although in both cases
                        // that reach this line the page title chosen above is buy_credits_title.
                        this.text = if (position == 14) {
                            getString(R.string.tab_layout_pass)
                        } else if (FeatureFlags.isPassesOrCards()) {
                            getString(R.string.buy_credits_title_cards)
                        } else {
                            getString(R.string.buy_credits_title)
                        }
                        tabLayout?.getTabAt(0)?.customView = this
                    }

                LayoutInflater.from(activity).inflate(R.layout.tab_item_layout, null)
                    .let { it as TextView }
                    .run {
                        this.text = getString(R.string.buy_credits_title_cards)
                        // In the passes-or-cards case titles has one entry, so getTabAt(1) returns
                        // null and ?. sets nothing.
                        tabLayout?.getTabAt(1)?.customView = this
                    }
            }
        }
        return binding!!.root
    }
}
