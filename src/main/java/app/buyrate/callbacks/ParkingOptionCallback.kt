/*
 * Receives the parking-options response as an RxJava observer and either shows the options on the
 * ParkingView or reports an ErrorMessage through the handler. Options appear only when erro is
 * empty, the nested code is 200 and isError is false; loading is switched off just before they are
 * shown. Unlike the activation observers, a non-empty erro is replaced with the generic
 * server-error text.
 */
package app.buyrate.callbacks

import android.util.Log
import android.content.Context
import app.dialog.ResponseHandler
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ParkingOptionResponse
import retrofit2.HttpException as NetworkException2
import io.reactivex.observers.DisposableObserver
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import org.json.JSONException

class ParkingOptionCallback(
    private val presenter: ResponseHandler,
    private val errormsg: Ref.ObjectRef<ErrorMessage>,
    val context: Context
) : DisposableObserver<ParkingOptionResponse>() {

    override fun onNext(response: ParkingOptionResponse) {
        if(response.erro.isNullOrEmpty()){
            if(response.response?.error?.message?.errorCode == 200){
            val erro  = response.response?.error ?: ErrorMessage()
            // Code 200 with isError set still counts as a failure; the success path requires
            // presenter.view to be a ParkingView.
            if(erro.isError)
                presenter.onError(erro)
            else{
                (presenter.view as ParkingView).showLoading(false)
                (presenter.view as ParkingView).showParkingOptions(
                    response
                )
            }
            }else{
                // A non-200 code with a null error object reports nothing.
                response.response?.error?.let {
                    presenter.onError(it)
                }
            }
        }else{
            // The erro text itself is discarded here; only the generic message reaches the shared
            // ErrorMessage.
            errormsg.element.message.userMessage = context.getString(R.string.csc_text_server_error)
            presenter.onError(errormsg.element)
        }
    }

    /**
     * Listed throwables get the server-error text, while any other type keeps the current
     * userMessage; onError runs in every case.
     */
    override fun onError(e: Throwable) {
        Log.d("LoginModel", "Error $e")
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
