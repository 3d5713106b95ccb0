/*
 * Maps a parking-activation response or stream error onto a RequestCallback. onNext ignores
 * responses whose erro field is non-empty. Otherwise the nested error decides: code 200 leads to
 * success or failure through isError, and any other error that is present is reported as a
 * failure. onError edits the ErrorMessage in the shared errorHolder before passing it to
 * onFailure.
 */
package app.buyrate.callbacks

import android.util.Log

import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ActivateParkingResponse

import com.google.gson.JsonSyntaxException

import java.net.SocketTimeoutException

import kotlin.jvm.internal.Ref

import network.NetworkException as NetworkException2

import observer.BaseObserver

import org.json.JSONException

import results.RequestCallback

class ActivateParkingRetryCallback(
    val callback: RequestCallback,
    val errorHolder: Ref.ObjectRef<ErrorMessage>
) : BaseObserver<ActivateParkingResponse>() {

    override fun onComplete() {
    }

    override fun onNext(response: ActivateParkingResponse) {
        if (response.erro.isNullOrEmpty()) {
            response.response?.also {
                // Code 200 with isError false is the only route to onSuccess; the return stops the
                // fall-through, so a code-200 error is never reported twice.
                if (it.error?.message?.errorCode == 200) {
                    val error = response.response?.error ?: ErrorMessage()
                    if (error.isError) callback.onFailure(error)
                    else callback.onSuccess(response)
                    return
                }
            }
            // Reached for a null response or a non-200 code; if the error object is also null,
            // nothing is called.
            response.response?.error?.also { callback.onFailure(it) }
        }
    }

    override fun onError(expection: Throwable) {
        Log.d("LoginModel", "Error $expection")

        when {
            expection is RuntimeException ||
                    expection is SocketTimeoutException ||
                    expection is NetworkException2 ||
                    expection is IllegalStateException ||
                    expection is JSONException ||
                    expection is JsonSyntaxException -> {
                // Only these types get the fixed user message, and message must already be
                // non-null for the !! to pass.
                errorHolder.element.message!!.userMessage = "Por favor, tente novamente!"
            }
        }

        callback.onFailure(errorHolder.element)
    }

}
