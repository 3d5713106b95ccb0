/*
 * Observes a login request as a BaseObserver and reports its outcome to a ResponseHandler. onNext
 * casts each item to LoginResponse, so any other item type throws ClassCastException. Errors
 * carried in the response go to onError, and only a result with errorCode 200 and no error flag
 * reaches onLoginSuccess with the whole response. onError updates the ErrorMessage given at
 * construction and reports it.
 */
package app.login

import android.util.Log

import android.content.Context
import android.text.TextUtils
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import org.json.JSONException
import app.observer.BaseObserver
import network.NetworkException as NetworkException2
import app.dialog.ResponseHandler

class LoginFallbackCallback(
    private val networkProvider: ResponseHandler,
    private val error: ErrorMessage,
    private val context: Context
) : BaseObserver() {

    private val TAG = "LoginModel"

    /**
     * Método chamado quando o recurso é ouvido.
     *
     * @param t Recurso.
     */
    override fun onNext(t: Any) {
        var response = t as LoginResponse

        // A non-empty erro, like a null response body, returns without notifying networkProvider.
        if (!TextUtils.isEmpty(response.erro)) return

        if (response.response == null) return

        // Codes other than 200, including a null anywhere along error.message, stop here; the
        // handler hears of it only when the error object is non-null.
        if (response.response?.error?.message?.errorCode != 200) {
            if (response.response?.error != null) {
                networkProvider.onError(response.response!!.error!!)
            }
            return
        }

        val error = response.response?.error ?: ErrorMessage()

        if (error.isError) {
            networkProvider.onError(error)
        } else {
            networkProvider.onLoginSuccess(response)
        }
    }

    /**
     * Método chamado se houver algum erro.
     *
     * @param e Exceção lançada.
     */
    override fun onError(e: Throwable) {

        Log.e(TAG, "Error ", e)

        if (
            e is RuntimeException
            || e is SocketTimeoutException
            || e is NetworkException2
            || e is IllegalStateException
            || e is JSONException
            || e is JsonSyntaxException
        ) {
            // Changes the constructor's ErrorMessage in place, so any other holder of that object
            // sees the new userMessage; other exception types leave it as it was.
            error.message.userMessage = context.getString(R.string.serviceError)
        }

        networkProvider.onError(error)
    }

    /**
     * Método chamado ao final da chamada para o recurso.
     */
    override fun onComplete() {

    }
}
