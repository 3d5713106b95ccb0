/*
 * Turns a station response into a presenter call: a 200 code whose error is not flagged loads the
 * station, while a flagged error, a non-200 error or a thrown failure is passed to onError.
 * Failures reuse the ErrorMessage held in the shared reference, whose user text may be overwritten
 * first.
 */
package app.bike

import android.content.Context
import android.util.Log
import dialog.GeneralPaymentPresenter
import network.NetworkException
import observer.BaseObserver
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import org.json.JSONException

class LoginCallback(
    private val presenter: GeneralPaymentPresenter,
    private val errorRef: Ref.ObjectRef<*>,
    private val context: Context
) : BaseObserver<StationResponse>() {
    override fun onComplete() {}

    override fun onSuccess(responseModel: StationResponse) {
        // A non-empty erro, or a non-200 answer without an error object, ends with no presenter
        // call.
        if (responseModel.erro.isNullOrEmpty()) {
            if (responseModel.response?.error?.message?.errorCode == 200) {
                val errorMessage = responseModel.let { it.response?.error } ?: ErrorMessage()

                if (errorMessage.isError) {
                    presenter.onError(errorMessage)
                } else {
                    presenter.onStationLoaded(responseModel)
                }
            } else responseModel.response?.error?.let {
                presenter.onError(it)
            }
        }
    }

    override fun onError(expection: Throwable) {
        Log.e("LoginModel", "Error ", expection)
        // For these exception types the held message's user text is replaced with
        // login_unknown_error; any other type keeps its existing text.
        if (expection is RuntimeException || expection is SocketTimeoutException || expection is NetworkException
            || expection is IllegalStateException || expection is JSONException || expection is com.google.gson.JsonSyntaxException
        ) {
            (errorRef.element as ErrorMessage).message.userMessage =
                context.getString(R.string.login_unknown_error)
        }

        // The reference must hold an ErrorMessage, or this cast throws.
        presenter.onError(errorRef.element as ErrorMessage)
    }
}
