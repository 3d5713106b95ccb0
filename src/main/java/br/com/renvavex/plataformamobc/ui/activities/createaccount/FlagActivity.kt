/*
 * Shows the countries read from storage in a list and hands the tapped one back to the calling
 * screen. onCreate builds storage through AppModule, wires an initially empty CountryAdapter into
 * the RecyclerView, then fills it; the adapter calls onClickAdapter on each tap.
 */
package br.com.renvavex.plataformamobc.ui.activities.createaccount

import app.adapters.CountryAdapter
import android.content.Intent
import br.com.renvavex.plataformamobc.data.models.Country
import android.os.Bundle
import androidx.recyclerview.widget.DefaultItemAnimator
import app.ui.base.BaseActivity
import app.ui.binding.ActivityFlagBinding
import app.di.AppModule
import modules.ActivityModule
import app.navigation.FormTextWatcher

class FlagActivity : BaseActivity() {

    /**
     * Both are assigned in onCreate, so touching them earlier throws.
     */
    lateinit var flagAdapter: CountryAdapter
    lateinit var binding: ActivityFlagBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityFlagBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val appModule = AppModule()
        appModule.appConfig = ActivityModule(this, false)
        val componentFactory = appModule.withDefaults()
        val listAllCountries = componentFactory.provideStorage().getCountries()

        // The adapter starts empty so the list is attached before data arrives.
        flagAdapter = CountryAdapter(this, ArrayList(), this::onClickAdapter)
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = flagAdapter

        binding.edtSearch.addTextChangedListener(FormTextWatcher(this, 5))

        // On a null result the list simply stays empty.
        listAllCountries?.let { flagAdapter.updateData(it) }
    }

    /** A tapped country goes back to the caller under "country", which closes the picker. */
    fun onClickAdapter(position: Int, country: Country) {
        // This intent carries only the result extras back to the caller.
        val data = Intent()
        data.putExtra("country", country)
        setResult(RESULT_OK, data)
        finish()
    }

}
