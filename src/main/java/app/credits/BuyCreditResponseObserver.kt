/*
 * Routes the result of a credit purchase to GeneralPaymentPresenter. onSuccess calls
 * onBuyCreditResponse only for a reply with no erro, error code 200 and isError false. Every other
 * reply and every failed call ends in onError, with either the reply's own error or the shared
 * errorHolder's element.
 */
package app.credits

import android.util.Log
import dialog.GeneralPaymentPresenter
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.BuyCreditResponse
import kotlin.jvm.internal.Ref
import network.NetworkException
import observer.BaseObserver
import org.json.JSONException
import java.net.SocketTimeoutException

class BuyCreditResponseObserver constructor(
    private val presenter: GeneralPaymentPresenter,
    private val errorHolder: Ref.ObjectRef<ErrorMessage>
) :
    BaseObserver<BuyCreditResponse>() {
    override fun onSuccess(response: BuyCreditResponse) {
        response.let {
            // A nonempty erro goes to the presenter as the held error.
            if (it.erro.isNullOrEmpty()) {
                // Reaching 200 needs response, error and message to be non-null. A 200 reply can
                // still be rejected through its isError flag.
                if (it.response?.error?.message?.errorCode == 200) {
                    // The 200 check above already proved response and error are non-null, so
                    // the elvis default is never taken.
                    val apiError = it.response!!.error ?: ErrorMessage()
                    if (apiError.isError) {
                        presenter.onError(apiError)
                    } else {
                        presenter.onBuyCreditResponse(it)
                    }
                } else {
                    // A non-200 response with no error falls back to the held error.
                    val error = it.response?.error
                    if (error != null) {
                        presenter.onError(error)
                    } else {
                        presenter.onError(errorHolder.element)
                    }
                }
            } else {
                // Unlike the boleto observer, this path ignores any error inside the reply and
                // always sends the held one.
                presenter.onError(errorHolder.element)
            }
        }
    }

    override fun onError(expection: Throwable) {
        Log.e("LoginModel", "Error ", expection)

        // IllegalStateException and JsonSyntaxException are RuntimeExceptions already; the listed
        // checked types are what widen the match.
        if (expection is RuntimeException || expection is SocketTimeoutException || expection is NetworkException || expection is IllegalStateException
            || expection is JSONException || expection is com.google.gson.JsonSyntaxException
        ) {
            // Sets a fixed retry text and requires message to be non-null. The change stays on the
            // shared holder for later errors.
            errorHolder.element.message!!.userMessage = "Por favor, tente novamente!"
        }

        // Called for every throwable, whether or not the message was rewritten above.
        presenter.onError(errorHolder.element)
    }

    override fun onComplete() {
    }
}
