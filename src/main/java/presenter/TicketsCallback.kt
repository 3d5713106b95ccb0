package presenter

import app.observer.routeAnswer
import android.content.Context
import android.util.Log
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import com.google.gson.JsonSyntaxException
import io.reactivex.observers.DisposableObserver
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import org.json.JSONException
import retrofit2.HttpException

/**
 * Observer of a TicketsResponse request: a successful answer goes to presenter.onSuccess, an error
 * block to presenter.onFailure and a failed call to presenter.showError.
 */
class TicketsCallback(
    private val presenter: TicketPresenter,
    private val error: Ref.ObjectRef<ErrorMessage>,
    private val context: Context,
) : DisposableObserver<TicketsResponse>() {

    override fun onNext(response: TicketsResponse) {
        routeAnswer(response.erro, response.response?.error, true, { presenter.onSuccess(response) }, presenter::onFailure)
    }

    override fun onError(e: Throwable) {
        Log.e("TicketPresenter", "Error ", e)
        // Network and parsing failures get the time-out message.
        if (
            e is RuntimeException ||
            e is SocketTimeoutException ||
            e is HttpException ||
            e is IllegalStateException ||
            e is JSONException ||
            e is JsonSyntaxException
        ) {
            error.element.message.userMessage = context.getString(R.string.time_out_error)
        }
        presenter.showError(error.element)
    }

    override fun onComplete() {
    }
}
