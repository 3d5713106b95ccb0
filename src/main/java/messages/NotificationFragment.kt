/*
 * Builds a tab screen backed by a ViewPager that holds a single InfoFragment page, titled from the
 * stored screen-language entry named after NoticeType.BUTTON_MESSAGES. The pager must be wired to
 * the TabLayout before the first tab is fetched, because setupWithViewPager creates the tabs from
 * the pager adapter. The first tab's default label is then replaced by a custom TextView showing
 * the messages string.
 */
package messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import app.di.AppModule
import app.history.TabPageChangeListener
import app.history.TabPagerAdapter
import preferences.AppPreferenceHelper as PreferenceStore
import app.ui.binding.TabsBinding
import app.ui.callbacks.BaseFragment
import app.ui.dispatch.DispatchTask

import br.com.renvavex.plataformamobc.R

import com.google.android.material.tabs.TabLayout

import enums.NoticeType

import modules.ActivityModule

class NotificationFragment : BaseFragment() {

    private lateinit var appPreferenceHelper: PreferenceStore
    private var tabLayout: TabLayout? = null
    private var binding: TabsBinding? = null
    var viewPager: ViewPager? = null
    lateinit var pagerAdapter: TabPagerAdapter
    private var container: ViewGroup? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val appModuleOpe = AppModule()
        appModuleOpe.appConfig = ActivityModule(getContext(), false)
        appPreferenceHelper = appModuleOpe.withDefaults().provideStorage()

        val messageTab = inflater.inflate(R.layout.tabs, container, false)
        binding = TabsBinding.bind(messageTab)
        viewPager = binding!!.viewPager
        tabLayout = binding!!.tabLayout

        viewPager?.let { vPager ->
            val screenLanPrefList = appPreferenceHelper.getScreenLanguages()
            // find returns the first matching entry or null; a missing entry or a missing title
            // gives the tab an empty label.
            val langPref = screenLanPrefList?.find { it?.name == NoticeType.BUTTON_MESSAGES.name }

            // The child fragment manager ties the InfoFragment page to this fragment's lifecycle.
            pagerAdapter = TabPagerAdapter(childFragmentManager, 1).apply {
                addFragment(InfoFragment(), langPref?.title ?: "")
            }

            with(vPager) {
                adapter = pagerAdapter
                offscreenPageLimit = 2
                // Posting defers the task until the pager has been attached and laid out.
                viewPager?.post(DispatchTask(0, 2, this@NotificationFragment))
                addOnPageChangeListener(TabPageChangeListener(this@NotificationFragment, 1))
            }

            binding!!.tabLayout.setupWithViewPager(vPager)
        }

        this.container = container

        val source = LayoutInflater.from(activity).inflate(R.layout.custom_tab_text_view, this.container, false)
        (source as TextView).text = getString(R.string.messages)

        // Set the custom layout to the 1rst position
        val tab: TabLayout.Tab? = tabLayout?.let { it.getTabAt(0) }
        // The custom view replaces the label set by setupWithViewPager; if tab 0 does not exist,
        // nothing is set.
        tab?.setCustomView(source)

        return binding!!.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling every view reference means nothing keeps the destroyed layout reachable until
        // onCreateView runs again.
        this.binding = null
        this.viewPager = null
        this.tabLayout = null
        this.container = null
    }
}
