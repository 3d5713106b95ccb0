package app.history

import android.content.Context
import app.observer.failureMessage
import app.parking.TimerHelper
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import callback.ResponseCallback
import history.HistoryInteractor

/**
 * The trip history's data source that the component hands to its presenter; the presenter only
 * needs it set. Its history observers report a failed call through [handleError].
 */
class HistoryRepo : HistoryInteractor {

    companion object {
        /**
         * Tells [listener] why a history call failed: no connection for a network failure, the
         * observer's prepared [error] otherwise (the generic message when it has none).
         */
        @JvmStatic
        fun handleError(repo: HistoryRepo, context: Context, e: Throwable, error: ErrorMessage?, listener: ResponseCallback) {
            val prepared = error?.takeUnless { it.message.userMessage.isNullOrEmpty() } ?: TimerHelper.createEmptyMessage(context)
            listener.onError(failureMessage(e, context, prepared))
        }
    }
}
