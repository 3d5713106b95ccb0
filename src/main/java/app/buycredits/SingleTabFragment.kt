/*
 * Shows a tab strip over a ViewPager whose adapter gets one title, taken from the stored
 * screen-language entry whose name matches CARD_TITLE. onCreate must build the preference helper
 * before onCreateView and onResume read it. onCreateView wires the adapter, an observer on the
 * activity-scoped HistoryViewModel, and the tab strip. onResume then puts an inflated TextView on
 * one tab, and FeatureFlags.isSantos() decides that tab's index and its text.
 */
package app.buycredits

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.di.AppModule
import modules.ActivityModule
import enums.NoticeType as ScreenLanguagesEnum
import app.parking.HistoryViewModel
import app.parking.IntentExtras
import model.FeatureFlags
import preferences.AppPreferenceHelper
import app.rate.ui.ClickAdapter
import app.ui.binding.TabbedPagerBinding
import app.ui.callbacks.BaseFragment
import br.com.renvavex.plataformamobc.R
import com.google.android.material.tabs.TabLayout

class SingleTabFragment : BaseFragment() {
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null
    var pagerAdapter: ClickAdapter? = null
    private var binding: TabbedPagerBinding? = null
    private lateinit var appPreferenceHelper: AppPreferenceHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            arguments?.getInt(IntentExtras.TAB_POSITION)
        }

        // Built here because appPreferenceHelper is lateinit, and onCreateView and onResume both
        // read it and would throw if it were still unset.
        appPreferenceHelper = AppModule().apply { appConfig = ActivityModule(context, false) }.withDefaults().provideStorage()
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

            // getScreenLanguages() may return null, and then line is null as well.
            val line = appPreferenceHelper
                .getScreenLanguages()
                ?.find { it?.name == ScreenLanguagesEnum.CARD_TITLE.name }

            // Falls back to an empty string when no entry matches or the entry's title is null, so
            // the list always holds exactly one title.
            val cardsTab = arrayListOf(
                if (line == null) ""
                else line.title?:""
            )

            pagerAdapter = ClickAdapter(childFragmentManager, cardsTab, 2)
            viewPager!!.adapter = pagerAdapter

            val viewModel = ViewModelProvider(requireActivity())[HistoryViewModel::class.java]

            // Bound to viewLifecycleOwner, so delivery stops when the view is destroyed, and a
            // recreated view registers its own observer.
            viewModel.liveData.observe(
                viewLifecycleOwner,
                PagerResetObserver(viewPager!!, 0)
            )

            // Posting defers the refresh until the current message has finished, after the pager
            // has taken its adapter.
            viewPager!!.post { pagerAdapter?.notifyDataSetChanged() }
            tabLayout?.setupWithViewPager(viewPager)
        }
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped along with the view, so the binding!! reads in onCreateView rely on that method
        // running again before use.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        if(FeatureFlags.isSantos()) {
            (LayoutInflater.from(requireActivity())
                .inflate(R.layout.tab_item_layout, null) as TextView).run {
                this.text = getString(R.string.buy_credits_title_credits)
                // This runs on every resume, so the tab's custom view is replaced each time the
                // fragment resumes.
                tabLayout?.getTabAt(0)?.customView = this
            }
        }else {
            (LayoutInflater.from(activity)
                .inflate(R.layout.tab_item_layout, null) as TextView).run {
                val line = appPreferenceHelper
                    .getScreenLanguages()
                    ?.find { it?.name == ScreenLanguagesEnum.CARD_TITLE.name }
                this.text = if(line != null) line.title else null
                // getTabAt returns null for an index that has no tab, and the ?. call then leaves
                // every tab unchanged.
                tabLayout?.getTabAt(1)?.customView = this
            }
        }
    }
}
