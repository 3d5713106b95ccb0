/*
 * Inflates a layout with a tab strip, a toolbar and a pager, and checks for each of these child
 * views by id. If one is absent, it throws a NullPointerException that names the first missing
 * view. Once all three are found, the toolbar becomes the action bar with an up arrow. The pager
 * is filled with a station-list page and a favorite-stations page, and the tab strip is linked to
 * it. Pressing the up arrow finishes the activity.
 */
package br.com.renvavex.plataformamobc.ui.activities.bike

import app.history.TabPagerAdapter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager.widget.ViewPager
import app.ui.base.BaseActivity
import app.bike.BikeStationListFragment
import app.bike.FavoriteStationsFragment
import app.bike.OnStationSelectedListener
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import com.google.android.material.tabs.TabLayout
import app.ui.binding.TabbedPagerBinding
import app.ui.ticket.TicketsView

/**
 * Tabbed screen showing two pages of bike stations.
 */
class BikeStationActivity : BaseActivity(), OnStationSelectedListener, TicketsView {
    /**
     * Assigned only in onCreate after all three child lookups succeed. Because it is lateinit,
     * reading it before then throws.
     */
    lateinit var binding: TabbedPagerBinding

    override fun onTicketsLoaded(response: TicketsResponse) {
    }

    override fun onRequestError(error: ErrorMessage) {
    }

    override fun setLoading(isLoading: Boolean) {
    }

    override fun onSubmitError(error: ErrorMessage) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558435, null, false)
        // Holds the id currently being looked up and is advanced before each lookup, so the
        // exception at the end names the first view that was missing.
        var missingId = 2131362976
        val tabs = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131362976) as TabLayout?
        if (tabs != null) {
            missingId = 2131363120
            val toolbar = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363120) as Toolbar?
            if (toolbar != null) {
                missingId = 2131363534
                val pager = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363534) as ViewPager?
                if (pager != null) {
                    val root = view as CoordinatorLayout
                    binding = TabbedPagerBinding(root, tabs, toolbar, pager, 0)
                    // The content view is set only after every lookup has succeeded, so a layout
                    // with missing views is never shown.
                    setContentView(root)

                    setSupportActionBar(binding.actionButton as Toolbar)
                    supportActionBar?.apply {
                        setDisplayHomeAsUpEnabled(true)
                        show()
                    }
                    setTitle(R.string.title_choose_station)

                    val adapter = TabPagerAdapter(supportFragmentManager, 3)
                    // Pages appear in the order they are added: the station list first and the
                    // favorites second. Each fragment is added with a string alongside it.
                    adapter.addFragment(BikeStationListFragment(), getString(R.string.tag_near_me_screen))
                    adapter.addFragment(FavoriteStationsFragment(), getString(R.string.myRides))
                    (binding.pager as ViewPager).apply {
                        setAdapter(adapter)
                        // A limit of 2 keeps up to two pages on each side alive. With only two
                        // pages, neither fragment is torn down when the user swipes.
                        offscreenPageLimit = 2
                        (binding.tabs as TabLayout).setupWithViewPager(this)
                    }
                    // This is the only successful exit. Falling through to the throw below means
                    // one of the lookups returned null.
                    return
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow in the action bar reports android.R.id.home and simply closes this screen.
        // Every other item goes to the base class.
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else super.onOptionsItemSelected(item)
    }

}
