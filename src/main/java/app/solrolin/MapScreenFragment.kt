package app.solrolin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.model.VehicleType
import app.parking.IntentExtras
import app.ui.callbacks.BaseFragment
import app.ui.callbacks.ButtonCallback

/**
 * The home map of the Park and Bike tabs, told apart by the vehicle type in its arguments. The map
 * itself is not written yet: the fragment shows a plain view. MainActivity hands it the activity
 * results and permission grants meant for the map.
 */
class MapScreenFragment : BaseFragment(), ButtonCallback {

    /** The tab's vehicle type from the arguments; null when none was given. */
    val vehicleType: VehicleType?
        get() = arguments?.getParcelable(IntentExtras.EXTRA_VEHICLE)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        return FrameLayout(inflater.context)
    }
}
