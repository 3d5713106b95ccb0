/*
 * An RxJava observer that turns a TicketsResponse stream into calls on a RallaZoListener. Each
 * emitted response is classified by its erro text, its error code and its error flag. A stream
 * failure always reports the ErrorMessage supplied at construction. That same instance is also the
 * fallback for malformed responses.
 */
package app.rallazo

import android.util.Log
import app.listener.RallaZoListener
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import io.reactivex.observers.DisposableObserver
import org.json.JSONException
import retrofit2.HttpException
import java.net.SocketTimeoutException

class RallaZoCallback(private val listener: RallaZoListener, private val errorMessage: ErrorMessage) : DisposableObserver<TicketsResponse>() {

    /**
     * Completion needs no handling, because each result is already reported in onNext.
     */
    override fun onComplete() = Unit

    override fun onNext(response: TicketsResponse) {
        // A non-empty erro field reports the general error message to the listener.
        if (response.erro.isNullOrEmpty()) {
            // A code of 200 alone does not mean success; the isError flag decides. For example,
            // code 200 with isError true goes to onError(error).
            if (response.response?.error?.message?.errorCode == 200) {
                val error = response.response?.error
                if (error?.isError!!) {
                    listener.onError(error)
                } else {
                    listener.onSuccess(response)
                }
            } else {
                // A non-200 code reports the error object when present; otherwise the general
                // error message.
                val error = response.response?.error
                if (error != null) {
                    listener.onError(error)
                } else {
                    listener.onError(errorMessage)
                }
            }
        } else {
            listener.onError(errorMessage)
        }
    }

    /**
     * The shared errorMessage is modified in place, so the retry text stays on it for any later
     * report that uses the same object.
     */
    override fun onError(expection: Throwable) {
        Log.d("RallaZoModel", "Error $expection")
        // Runtime, timeout, HTTP and JSON parsing failures get the retry prompt. Any other
        // throwable keeps the message the object already holds.
        if (expection is RuntimeException
            || expection is SocketTimeoutException
            || expection is HttpException
            || expection is IllegalStateException
            || expection is JSONException
            || expection is com.google.gson.JsonSyntaxException) {
            errorMessage.message.userMessage = "Por favor, tente novamente!"
        }

        // The listener is told of every failure, whether or not the message was replaced.
        listener.onError(errorMessage)
    }
}
