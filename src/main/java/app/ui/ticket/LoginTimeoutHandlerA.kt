/*
 * Observer that routes each emitted TicketsResponse to a TicketPresenter call. On a stream error
 * it may replace the user message in the shared error holder before passing that holder to
 * showError.
 */
package app.ui.ticket

import android.util.Log
import android.content.Context
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import network.NetworkException
import app.observer.BaseObserver
import org.json.JSONException
import presenter.TicketPresenter

class LoginTimeoutHandlerA(val callback: TicketPresenter, val errorRef: Ref.ObjectRef<ErrorMessage>,
    val context: Context) : BaseObserver() {
    override fun onComplete() {}

    override fun onNext(response: Any) {
        response as TicketsResponse
        val erro = response.erro
        // A non-empty erro string skips every presenter call. Example: with an empty erro and
        // errorCode 200, isError false calls onSuccess, and isError true calls showError.
        if (erro == null || erro.isEmpty()) {
            // Only an error block reporting code 200 is treated as a finished request
            if (response.response?.error?.message?.errorCode == 200) {
                val errorMessage = response.response?.error ?: ErrorMessage()
                if (errorMessage.isError) {
                    callback.showError(errorMessage)
                    return
                }
                callback.onSuccess(response)
                return
            }
            // Here the code is not 200, so an existing error block goes to onFailure rather than
            // showError.
            response.response?.error?.let { callback.onFailure(it) }
        }
    }

    override fun onError(expection: Throwable) {
        Log.e("LoginModel", "Error ", expection)
        // Network and parsing failures get the time-out message
        if (expection is java.lang.RuntimeException || expection is SocketTimeoutException
            || expection is NetworkException
            || expection is IllegalStateException
            || expection is JSONException
            || expection is com.google.gson.JsonSyntaxException) {
            // Writes into the object the shared Ref holds, so its creator sees the new text; a
            // null message makes the double-bang throw. A plain IOException skips this and keeps
            // the old text.
            errorRef.element.message!!.userMessage = context.getString(R.string.time_out_error)
        }
        // Runs for every error, whether or not the message was replaced.
        callback.showError(errorRef.element)
    }
}
