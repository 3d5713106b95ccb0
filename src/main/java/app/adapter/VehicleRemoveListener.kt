/*
 * Handles a click on a vehicle in the list owned by VehicleListFragment. Action 1 deletes the
 * vehicle at once; action 0 opens VehicleDetailsFragment as a dialog for it. The list fragment is
 * read from the adapter's listener.
 */
package app.adapter

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.navigation.VehicleDetailsFragment
import app.parking.HistoryViewModel
import app.parking.IntentExtras
import app.ui.dispatch.DispatchTask
import app.vehicle.register.VehicleListFragment
import br.com.renvavex.plataformamobc.data.models.Vehicle

class VehicleRemoveListener private constructor(
    private val action: Int,
    private val owner: MultiViewAdapter,
    private val vehicle: Vehicle
) : View.OnClickListener {
    /**
     * The three-argument form selects the immediate delete.
     */
    constructor(owner: MultiViewAdapter, spaces: Int, vehicle: Vehicle) : this(
        action = 1, // DispatchTask
        owner = owner,
        vehicle = vehicle
    )
    constructor(owner: MultiViewAdapter, vehicle: Vehicle) : this(
        action = 0, // DialogFragment
        owner = owner,
        vehicle = vehicle
    )

    override fun onClick(v: View?) {
        when(action) {
            1 -> {
                val f = owner.listener as VehicleListFragment
                val manager = f.requireActivity().supportFragmentManager
                // Pops at most one back stack entry, and only when one exists.
                if (manager.backStackEntryCount > 0) {
                    manager.popBackStack()
                }
                // The ViewModel is scoped to the activity, so the deletion goes through the same
                // HistoryViewModel that other fragments of that activity share.
                val vm = ViewModelProvider(f.requireActivity())[HistoryViewModel::class.java]
                vm.deleteVehicle(vehicle)
                // DispatchTask runs on the UI thread after the delete has been requested.
                f.mainActivity.runOnUiThread(DispatchTask(f.mainActivity))
            }
            else -> {
                val f = owner.listener as VehicleListFragment
                val fm = f.parentFragmentManager
                VehicleDetailsFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable(IntentExtras.EXTRA_VEHICLE, vehicle)
                    }
                    // Targeting the list fragment with its requestCode routes the dialog's result
                    // back to VehicleListFragment.
                    setTargetFragment(f, f.requestCode)
                    targetFragment
                    show(fm, "Remove_vehicle")
                }
            }
        }
    }

}
