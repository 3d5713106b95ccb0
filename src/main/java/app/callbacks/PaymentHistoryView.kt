package app.callbacks

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** The payment history screen as its presenter sees it: the loading overlay and the error. */
interface PaymentHistoryView {
    fun setContentVisible(visible: Boolean)

    fun showError(error: ErrorMessage)
}
