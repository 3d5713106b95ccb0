package checkout.callbacks

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** A payment screen as the general payment presenter (kind 12) reports to it. */
interface ViewListener {
    fun showLoading(show: Boolean)
    fun showError(error: ErrorMessage)
}
