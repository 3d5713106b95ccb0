package app.buyrate.callbacks

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** A parking payment screen as its presenter (GeneralPaymentPresenter kind 13) reports to it. */
interface ParkingView {
    fun showLoading(show: Boolean)
    fun showError(error: ErrorMessage)
}
