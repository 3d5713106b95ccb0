/*
 * Turns the result of a parking-activation request into at most one call on a RequestCallback.
 * onNext accepts a response only when its erro field is null or empty, then chooses success or
 * failure from the nested error's errorCode and isError flag. onError changes the ErrorMessage
 * held in errorHolder and forwards that same instance as the failure.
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

class ActivateParkingCallback(
    val callback: RequestCallback,
    val errorHolder: Ref.ObjectRef<ErrorMessage>
) : BaseObserver<ActivateParkingResponse>() {

    override fun onComplete() {
    }

    override fun onNext(response: ActivateParkingResponse) {
        if (response.erro.isNullOrEmpty()) {
            val rootResponse = response.response

            // Code 200 with isError false is the only path to onSuccess; code 200 with isError
            // true goes to onFailure. A null response, or an error with another code, falls to the
            // else branch.
            if (rootResponse != null && rootResponse.error?.message?.errorCode == 200) {
                val errorMessage = response.response?.error ?: ErrorMessage()
                if (errorMessage.isError)
                    callback.onFailure(errorMessage)
                else
                    callback.onSuccess(response)
            } else {
                // If the error object is null too, no callback fires for this response.
                response.response?.error?.also { callback.onFailure(it) }
            }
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
                // The !! requires message to be non-null whenever one of these types arrives; any
                // other throwable passes the holder on unchanged.
                errorHolder.element.message!!.userMessage = "Por favor, tente novamente!"
            }
        }

        callback.onFailure(errorHolder.element)
    }

}
