/*
 * Routes a login response either to ResponseHandler.onLoginSuccess or to its onError. A response
 * whose erro field has text is ignored. Otherwise the nested error, or a fresh ErrorMessage when
 * it is absent, decides through isError. Stream failures are logged and reported through the
 * constructor's ErrorMessage, and for the listed exception types its userMessage is first replaced
 * with a fixed Portuguese retry prompt.
 */
package app.login

import android.util.Log
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import app.dialog.ResponseHandler
import network.NetworkException
import observer.BaseObserver
import java.net.SocketTimeoutException
import org.json.JSONException

class LoginErrorObserver(
    private val callback: ResponseHandler,
    private val errorMessage: ErrorMessage): BaseObserver<LoginResponse>() {
    override fun onNext(login: LoginResponse) {
        if (login.erro.isNullOrEmpty()) {
            // A missing nested error becomes a default ErrorMessage, so success then depends on
            // that object's default isError value.
            val errorMessage = login.response?.error ?: ErrorMessage()
            if (errorMessage.isError) {
                callback.onError(errorMessage)
            } else {
                callback.onLoginSuccess(login)
            }
        }
    }

    override fun onComplete() {}

    override fun onError(expection: Throwable) {
        Log.e("LoginModel", "Error ",expection)
        val userMessage = "Por favor, tente novamente!"
        if (expection is RuntimeException ||
            expection is SocketTimeoutException ||
            expection is NetworkException ||
            expection is IllegalStateException ||
            expection is JSONException ||
            expection is com.google.gson.JsonSyntaxException) {
            errorMessage.message.userMessage = userMessage
        }
        callback.onError(errorMessage)
    }
}
