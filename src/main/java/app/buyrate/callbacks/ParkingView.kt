package app.buyrate.callbacks

import br.com.renvavex.plataformamobc.data.models.response.ParkingOptionResponse
import views.ActivateParkingView

/**
 * A parking payment screen as its presenter (GeneralPaymentPresenter kind 13) reports to it: the
 * payment and rate options (ParkingOptionCallback) and the activation (ActivateParkingCallback2).
 */
interface ParkingView : ActivateParkingView {
    fun showLoading(show: Boolean)

    fun showParkingOptions(response: ParkingOptionResponse)
}
