package app.vehicle.register

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse

/** A screen that sends a vehicle request: its progress, its error, or the vehicles it got back. */
interface VehicleView {

    fun onVehicleResponse(vehicleResponse: VehicleResponse)

    fun showError(error: ErrorMessage)

    fun showLoading(loading: Boolean)
}
