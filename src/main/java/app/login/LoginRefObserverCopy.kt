/*
 * Sends a login response to ResponseHandler as either success or error, based on the nested
 * error's isError flag (a default ErrorMessage stands in when it is missing). A response with text
 * in erro is dropped. Failures are logged, and then the ErrorMessage that the shared Ref.ObjectRef
 * points to at that moment is reported, with its userMessage set to a fixed retry text for the
 * listed exception types.
 */
package app.login

import android.util.Log
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.LoginResponse
import app.dialog.ResponseHandler
import network.NetworkException
import observer.BaseObserver
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import org.json.JSONException

class LoginRefObserverCopy(
    private val callback: ResponseHandler,
    private val errorRef: Ref.ObjectRef<ErrorMessage>): BaseObserver<LoginResponse>() {
    override fun onNext(login: LoginResponse) {
        if (login.erro.isNullOrEmpty()) {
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
            // Writes into whatever object the ref holds now, so every holder of the same
            // ErrorMessage instance sees this text.
            errorRef.element.message.userMessage = userMessage
        }
        callback.onError(errorRef.element)
    }
}
