/*
 * Builds a screen with a tab strip over a single-page pager. onCreateView inflates the layout,
 * checks the required child views in a fixed order, wires a ClickAdapter into the pager and links
 * the tabs to it. If any required view is absent, it throws and names the first missing id. The
 * binding and view fields are filled only after every lookup succeeds, and onDestroyView clears
 * the binding.
 */
package app.rate.ui

import android.os.Bundle
import androidx.viewbinding.ViewBindings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import app.history.TabPageChangeListener
import app.ui.binding.TabsBinding
import br.com.renvavex.plataformamobc.R
import app.ui.callbacks.BaseFragment
import app.ui.dispatch.DispatchTask
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

class ClickAdapterHolder : BaseFragment() {

    /**
     * Set only once every required child view has been found.
     */
    var binding: TabsBinding? = null
    var tabLayout: TabLayout? = null
    var viewPager: ViewPager? = null
    var adapter: ClickAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.activity_rate, container, false)
        // id of the child view being looked up, reported if it is missing
        var missingId = R.id.app_bar_layout
        val appBarLayout = ViewBindings.findChildViewById(rootView, R.id.app_bar_layout) as AppBarLayout?
        if (appBarLayout != null) {
            // The coordinator_layout view is cast to ConstraintLayout, so that view has to be a
            // ConstraintLayout in the layout file.
            missingId = R.id.coordinator_layout
            val coordinatorLayout = ViewBindings.findChildViewById(rootView, R.id.coordinator_layout) as ConstraintLayout?
            if (coordinatorLayout != null) {
                missingId = R.id.vPager
                val vPager = ViewBindings.findChildViewById(rootView, R.id.vPager) as ViewPager?
                if (vPager != null) {
                    missingId = R.id.ibBack
                    // The back button is only checked for presence; it is not kept.
                    if ((ViewBindings.findChildViewById(rootView, R.id.ibBack) as ImageButton?) != null) {
                        missingId = R.id.tab_layout
                        val tabLayout = ViewBindings.findChildViewById(rootView, R.id.tab_layout) as TabLayout?
                        if (tabLayout != null) {
                            missingId = R.id.tvTitle
                            val textView = ViewBindings.findChildViewById(rootView, R.id.tvTitle) as TextView?
                            if (textView != null) {
                                // The root is cast to ConstraintLayout, so the inflated layout's
                                // root must be one or this line throws.
                                val binding = TabsBinding(rootView as ConstraintLayout, vPager, tabLayout, 1)
                                this.binding = binding
                                this.viewPager = vPager
                                this.tabLayout = binding.tabLayout

                                val viewPager = this.viewPager
                                if (viewPager != null) {
                                    val titles = arrayListOf(getString(R.string.products))
                                    // childFragmentManager throws if this fragment is not attached
                                    // to a host.
                                    val manager = childFragmentManager
                                    // pageKind 0 makes ClickAdapter.getItem return an
                                    // OpenRateFragment, and the single title gives the adapter a
                                    // count of one page.
                                    adapter = ClickAdapter(manager, titles, 0)
                                    viewPager.adapter = adapter
                                    viewPager.offscreenPageLimit = 1
                                    // The task is posted to the pager's message queue, so it runs
                                    // after onCreateView returns rather than during it.
                                    this.viewPager!!.post(DispatchTask(0, 3, this))
                                    viewPager.addOnPageChangeListener(TabPageChangeListener(this, 2))
                                    // setupWithViewPager rebuilds the tabs from the adapter's page
                                    // titles, so the custom view below must be set after this call
                                    // or it would be discarded.
                                    this.tabLayout?.setupWithViewPager(viewPager)
                                }

                                // The root of custom_tab_view must be a TextView for this cast to
                                // hold.
                                val customTabView = LayoutInflater.from(activity).inflate(R.layout.custom_tab_view, null) as TextView
                                customTabView.text = getString(R.string.tabLayTitle1)
                                // If tabLayout or its first tab is null, the custom view is silently not
                                // set.
                                this.tabLayout?.getTabAt(0)?.setCustomView(customTabView)

                                // binding was assigned above in this same branch, so the non-null
                                // assertion holds here.
                                return this.binding!!.rootView
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the id of the last lookup started. For example, if vPager is absent,
        // missingId was just set to R.id.vPager, so the message names that view.
        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(missingId)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only binding is cleared here; tabLayout, viewPager and adapter keep their values until
        // the next onCreateView replaces them.
        binding = null
    }
}
