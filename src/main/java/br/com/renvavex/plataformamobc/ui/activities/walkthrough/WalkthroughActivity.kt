/*
 * Shows an onboarding pager whose page list depends on the build flavor, and swaps between two
 * buttons when the user reaches the end. onCreate inflates the layout, checks each required child
 * view in turn and wraps them in a SearchListBinding. Only after that does it build the page list,
 * set the pager adapter, link the circle indicator to the pager and attach the click listeners.
 * The activity registers itself as the pager's page-change listener, so onPageScrolled runs on
 * every scroll and keeps currentPage and both buttons' visibility in step with the pager. It reads
 * pages, so the list must be final before the listener is added.
 */
package br.com.renvavex.plataformamobc.ui.activities.walkthrough

import app.adapters.WalkthroughPagerAdapter
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import app.ui.base.BaseActivity
import br.com.renvavex.plataformamobc.R
import com.google.android.material.button.MaterialButton
import com.viewpagerindicator.CirclePageIndicator
import app.ui.binding.SearchListBinding
import model.FeatureFlags
import app.walkthrough.WalkthroughClickListener
import app.walkthrough.WalkthroughPage

class WalkthroughActivity : BaseActivity(), ViewPager.OnPageChangeListener {

    /**
     * Assigned only on the success path of onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SearchListBinding
    /**
     * Holds the pages actually shown; onPageScrolled compares positions against its size, so it
     * must match what the adapter was given.
     */
    var pages = arrayListOf<WalkthroughPage>()
    /**
     * Starts at 1 (START_INDEX + 1) and is overwritten with the pager position on each scroll
     * callback.
     */
    var currentPage = START_INDEX + 1

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_list)

        // Inflated with no parent so its children can be looked up by id before the view becomes
        // the content view.
        val view = layoutInflater.inflate(R.layout.search_list, null, false)
        // Each required child view is checked; the id of the first missing one is reported.
        var missingId = 2131361963
        val finishButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131361963)
        if (finishButton != null) {
            missingId = 2131361978
            val nextButton = ViewBindings.findChildViewById<MaterialButton>(view, 2131361978)
            if (nextButton != null) {
                missingId = 2131362608
                if (ViewBindings.findChildViewById<RelativeLayout>(view, 2131362608) != null) {
                    missingId = 2131362779
                    val indicator = ViewBindings.findChildViewById<CirclePageIndicator>(view, 2131362779)
                    if (indicator != null) {
                        missingId = 2131363534
                        val pager = ViewBindings.findChildViewById<ViewPager>(view, 2131363534)
                        if (pager != null) {
                            // Assumes the layout's top view is a LinearLayout; any other type
                            // throws ClassCastException here.
                            val root = view as LinearLayout
                            binding = SearchListBinding(root, finishButton, nextButton, indicator, pager, 4)
                            setContentView(root)

                            // Starts from every WalkthroughPage constant in declaration order; the
                            // removals below index into this list.
                            pages = WalkthroughPage.values().toCollection(ArrayList())
                            // Some flavors drop walkthrough pages.
                            if (
                                FeatureFlags.isZaeSantos() ||
                                FeatureFlags.isZaeFlorianopolis() ||
                                FeatureFlags.isMarica() ||
                                FeatureFlags.isZaeFozDoIguacu() ||
                                FeatureFlags.isMaringa() ||
                                FeatureFlags.isZaeLages() ||
                                FeatureFlags.isZaeCascavel() ||
                                FeatureFlags.isParana() ||
                                FeatureFlags.isRioBonito() ||
                                FeatureFlags.isZaeSerra() ||
                                FeatureFlags.isUberlandia() ||
                                FeatureFlags.isZaeJanauba() ||
                                FeatureFlags.isZaeNitSaoPaulo() ||
                                FeatureFlags.isSecondPageHiddenFlavor()
                            ) {
                                // Drops the second page, so a list of four becomes three and the
                                // former third page now sits at index 1.
                                pages.removeAt(1)
                            } else if (
                                FeatureFlags.isZaeSaoLuis() ||
                                FeatureFlags.isZaeAracaju() ||
                                FeatureFlags.isZaeBarbalha() ||
                                FeatureFlags.isZaePetrolina() ||
                                FeatureFlags.isZaeRioBranco() ||
                                FeatureFlags.isZaeTeresina() ||
                                FeatureFlags.isZaeLucasDoRioVerde() ||
                                FeatureFlags.isFirstPageHiddenFlavor() ||
                                FeatureFlags.isIntroPageHiddenFlavor() ||
                                FeatureFlags.isOpeningPageHiddenFlavor() ||
                                FeatureFlags.isWelcomePageHiddenFlavor() ||
                                FeatureFlags.isLeadPageHiddenFlavor()
                            ) {
                                // Drops the first page; every remaining page shifts down by one.
                                pages.removeAt(0)
                            } else if ("bikebh" == "saopaulo" || FeatureFlags.isFortaleza() || FeatureFlags.isCuritiba() || FeatureFlags.isBraganca()) {
                                // Removals run in sequence: once index 1 is gone, the old index 3
                                // sits at index 2, so the pair drops the originally second and
                                // fourth pages. This needs at least four pages, or removeAt(2)
                                // throws IndexOutOfBoundsException.
                                pages.removeAt(1)
                                pages.removeAt(2)
                            }

                            (binding.searchField as ViewPager).adapter = WalkthroughPagerAdapter(supportFragmentManager, this, pages)
                            (binding.toolbar as CirclePageIndicator).setViewPager(binding.searchField as ViewPager)

                            (binding.searchField as ViewPager).addOnPageChangeListener(this);
                            (binding.list as MaterialButton).setOnClickListener(WalkthroughClickListener(this, 0))
                            (binding.header as MaterialButton).setOnClickListener(WalkthroughClickListener(this, 1))
                            // Returning here skips the throw below, which is reached only when
                            // some lookup returned null.
                            return
                        }
                    }
                }
            }
        }
        // missingId still holds the id set just before the failed lookup, so getResourceName
        // reports that view's resource name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Scroll state is not used; only the scrolled position matters here.
     */
    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * ViewPager reports the page at the left edge during a drag, so position equals pages.size - 1
     * only once the last page fills the screen. With three pages, position 2 hides the header
     * button and shows the list button; positions 0 and 1 do the reverse.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        currentPage = position
        if (position == pages.size - 1) {
            (binding.header as MaterialButton).visibility = View.GONE
            (binding.list as MaterialButton).visibility = View.VISIBLE
        } else {
            (binding.header as MaterialButton).visibility = View.VISIBLE
            (binding.list as MaterialButton).visibility = View.GONE
        }
    }

    /**
     * Selection is not handled separately; button visibility follows onPageScrolled.
     */
    override fun onPageSelected(position: Int) {
    }

    companion object {
        /**
         * Base index; currentPage starts one past it.
         */
        const val START_INDEX = 0
    }

}
