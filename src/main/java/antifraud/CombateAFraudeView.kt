package antifraud

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/**
 * The screen of the document and face checks: the fraud-check presenter turns its loading state
 * on and off and shows request errors on it.
 */
interface CombateAFraudeView {

    fun showLoading(show: Boolean)

    fun showError(error: ErrorMessage)
}
