/*
 * Turns a credit-card response or failure into one call on a ResponseCallback, using the
 * ErrorMessage in errorRef for erro text and thrown exceptions. Success needs an empty erro,
 * errorCode 200 and isError false. A non-200 response with no error object reports nothing.
 * Exceptions of the listed types get the localized profile-data message before the shared element
 * is passed on, and the element is mutated in place, so the Ref's holder sees each change.
 */
package callback

import app.dialog.ResponseHandler

import retrofit2.HttpException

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

class CreditCardSubscriber(
    callback: ResponseHandler,
    private val errorRef: Ref.ObjectRef<ErrorMessage>,
    private val context: Context
) : BaseObserver<CreditCardResponse>() {

    /**
     * The ResponseHandler argument is used only through its ResponseCallback interface.
     */
    private val callback: ResponseCallback = callback

    public override fun onStart() {

    }

    override fun onSuccess(response: CreditCardResponse) {
        // A non-empty erro field is forwarded to onError with its text as the user message.
        if (response.erro.isNullOrEmpty()) {

            // Example: erro null, errorCode 200 and isError false lead to onSuccess; the same
            // response with isError true leads to onError with that error.
            if (response.response?.error?.message?.errorCode == 200) {
                val error = response.response?.error ?: ErrorMessage()
                if (error.isError) {
                    return callback.onError(error)
                }

                return callback.onSuccess(response)
            }

            response.response?.error?.let {
                callback.onError(it)
            }
        } else {
            errorRef.element.message.userMessage = response.erro.orEmpty()
            callback.onError(errorRef.element)
        }
    }

    override fun onError(expection: Throwable) {
        Log.d("LoginModel", "Error $expection")
        // Other throwables are still reported, but they carry whatever userMessage errorRef
        // already held.
        if (expection is RuntimeException || expection is SocketTimeoutException || expection is HttpException || expection is IllegalStateException || expection is JSONException || expection is com.google.gson.JsonSyntaxException) {
            errorRef.element.message.userMessage = context.getString(R.string.get_data_profile_error)
        }
        callback.onError(errorRef.element)
    }
}
