/*
 * Routes a credit-card response or failure to a ResponseCallback, reporting failures through the
 * shared ErrorMessage held in errorRef. onSuccess treats a non-empty erro as a failure, accepts
 * only errorCode 200 without isError, and otherwise forwards the nested error if there is one.
 * onError logs the throwable, swaps in a localized message for common network and parsing
 * exceptions, and then always reports errorRef's element.
 */
package callback

import retrofit2.HttpException as q_2

import android.content.Context
import android.util.Log

import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.CreditCardResponse

import java.net.SocketTimeoutException

import callback.ResponseCallback

import kotlin.jvm.internal.Ref

import org.json.JSONException

import observer.BaseObserver

class CreditCardLoginCallback(
    private val callback: ResponseCallback,
    private val errorRef: Ref.ObjectRef<ErrorMessage>,
    private val context: Context
) : BaseObserver<CreditCardResponse>() {

    override fun onStart() {

    }

    override fun onSuccess(response: CreditCardResponse) {
        // A non-empty erro field is forwarded to onError with its text as the user message.
        if (response.erro.isNullOrEmpty()) {

            // A different code, or a missing response or error, falls through to the branch below.
            if (response.response?.error?.message?.errorCode == 200) {
                val error = response.response?.error ?: ErrorMessage()
                if (error.isError) {
                    return callback.onError(error)
                }

                return callback.onSuccess(response)
            }

            // If the nested error is null, neither callback method is called, so the caller gets
            // no result.
            response.response?.error?.let {
                callback.onError(it)
            }
        } else {
            // The element is changed in place, so whoever holds the Ref sees the same message.
            errorRef.element.message.userMessage = response.erro.orEmpty()
            callback.onError(errorRef.element)
        }
    }

    override fun onError(expection: Throwable) {
        Log.d("LoginModel", "Error $expection")
        if (expection is RuntimeException || expection is SocketTimeoutException || expection is q_2 || expection is IllegalStateException || expection is JSONException || expection is com.google.gson.JsonSyntaxException) {
            errorRef.element.message.userMessage = context.getString(R.string.get_data_profile_error)
        }
        callback.onError(errorRef.element)
    }
}
