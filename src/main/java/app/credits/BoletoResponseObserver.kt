/*
 * Turns the result of a boleto request into exactly one callback on the BleUtil it was given:
 * onBoletoResponse for a clean reply, otherwise onError with an ErrorMessage. onSuccess checks the
 * reply's nested error code and isError flag. onError may rewrite the user message of the shared
 * errorHolder before passing it on.
 */
package app.credits

import android.content.Context
import android.util.Log
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.BoletoResponse
import kotlin.jvm.internal.Ref
import network.NetworkException
import observer.BaseObserver
import org.json.JSONException
import app.ble.BleUtil
import java.net.SocketTimeoutException

class BoletoResponseObserver constructor(
    private val boletoPresenter: BleUtil,
    private val errorHolder: Ref.ObjectRef<ErrorMessage>,
    private val context: Context
) :
    BaseObserver<BoletoResponse>() {
    override fun onSuccess(response: BoletoResponse) {
        response.let {
            // A response with a nonempty erro is sent to onError.
            if (it.erro.isNullOrEmpty()) {
                // This safe-call chain can equal 200 only when response, error and message are all
                // non-null. isError then decides the outcome: for example, code 200 with isError
                // false reaches onBoletoResponse.
                if (it.response?.error?.message?.errorCode == 200) {
                    val apiError = it.response?.error ?: ErrorMessage()
                    if (apiError.isError) {
                        boletoPresenter.onError(apiError)
                    } else {
                        boletoPresenter.onBoletoResponse(it)
                    }
                } else {
                    it.response?.error?.let { error ->
                        boletoPresenter.onError(error)
                    }
                }
            } else {
                // The reply's own error is preferred; the held error is used only when the reply
                // carries none.
                boletoPresenter.onError(it.response?.error ?: errorHolder.element)
            }
        }
    }

    override fun onError(expection: Throwable) {
        Log.e("LoginModel", "Error ", expection)

        // IllegalStateException and Gson's JsonSyntaxException are already RuntimeExceptions, so
        // the extra tests add only SocketTimeoutException, JSONException and NetworkException. Any
        // other throwable passes the held error through unchanged.
        if (expection is RuntimeException || expection is SocketTimeoutException || expection is NetworkException || expection is IllegalStateException
            || expection is JSONException || expection is com.google.gson.JsonSyntaxException
        ) {
            // Requires the held error's message to be non-null. Because the holder is shared, this
            // overwrites the text for every later user of it.
            errorHolder.element.message!!.userMessage = context.getString(R.string.message_default)
        }
        boletoPresenter.onError(errorHolder.element)
    }

    override fun onComplete() {
    }
}
