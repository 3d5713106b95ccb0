/*
 * Shows history screens as tabs of a ViewPager under a toolbar. The "MY_FRAGMENT" extra and the
 * build flavor decide the pages. The listed flavors get a single tab: bike usage history when the
 * extra is "TabUsageBikeStationFragment", and HistoryFragment otherwise. All other flavors get use
 * history followed by purchase history. After the adapter is attached, the TabLayout is linked to
 * the pager and each tab gets a custom text view carrying its page's label. A HistoryViewModel's
 * state is then observed through an ObserverDispatcher for the activity's lifetime.
 */
package br.com.renvavex.plataformamobc.ui.activities.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.ui.base.BaseActivity
import app.ui.binding.MultiLayoutBinding
import app.ui.binding.TabbedPagerBinding
import br.com.renvavex.plataformamobc.R
import com.google.android.material.tabs.TabLayout
import app.ui.dispatch.DispatchTask
import app.history.HistoryFragment2 as BikeUsageHistoryFragment
import app.history.HistoryFragment
import app.history.ObserverDispatcher
import app.history.PurchaseHistoryFragment
import app.history.TabPageChangeListener
import app.history.TabPagerAdapter
import app.history.HistoryFragment3 as UseHistoryFragment
import model.FeatureFlags
import app.parking.HistoryViewModel

class TabHistoryActivity : BaseActivity() {

    var pagerAdapter: TabPagerAdapter? = null
    private var tabLayout: TabLayout? = null

    lateinit var binding: TabbedPagerBinding
    /**
     * The initial "" is overwritten in onCreate by the intent extra, which is null when the extra
     * is absent.
     */
    var fragmentName : String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = TabbedPagerBinding.inflateTabs(layoutInflater, null)

        setContentView(binding.root as ConstraintLayout)

        setSupportActionBar((binding.actionButton as MultiLayoutBinding).container as Toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()
        // A missing extra yields null, which never equals the bike-usage name and so takes the
        // purchase-history branches below.
        fragmentName = intent.getStringExtra("MY_FRAGMENT")

        tabLayout = binding.tabs as TabLayout

        val vpContainer: ViewPager
            = binding.pager as ViewPager

        // Pages appear in the order addFragment is called, and after setupWithViewPager tab i
        // shows page i, so the custom labels below depend on this order.
        pagerAdapter = TabPagerAdapter(
            supportFragmentManager,
            5)


        // These flavors show a single history tab instead of both
        if(FeatureFlags.isFlavorAlpha() || FeatureFlags.isFlavorBeta() || FeatureFlags.isFlavorGamma() || FeatureFlags.isFlavorDelta() || FeatureFlags.isFlavorEpsilon() || FeatureFlags.isFlavorZeta() || FeatureFlags.isFlavorEta() ||FeatureFlags.isFlavorTheta() || FeatureFlags.isFlavorIota() ) {

            // An exact, case-sensitive string match; any other value falls through to
            // HistoryFragment.
            if(fragmentName == "TabUsageBikeStationFragment") {
                pagerAdapter?.addFragment(
                    BikeUsageHistoryFragment(), getString(
                        R.string.text_title_use_history))
            } else  {
                pagerAdapter?.addFragment(
                    HistoryFragment(), getString(
                        R.string.button_buy_history))
            }
        } else  {
            pagerAdapter?.addFragment(
                UseHistoryFragment(), getString(
                    R.string.text_title_use_history))
            pagerAdapter?.addFragment(
                PurchaseHistoryFragment(), getString(
                    R.string.button_buy_history))
        }

        vpContainer.adapter = pagerAdapter

        // With at most two pages, a limit of 2 keeps every page alive while switching tabs.
        vpContainer.offscreenPageLimit = 2

        (binding.pager as ViewPager).post(DispatchTask(0, 10, this))

        vpContainer.addOnPageChangeListener(
            TabPageChangeListener(
                this,
                6
            )
        )

        (binding.tabs as TabLayout).setupWithViewPager(binding.pager as ViewPager)

        // setupWithViewPager rebuilds the tabs from the adapter, so custom views must be set after
        // it, as done here; views set earlier would be discarded.
        var tabOne = LayoutInflater.from(this).inflate(R.layout.tab_text, null, false) as TextView
        // This flavor list must stay the same as the one above. If the two differ, a label may not
        // match its page, and with a single page getTabAt(1) returns null, so the ?. silently
        // skips the second label.
        if(FeatureFlags.isFlavorAlpha() || FeatureFlags.isFlavorBeta() || FeatureFlags.isFlavorGamma() || FeatureFlags.isFlavorDelta() || FeatureFlags.isFlavorEpsilon() || FeatureFlags.isFlavorZeta() || FeatureFlags.isFlavorEta() ||FeatureFlags.isFlavorTheta() || FeatureFlags.isFlavorIota() ) {
            tabOne.text = if(fragmentName == "TabUsageBikeStationFragment") {
                getString(R.string.text_title_use_history)
            } else  {
                getString(R.string.button_buy_history)
            }
            tabLayout?.getTabAt(0)?.setCustomView(tabOne)
            } else  {
            tabOne.text = getString(R.string.text_title_use_history)
            tabLayout?.getTabAt(0)?.setCustomView(tabOne)

            var tabTwo = LayoutInflater.from(this).inflate(R.layout.tab_text, null, false) as TextView
            tabTwo.text = getString(R.string.button_buy_history)
            tabLayout?.getTabAt(1)?.setCustomView(tabTwo)
        }

        // ViewModelProvider(this) returns the same HistoryViewModel across configuration changes.
        // Observing with this activity as lifecycle owner stops delivery once it is destroyed.
        val historyViewModel = ViewModelProvider(this)[HistoryViewModel::class.java]

        val restoreFragmentObserver = ObserverDispatcher(3, this, historyViewModel)

        historyViewModel.state
            .observe(this, restoreFragmentObserver)

    }

    /**
     * The home item finishes the activity directly and returns true to mark the event as consumed;
     * all other items go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == android.R.id.home) {
            finish()
            return  true
        }
        return  super.onOptionsItemSelected(item)
    }

    companion object {
        // The page the tabs open on and go back to when a vehicle response arrives
        const val DEFAULT_TAB = 0
    }

    /**
     * Up navigation goes through onBackPressed, so any registered back handling runs before the
     * screen closes; true reports the event as handled.
     */
    override fun onNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
