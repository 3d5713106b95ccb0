package views

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/** The message screen as its presenter sees it. */
interface MessageView {
    fun showError(error: ErrorMessage)
}
