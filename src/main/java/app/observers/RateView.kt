package app.observers

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ReleaseBikeResponse

/**
 * A screen that releases a bike through ReleaseBikePresenter: it shows the request in flight, then
 * gets either the answer or the error to show.
 */
interface RateView {
    fun onReleaseBikeSuccess(releaseBikeResponse: ReleaseBikeResponse)

    fun onError(error: ErrorMessage)

    fun showLoading(show: Boolean)

    fun showEmptyState(show: Boolean)
}
