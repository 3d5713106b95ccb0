package core

import app.observer.routeAnswer
import android.content.Context
import android.util.Log
import app.ble.BleUtil
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.PixResponse
import com.google.gson.JsonSyntaxException
import io.reactivex.observers.DisposableObserver
import irregularity.IrregularityView
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import org.json.JSONException
import retrofit2.HttpException

/**
 * Observer of the Pix request: a successful answer goes to the presenter's IrregularityView,
 * an error block or a failed call to presenter.onError.
 */
class PixResponseCallback(
    private val presenter: BleUtil,
    private val context: Context,
    private val errorMessage: Ref.ObjectRef<ErrorMessage>
) : DisposableObserver<PixResponse>() {

    override fun onNext(response: PixResponse) {
        routeAnswer(response.erro, response.response?.error, true, {
            (presenter.view as IrregularityView).showLoading(false)
            (presenter.view as IrregularityView).onPixResponse(response)
        }, presenter::onError)
    }

    override fun onError(e: Throwable) {
        Log.e("LoginModel", "Error " + e.message)
        // These exception types get the generic service error text; the error is sent either way.
        if (e is RuntimeException || e is SocketTimeoutException || e is HttpException
            || e is IllegalStateException || e is JSONException || e is JsonSyntaxException
        ) {
            errorMessage.element.message.userMessage = context.getString(R.string.serviceError)
        }
        presenter.onError(errorMessage.element)
    }

    override fun onComplete() {}
}
