package elderly

import br.com.renvavex.plataformamobc.data.models.ErrorMessage

/**
 * The elderly-card screen as its request sees it: a request that needed a new session is sent
 * again once the session is back.
 */
interface ElderlyView {

    fun resend(retry: Boolean)

    fun showError(error: ErrorMessage)

    fun showLoading(loading: Boolean)
}
