/*
 * Receives the result of an activate-parking request as an RxJava observer and sends it either to
 * the ParkingView or to the handler's onError. Activation is shown only when the top-level erro
 * text is empty, the nested error code is 200 and that error is not flagged isError. Stream
 * failures and erro text are written into the ErrorMessage inside errormsg, so whoever holds that
 * Ref sees the mutated object.
 */
package app.buyrate.callbacks

import android.util.Log
import android.content.Context
import app.dialog.ResponseHandler
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse
import retrofit2.HttpException as NetworkException2
import io.reactivex.observers.DisposableObserver
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import org.json.JSONException

class ActivateParkingCallback2(
    private val presenter: ResponseHandler,
    private val errormsg: Ref.ObjectRef<ErrorMessage>,
    val context: Context
) : DisposableObserver<ActivateParkingResponse>() {
    override fun onNext(response: ActivateParkingResponse) {
        // An absent or empty erro string means no error was reported at the top level, so the
        // nested response decides the outcome.
        if (response.erro.isNullOrEmpty()) {
            if(response.response?.error?.message?.errorCode == 200){
                val erro = response.response?.error ?: ErrorMessage()

                // Even with code 200, a set isError flag routes to onError; otherwise
                // presenter.view must be a ParkingView or the cast throws.
                if (erro.isError)
                    presenter.onError(erro)
                else {
                    (presenter.view as ParkingView).showActivation(
                        response
                    )
                }
            }else{
                // Under a non-200 code with a null error object, nothing is reported: neither
                // onError nor showActivation runs.
                response.response?.error?.let {
                    presenter.onError(it)
                }
            }
        } else {
            // Mutates the shared ErrorMessage in place instead of building a new one.
            errormsg.element.message.userMessage = response.erro.orEmpty()
            presenter.onError(errormsg.element)
        }
    }


    override fun onError(e: Throwable) {
        Log.d("LoginModel", "Error $e")
        // Only these types get the generic server-error text; any other Throwable keeps the
        // existing userMessage, but onError is still called.
        if (e is RuntimeException
            || e is SocketTimeoutException
            || e is NetworkException2
            || e is IllegalStateException
            || e is JSONException
            || e is com.google.gson.JsonSyntaxException)
            errormsg.element.message.userMessage = context.getString(R.string.csc_text_server_error)
        presenter.onError(errormsg.element)
    }

    override fun onComplete() {

    }
}
