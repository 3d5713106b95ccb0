package br.com.renvavex.plataformamobc.ui.activities.buypass

import app.adapter.MultiViewAdapter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.Toolbar
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import app.ui.base.BaseActivity
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import app.parking.IntentExtras
import app.ui.binding.SearchListBinding
import enums.CardFlag
import app.di.AppModule
import app.adapters.BuyPassRateListener
import modules.ActivityModule
import preferences.AppPreferenceHelper as PreferenceStore

class BuyPassActivity : BaseActivity(), BuyPassRateListener {

    lateinit var binding: SearchListBinding
    private val list = ArrayList<Any>()
    lateinit var adapter: MultiViewAdapter
    lateinit var appPreferenceHelper: PreferenceStore

    override fun onRateClick(view: View, element: Rate) {
        // Reuses the launching intent as the result, so extras the caller passed in are returned
        // together with the selected rate and the TARIFF type.
        val returnIntent = intent
        returnIntent.putExtra(IntentExtras.SELECTED_RATE, element)
        returnIntent.putExtra(IntentExtras.SELECTED_TYPE, CardFlag.TARIFF)
        setResult(RESULT_OK, returnIntent)
        finish()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appModule = AppModule().apply {
            appConfig = ActivityModule(this@BuyPassActivity, false)
        }
        val pluggableDependencyContainer = appModule.withDefaults()
        appPreferenceHelper = pluggableDependencyContainer.provideStorage()
        binding = SearchListBinding.inflateBuyPass(layoutInflater)
        setContentView(binding.root)
        var screenLanguages: ScreenLanguages?=null
        val screenLanguagesList = appPreferenceHelper.getScreenLanguages()
        screenLanguagesList?.let {
            screenLanguages= it.firstOrNull { it.name == "BIKE_CARD_ASSINATURA" }
        }

        setSupportActionBar(binding.toolbar as Toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.show()

        // The description is applied only alongside a non-null title. An entry without a title
        // leaves both the default title and the search text unchanged.
        screenLanguages?.let {
            if (it.title != null) {
                title = it.title
                (binding.searchField as TextView).text = it.description
            }
        }
        adapter = MultiViewAdapter(list, applicationContext,this)
        (binding.list as RecyclerView).adapter = adapter

        val linearLayoutManager = LinearLayoutManager(this)
        (binding.list as RecyclerView).addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL))
        (binding.list as RecyclerView).itemAnimator = DefaultItemAnimator()
        (binding.list as RecyclerView).setHasFixedSize(true)
        (binding.list as RecyclerView).layoutManager = linearLayoutManager
        var rateList: List<Rate> = ArrayList()

        // the bikesanja build reads its rates from a separate preference
        if ("bikebh" == "bikesanja") {
            // A null rates object or list becomes empty, which leads to the empty-state branch
            // below.
            rateList = appPreferenceHelper.getRates()?.bikeRates ?: ArrayList()
        } else {
            rateList = appPreferenceHelper.getBikeProject().rate ?: ArrayList()
        }
        // Clears the adapter before filling so the shown rows come only from the list read here.
        adapter.items.clear()
        adapter.notifyDataSetChanged()
        // With rates, the list is shown and the header hidden. With none, the header is shown
        // instead as the empty state.
        if (rateList.isNotEmpty()) {
            (binding.list as RecyclerView).visibility = View.VISIBLE
            binding.header.visibility = View.GONE

            adapter.items.addAll(rateList!!)
            adapter.notifyDataSetChanged()

        } else {
            (binding.list as RecyclerView).visibility = View.GONE
            binding.header.visibility = View.VISIBLE

        }


    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }

            else -> return super.onOptionsItemSelected(item)
        }
    }
}
