/*
 * Shows one past irregularity passed in the launching intent. The toolbar is titled from the
 * titleExtra string or a default, and the single item goes into a RecyclerView through
 * IrregularityAdapter. The item is read under IrregularityHistoryExtra, the key
 * IrregularityHistoryActivity writes. With no extras at all, the tabs are hidden and the action
 * button is shown instead.
 */
package br.com.renvavex.plataformamobc.ui.activities.irregularity

import app.adapter.SpacingItemDecoration

import app.navigation.NavigationHelper

import app.ui.binding.TabbedPagerBinding

import app.adapters.IrregularityAdapter
import app.ui.base.BaseActivity

import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.IrregularityHistory

class IrregularityHistoryDetailActivity : BaseActivity() {
    lateinit var binding: TabbedPagerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tabbed_pager)
        // The binding's root replaces the layout set just above, so all views are reached through
        // binding.
        binding = TabbedPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // If there are extras but no item, the toolbar is still titled, the tabs and action button
        // keep their layout visibility, and the list gets no adapter.
        intent.extras.let {
            if (it != null) {
                val screenTitle = it.getString("titleExtra")
                    ?: getString(R.string.irregularity_history_toolbar_title)
                NavigationHelper.setupToolbar(this, screenTitle)
                it.getParcelable<IrregularityHistory>("IrregularityHistoryExtra").let { irregularity ->
                    if (irregularity != null) {
                        binding.tabs.visibility = View.VISIBLE
                        (binding.actionButton as View).visibility = View.GONE

                        // The adapter takes a list, so the one item is wrapped in a list of size
                        // one.
                        val list = mutableListOf<IrregularityHistory>()
                        list.add(irregularity)
                        IrregularityAdapter(this, list).let { adapter ->
                            (binding.pager as RecyclerView?)?.adapter = adapter
                            (binding.pager as RecyclerView?)?.addItemDecoration(SpacingItemDecoration(8))
                            (binding.pager as RecyclerView?)?.itemAnimator = DefaultItemAnimator()
                            (binding.pager as RecyclerView?)?.setHasFixedSize(true)
                            (binding.pager as RecyclerView?)?.layoutManager =
                                LinearLayoutManager(this)
                        }
                    }
                }
            } else {
                binding.tabs.visibility = View.GONE
                (binding.actionButton as View).visibility = View.VISIBLE
            }
        }
    }

    /**
     * The toolbar's up arrow closes this screen and returns to whichever screen started it.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
