package views

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.UserResponse

/**
 * A screen that refreshes the stored user through UserUpdatePresenter: it shows the loading state
 * the request asked for, then gets either the answer or the error to show.
 */
interface InfoView {

    fun onUserUpdated(response: UserResponse)

    fun setProgressVisible(active: Boolean)

    fun setRefreshing(active: Boolean)

    fun showError(error: ErrorMessage)
}
