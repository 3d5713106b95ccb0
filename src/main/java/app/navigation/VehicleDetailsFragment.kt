/*
 * Shows one vehicle's details in a dialog: a picture chosen by vehicle type, the license plate,
 * and two buttons. onCreateView inflates the layout, checks seven child views, and wraps two
 * buttons, the image and the plate text in a SearchListBinding. onViewCreated reads the Vehicle
 * from the arguments under IntentExtras.EXTRA_VEHICLE and sets the image and plate. It then
 * attaches a ClickDispatcher carrying the vehicle to one button and a ClickListener with kind 14
 * to the other.
 */
package app.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.parking.IntentExtras
import app.runnables.ClickListener
import app.ui.binding.SearchListBinding
import app.ui.listeners.ClickDispatcher
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.Vehicle

class VehicleDetailsFragment : DialogFragment() {
    var binding: SearchListBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(2131558547, container, false)
        // id always holds the view being looked up, so the exception names the first missing one.
        var id = 2131361964
        val actionButton = view.findViewById<Button>(id)
        if (actionButton != null) {
            id = 2131361982
            val closeButton = view.findViewById<Button>(id)
            if (closeButton != null) {
                id = 2131362572
                val vehicleImage = view.findViewById<AppCompatImageView>(id)
                if (vehicleImage != null) {
                    id = 2131363013
                    if (view.findViewById<TextView>(id) != null) {
                        id = 2131363031
                        if (view.findViewById<TextView>(id) != null) {
                            id = 2131363300
                            if (view.findViewById<TextView>(id) != null) {
                                id = 2131363360
                                val plateView = view.findViewById<TextView>(id)
                                if (plateView != null) {
                                    val layout = view as ConstraintLayout
                                    binding = SearchListBinding(layout, actionButton, closeButton, vehicleImage, plateView, 7)
                                    return layout
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; getResourceName turns the id into a
        // readable name.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so no view is referenced after destruction; binding!! afterwards throws.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing vehicle or type makes vehicle?.type!! throw, so callers must always supply a
        // Vehicle with a type. Type B picks the bike picture, M the motorcycle, F and D the car,
        // and any other type falls back to a fixed drawable.
        val vehicle = arguments?.getParcelable<Vehicle>(IntentExtras.EXTRA_VEHICLE)

        (binding!!.toolbar as AppCompatImageView).setImageResource(when (vehicle?.type!!) {
            "B" -> R.drawable.bike_picture
            "M" -> R.drawable.motorcycle_picture
            "F", "D" -> R.drawable.car_picture
            else -> 2131231254
        })

        (binding!!.searchField as TextView).text = vehicle!!.licensePlate
        (binding!!.list as Button).setOnClickListener(ClickDispatcher(7, this, vehicle))
        (binding!!.header as Button).setOnClickListener(ClickListener(this, 14))
    }
}
