package app.ui.ticket

import android.content.Context
import app.observer.failureMessage
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import presenter.TicketPresenter

/**
 * The account request's data source that the component hands to its presenter; the presenter only
 * needs it set.
 */
class SyncService {

    /**
     * A tickets request failed before its answer could be read: [callback] shows [error], or the
     * connection message when the network failed.
     */
    fun handleError(context: Context, throwable: Throwable, error: ErrorMessage, callback: TicketPresenter) {
        callback.showError(failureMessage(throwable, context, error))
    }
}
