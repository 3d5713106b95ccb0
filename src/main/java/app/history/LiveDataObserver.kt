/*
 * Routes a LiveData emission to one of several screens, picking the receiver by the integer kind
 * given at construction and casting the stored target to that screen's type. Kinds 0 and 1 treat
 * the emission only as a type check: they hide a loading view and then read the purchase history
 * back from the target's preference store, not from the emitted value. Kinds 2 to 6 and the
 * fallback cast the value and then ask the target to refresh itself. Kind 7 hands the raw value on
 * unchanged, so one observer class serves every registration site.
 */
package app.history

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import android.view.View
import android.widget.ProgressBar

import app.bike.BikeStationListFragment
import app.bike.FavoriteStationsFragment
import app.buycredits.CreditsFragment
import app.menu.MenuFragment
import app.pool2.ResultCallback as ValueSink
import app.ui.binding.ListScreenBinding
import app.vehicle.register.VehicleListFragment

import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse
import br.com.renvavex.plataformamobc.ui.activities.main.MainActivity

/**
 * Both the target and the value are cast at the moment of emission, so a kind that does not match
 * the target or the value's type throws ClassCastException inside onChanged rather than when the
 * observer is built.
 */
class LiveDataObserver(
	private val target: Any,
	private val kind: Int,
) : Observer<Any> {
	override fun onChanged(value: Any) {
		when (kind) {
			0 -> {
				// Only checks the type; the list shown below comes from stored preferences, so the
				// preference store must be written before this value is emitted.
				value as HistoryResponse
				val fragment = target as PurchaseHistoryFragment
				((fragment.binding!!.pager as ListScreenBinding).scrollView as ConstraintLayout).visibility = View.GONE
				fragment.appPreferenceHelper.getPurchaseHistory().let {
					// If the stored response or its purchase list is null, the loading view stays
					// hidden but the fragment's list is left as it was.
					it.response?.let { responseData ->
						responseData.purchaseHistory?.let { list ->
							fragment.purchaseHistories = list
							fragment.showHistoryList()
						}
					}
				}
			}
			1 -> {
				value as HistoryResponse
				val fragment = target as HistoryFragment
				(fragment.binding!!.progressBar as ProgressBar).visibility = View.GONE
				fragment.appPreferenceHelper.getPurchaseHistory().let {
					it.response?.let { responseData ->
						responseData.purchaseHistory?.let { list ->
							fragment.historyItems = list
							fragment.refreshList()
						}
					}
				}
			}
			2 -> {
				value as String
				(target as MenuFragment).updateBadges()
			}
			3 -> {
				value as VehicleResponse
				(target as VehicleListFragment).refreshVehicleList()
			}
			4 -> {
				value as String
				val fragment = target as CreditsFragment
				// card list is observed unless the key is "recife"
				if ("bikebh" != "recife")
					fragment.observeCardList()
			}
			5 -> {
				value as StationResponse
				(target as BikeStationListFragment).setupSearch()
			}
			6 -> (target as FavoriteStationsFragment).let { fragment ->
				(value as StationResponse).let { favoriteStationResponse ->
					fragment.setLoading(false)
					fragment.onStationsLoaded(favoriteStationResponse)
				}
			}
			// Forwards the emitted value as is, with no cast, to the sink's accept.
			7 -> (target as ValueSink).accept(value)
			else -> {
				// Any kind outside 0 to 7 lands here and expects a MainActivity target.
				value as String
				(target as MainActivity).updateBadges()
			}
		}
	}
}
