/*
 * Routes a debit reply delivered through BaseObserver to RequestPresenter, with onDebitLoaded for
 * a clean reply and onError otherwise. In onSuccess, failing replies fall back to a new, empty
 * ErrorMessage rather than the shared errorHolder. Only onError uses the holder, after possibly
 * rewriting its user message.
 */
package app.credits

import android.util.Log
import app.fingerprint.RequestPresenter
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import kotlin.jvm.internal.Ref
import network.NetworkException
import observer.BaseObserver
import org.json.JSONException
import java.net.SocketTimeoutException

class DebitResponseObserverAlt constructor(
    private val debitPresenter: RequestPresenter,
    private val errorHolder: Ref.ObjectRef<ErrorMessage>
) :
    BaseObserver<DebitoResponse>() {
    override fun onSuccess(response: DebitoResponse) {
        response.let {
            // A nonempty erro is reported as an error.
            if (it.erro.isNullOrEmpty()) {
                // Code 200 guarantees response, error and message are non-null; isError then
                // chooses between onError and onDebitLoaded.
                if (it.response?.error?.message?.errorCode == 200) {
                    val apiError = it.response?.error ?: ErrorMessage()
                    if (apiError.isError) {
                        debitPresenter.onError(apiError)
                    } else {
                        debitPresenter.onDebitLoaded(it)
                    }
                } else {
                    // Non-200 with a null error reports a default error.
                    debitPresenter.onError(it.response?.error ?: ErrorMessage())
                }
            } else {
                // The erro branch, like the non-200 one, never touches the held error, so a
                // message set on it in onError is not seen here.
                debitPresenter.onError(it.response?.error ?: ErrorMessage())
            }
        }
    }

    override fun onError(expection: Throwable) {
        Log.e("LoginModel", "Error ", expection)

        // RuntimeException already covers IllegalStateException and JsonSyntaxException;
        // SocketTimeoutException, JSONException and NetworkException widen the match.
        if (expection is RuntimeException || expection is SocketTimeoutException || expection is NetworkException || expection is IllegalStateException
            || expection is JSONException || expection is com.google.gson.JsonSyntaxException
        ) {
            // Requires the held message to be non-null. This fixed retry text replaces whatever
            // text the holder had.
            errorHolder.element.message!!.userMessage = "Por favor, tente novamente!"
        }

        // Every throwable reaches the presenter, whether or not the message was rewritten above.
        debitPresenter.onError(errorHolder.element)
    }

    override fun onComplete() {
    }
}
