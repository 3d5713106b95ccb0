/*
 * Shows the rates a vehicle can be parked under and hands the rate the user taps back to the
 * calling screen. onCreate checks the layout, reads the vehicle from the intent extras, gets the
 * preference store and connects an empty adapter to the list. onResume then fills that adapter
 * through updateList, so the list is rebuilt each time the screen returns to the foreground. Rates
 * come either from the vehicle itself or from the stored rates filtered by vehicle type, and an
 * empty result swaps the list for an empty-state header. A tap ends the activity with the chosen
 * rate and the vehicle as its result.
 */
package br.com.renvavex.plataformamobc.ui.activities.buyrate

import android.content.Intent
import android.os.Bundle
import androidx.viewbinding.ViewBindings
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import app.adapter.MultiViewAdapter
import modules.ActivityModule
import app.di.AppModule
import app.navigation.CheckedChangeListener
import app.parking.IntentExtras
import preferences.AppPreferenceHelper as PreferenceStore
import app.ui.base.BaseActivity
import app.ui.binding.SearchListBinding
import app.adapters.PaymentsView
import br.com.renvavex.plataformamobc.data.models.Rate
import br.com.renvavex.plataformamobc.data.models.Vehicle

class ZaeRateActivity : BaseActivity(), PaymentsView {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    lateinit var adapter: MultiViewAdapter
    lateinit var binding: SearchListBinding

    // The vehicle is returned to the caller together with the chosen rate
    var vehicle: Vehicle? = null
    /**
     * Set in onCreate and read by updateList. The activity lifecycle runs onCreate before
     * onResume, so the store exists before the first list refresh.
     */
    lateinit var appPreferenceHelper: PreferenceStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 1. Initialize Binding
        val root = layoutInflater.inflate(2131558501, null, false)
        // bindViews throws NullPointerException naming the first required view the layout lacks,
        // so a layout change fails here instead of at a later cast.
        binding = bindViews(root)
        setContentView(root)

        // 2. Initialize Dependencies
        val appModule = AppModule().apply {
            appConfig = ActivityModule(this@ZaeRateActivity, false)
        }
        appPreferenceHelper = appModule.withDefaults().provideStorage()

        val rvList = binding.list as RecyclerView

        // 3. Get Vehicle from Intent
        vehicle = intent?.extras?.getParcelable(IntentExtras.EXTRA_VEHICLE)

        if (intent.hasExtra("ATIVAR_RENOVAR")) {
            intent.getIntExtra("ATIVAR_RENOVAR", 0)
        }

        // 4. Setup Adapter
        val items = ArrayList<Any>()
        // Starts with no rows. updateList supplies them each time onResume runs.
        adapter = MultiViewAdapter(items, this, this)

        with(rvList) {
            setAdapter(this@ZaeRateActivity.adapter)

            addItemDecoration(DividerItemDecoration(this@ZaeRateActivity, DividerItemDecoration.VERTICAL))

            itemAnimator = DefaultItemAnimator()

            setHasFixedSize(true)

            layoutManager = LinearLayoutManager(applicationContext)
        }

        // 5. Set Interaction Listeners (Close/Back)
        (binding.toolbar as ImageButton).setOnClickListener {
            // The toolbar button goes through the same back handling as the system back key. No
            // result is set on this path, so the caller gets Android's default cancelled result.
            onBackPressedDispatcher.onBackPressed()
        }

        // 6. Setup Switch, only shown in some cities
        if ("bikebh" != "saopaulo" && "bikebh" != "fortaleza") {
            (binding.searchField as Switch).visibility = android.view.View.GONE
        }
        (binding.searchField as Switch).setOnCheckedChangeListener(CheckedChangeListener(this, 1))
    }

    // Looks up the required views of the layout and throws when one is missing
    private fun bindViews(view: View): SearchListBinding {
        // missingId is set to each id just before that view is looked up, so a null lookup makes
        // the exception name exactly that view. For example, a layout without the back button
        // reports the back button's resource name. Three of the seven checked views only need to
        // exist and are not passed to the binding.
        var missingId = 2131362127
        if (ViewBindings.findChildViewById(view, 2131362127) as ConstraintLayout? != null) {
            missingId = 2131362134
            val emptyState = ViewBindings.findChildViewById(view, 2131362134) as ConstraintLayout?
            if (emptyState != null) {
                missingId = 2131362428
                if (ViewBindings.findChildViewById(view, 2131362428) as ImageView? != null) {
                    missingId = 2131362497
                    val backButton = ViewBindings.findChildViewById(view, 2131362497) as ImageButton?
                    if (backButton != null) {
                        missingId = 2131362876
                        val rvList = ViewBindings.findChildViewById(view, 2131362876) as RecyclerView?
                        if (rvList != null) {
                            missingId = 2131362970
                            val citySwitch = ViewBindings.findChildViewById(view, 2131362970) as Switch?
                            if (citySwitch != null) {
                                missingId = 2131363420
                                if (ViewBindings.findChildViewById(view, 2131363420) as TextView? != null) {
                                    // The root must itself be a ConstraintLayout, or this cast
                                    // throws ClassCastException.
                                    return SearchListBinding(
                                        view as ConstraintLayout, emptyState, backButton, rvList, citySwitch, 5
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding here keeps the list current whenever the user comes back to this screen, not
        // only on first launch.
        updateList()
    }

    fun updateList() {
        // Some cities list the vehicle's own rates; the others use the stored rates matching the vehicle type
        val listItems = if ("bikebh" == "saopaulo" ||
            "bikebh" == "fortaleza" ||
            "bikebh" == "braganca")
        {
            // If no vehicle was passed in, this yields null, and the !! below throws.
            vehicle?.getRates()
        } else {
            // !! throws NullPointerException when no rates are stored.
            val rateList = appPreferenceHelper.getRates()?.zaeRates!!
            // Matching ignores case, so a rate of type "car" matches a vehicle of type "CAR". With
            // no vehicle the compared type is null, no non-null rate type matches, and the empty
            // state is shown.
            rateList.filter { it.type.equals(vehicle?.type, ignoreCase = true) }
        }

        if (listItems!!.isNotEmpty()) {
            (binding.list as RecyclerView).visibility = android.view.View.VISIBLE
            (binding.header as ConstraintLayout).visibility = android.view.View.GONE

            // Replace the adapter's items
            val newItems = ArrayList(listItems)
            // The copy made just above means addAll never reads a list that clear() has just
            // emptied, even if both are the same object.
            adapter.items.clear()
            adapter.items.addAll(newItems)
            // Every row is redrawn, because no finer change information is tracked.
            adapter.notifyDataSetChanged()
        } else {
            (binding.list as RecyclerView).visibility = android.view.View.GONE

            // Show the empty state header
            (binding.header as ConstraintLayout).visibility = android.view.View.VISIBLE
        }
    }

    // Callback from Adapter
    override fun onItemClick(view: android.view.View, zaeRate: Rate) {
        // Return the selected rate and the vehicle to the caller
        val resultIntent = Intent().apply {
            putExtra(IntentExtras.EXTRA_RATE, zaeRate)
            putExtra(IntentExtras.EXTRA_VEHICLE, vehicle)
        }

        // The caller receives RESULT_RATE_SELECTED with both extras. The vehicle is the one read
        // from the start intent and may be null.
        setResult(IntentExtras.RESULT_RATE_SELECTED, resultIntent)
        finish()
    }

    /**
     * Long presses on a rate are ignored.
     */
    fun onItemLongClick(view: android.view.View, zaeRate: Any) {
        // No action needed
    }
}
