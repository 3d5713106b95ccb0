package presenter

import android.content.Context
import android.text.TextUtils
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
        // A non-empty erro field ends handling, and no callback fires.
        if (!TextUtils.isEmpty(response.erro)) return
        val error = response.response?.error
        // Only an error block reporting code 200 is a finished request; any other code reports
        // its error block, and without a block nothing is called.
        if (error?.message?.errorCode != 200) {
            if (error != null) presenter.onFailure(error)
            return
        }
        if (error.isError) {
            presenter.onFailure(error)
        } else {
            presenter.onSuccess(response)
        }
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
