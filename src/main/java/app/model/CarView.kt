/*
 * Groups a vehicle with its inflater, parent, callbacks and preference store. Car listeners read
 * owner.vehicle at click time, so reassigning it changes what they send.
 */
package app.model

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import app.solrolin.MapScreenFragment
import preferences.AppPreferenceHelper as PreferenceStore
import app.ui.callbacks.ButtonCallback
import br.com.renvavex.plataformamobc.data.models.Vehicle

data class CarView(var inflater: LayoutInflater, var vehicle: Vehicle,
                        var viewGroup: ViewGroup,
                        var buttonCallback: ButtonCallback,
                        var mapsFragment: MapScreenFragment,
                        var appPreferenceHelper: PreferenceStore) {

    /**
     * Not set by the constructor; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
}
