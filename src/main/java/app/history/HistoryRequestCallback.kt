package app.history

import android.content.Context
import android.util.Log
import app.dialog.ResponseHandler
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.RootResponse
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import com.google.gson.JsonSyntaxException
import io.reactivex.observers.DisposableObserver
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import org.json.JSONException
import retrofit2.HttpException

/**
 * Observer of the history requests: [kind] 0 is the usage history (HistoryResponse), 1 the
 * stations' usage history, 2 the stations' purchase history. A response marked as an error goes
 * to the presenter's onError; any other reaches the history view.
 */
class HistoryRequestCallback(
    private val presenter: ResponseHandler,
    private val kind: Int,
    private val error: Ref.ObjectRef<ErrorMessage>,
    private val context: Context
) : DisposableObserver<Any>() {

    override fun onNext(t: Any) {
        val payload: RootResponse? = when (kind) {
            0 -> (t as HistoryResponse).response
            1 -> (t as StationHistoryResponse).response
            else -> (t as StationPurchaseHistoryResponse).response
        }
        val responseError = payload?.error
        if (responseError != null && responseError.isError) {
            presenter.onError(responseError)
            return
        }
        val view = presenter.view as HistoryView
        view.setLoading(false)
        when (kind) {
            0 -> view.onHistoryLoaded(t as HistoryResponse)
            1 -> view.onStationHistoryLoaded(t as StationHistoryResponse)
            else -> view.onPurchaseHistoryLoaded(t as StationPurchaseHistoryResponse)
        }
    }

    override fun onError(e: Throwable) {
        Log.d("HistoryModel", "Error $e")
        // These exception types get the generic service error text; the shared error is then sent
        // either way.
        if (
            e is RuntimeException
            || e is SocketTimeoutException
            || e is HttpException
            || e is IllegalStateException
            || e is JSONException
            || e is JsonSyntaxException
        ) {
            error.element.message.userMessage = context.getString(R.string.serviceError)
        }
        presenter.onError(error.element)
    }

    override fun onComplete() {
    }
}
