package br.com.renvavex.plataformamobc.ui.activities.buypass

import app.adapter.MultiViewAdapter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.z_2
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
    private val list = ArrayList<Rate>()
    lateinit var adapter: MultiViewAdapter
    lateinit var appPreferenceHelper: PreferenceStore

    override fun onRateSelected(view: View, element: Rate) {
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
        appPreferenceHelper = pluggableDependencyContainer.preferenceStore()
        binding = SearchListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        var screenLanguages: ScreenLanguages?=null
        val screenLanguagesList = appPreferenceHelper.screenLanguages
        screenLanguagesList?.let {
            screenLanguages= it.firstOrNull { it.name == "BIKE_CARD_ASSINATURA" }
        }

        setSupportActionBar(binding.toolbar)

        supportActionBar?.o(true)
        supportActionBar?.p()

        // The description is applied only alongside a non-null title. An entry without a title
        // leaves both the default title and the search text unchanged.
        screenLanguages?.let {
            if (it.title != null) {
                title = it.title
                binding.searchField.text = it.description
            }
        }
        adapter = MultiViewAdapter(list, applicationContext,this)
        binding.buyPassRecyclerview.adapter = adapter

        val linearLayoutManager = LinearLayoutManager(1)
        binding.buyPassRecyclerview.i(z_2(this))
        binding.buyPassRecyclerview.itemAnimator = DefaultItemAnimator()
        binding.buyPassRecyclerview.setHasFixedSize(true)
        binding.buyPassRecyclerview.layoutManager = linearLayoutManager
        var rateList: List<Rate> = ArrayList()

        // the bikesanja build reads its rates from a separate preference
        if ("bikebh" == "bikesanja") {
            // A null rates object or list becomes empty, which leads to the empty-state branch
            // below.
            rateList = appPreferenceHelper.rates?.bikeRates ?: ArrayList()
        } else {
            rateList = appPreferenceHelper.bikeProject.rates ?: ArrayList()
        }
        // Clears the adapter before filling so the shown rows come only from the list read here.
        adapter.items.clear()
        adapter.notifyDataSetChanged()
        // With rates, the list is shown and the header hidden. With none, the header is shown
        // instead as the empty state.
        if (rateList.isNotEmpty()) {
            binding.buyPassRecyclerview.visibility = View.VISIBLE
            binding.header.visibility = View.GONE

            adapter.items.addAll(rateList!!)
            adapter.notifyDataSetChanged()

        } else {
            binding.buyPassRecyclerview.visibility = View.GONE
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
