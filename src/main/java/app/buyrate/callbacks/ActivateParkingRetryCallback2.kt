/*
 * Handles the activate-parking response for the retry path as an RxJava observer, taking the same
 * decisions as ActivateParkingCallback2. A response reaches showActivation only with empty erro
 * text, nested code 200 and isError false. Other outcomes either report an ErrorMessage through
 * presenter.onError or, when the nested error is null, report nothing. Text is written into the
 * ErrorMessage shared through the errormsg Ref.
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

class ActivateParkingRetryCallback2(
    private val presenter: ResponseHandler,
    private val errormsg: Ref.ObjectRef<ErrorMessage>,
    private val context: Context
) : DisposableObserver<ActivateParkingResponse>() {

    override fun onNext(response: ActivateParkingResponse) {
        if (response.erro.isNullOrEmpty()) {
            // The code check only matches when the whole chain is non-null, so the fallback on the
            // next line stays unused once this passes.
            if(response.response?.error?.message?.errorCode == 200){
                val erro = response.response?.error ?: ErrorMessage()
                if (erro.isError)
                    presenter.onError(erro)
                else {
                    (presenter.view as ParkingView).showActivation(
                        response
                    )
                }
            }else{
                // With a non-200 code and no error object, the call ends silently.
                response.response?.error?.let {
                    presenter.onError(it)
                }
            }
        } else {
            // Copies the server's erro text into the shared ErrorMessage that the caller can also
            // read.
            errormsg.element.message.userMessage = response.erro.orEmpty()
            presenter.onError(errormsg.element)
        }
    }


    override fun onError(e: Throwable) {
        Log.d("LoginModel", "Error $e")
        // RuntimeException and the other listed types get the generic server-error text; other
        // throwables are passed on with whatever userMessage was already set.
        if (e is RuntimeException
            || e is SocketTimeoutException
            || e is NetworkException2
            || e is IllegalStateException
            || e is JSONException
            || e is com.google.gson.JsonSyntaxException)
            errormsg.element.message.userMessage = context.getString(R.string.csc_text_server_error)
        presenter.onError(errormsg.element)
    }

    /**
     * All results are handled in onNext, so completion needs no work.
     */
    override fun onComplete() {

    }
}
