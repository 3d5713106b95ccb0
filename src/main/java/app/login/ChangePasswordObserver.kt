/*
 * Turns the result of a change-password request into UI feedback on the NewPasswordActivity behind
 * the presenter. onNext acts only when the response's erro field is null or empty. It then needs a
 * nested error code of 200 before it looks at isError. On success it shows an OK dialog whose
 * callback finishes the activity; any other outcome forwards the nested error to the presenter.
 * onError logs the throwable, sets a localized text for the listed exception types, and reports
 * the constructor's ErrorMessage.
 */
package app.login

import android.content.Context
import android.util.Log
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ChangePasswordResponse
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import app.parking.AppUtils
import network.NetworkException
import observer.BaseObserver
import app.fingerprint.RequestPresenter
import java.net.SocketTimeoutException
import org.json.JSONException

class ChangePasswordObserver(
    private val callback: RequestPresenter,
    private val errorMessage: ErrorMessage,
    private val context: Context
) : BaseObserver<ChangePasswordResponse>() {
    override fun onNext(response: ChangePasswordResponse) {
        // When erro holds text, nothing happens at all: no callback runs and the loading state is
        // left as it was.
        if (response.erro.isNullOrEmpty()) {
            val errorCode = response.response?.error?.message?.errorCode
            // A null anywhere in the response, error or message chain gives a null code, which
            // falls to the else branch just like any code other than 200.
            if (errorCode != null && errorCode == 200) {
                val errorMessage = response.response?.error ?: ErrorMessage()
                if (errorMessage.isError) {
                    callback.onError(errorMessage)
                } else {
                    (callback.view as NewPasswordActivity).setLoadingVisible(false)
                    // If the nested error is null, no dialog is built, so the activity stays open
                    // with loading already hidden.
                    response.response?.error?.let {
                        AppUtils.createOkDialogWithCallback(
                            callback.view as NewPasswordActivity,
                            it,
                            NewPasswordFinishAction(callback.view as NewPasswordActivity, 1)
                        )
                    }?.show()
                }
            } else {
                // A non-200 code with a null nested error ends here silently.
                response.response?.error?.let { callback.onError(it) }
            }
        }
    }

    override fun onComplete() {}

    override fun onError(expection: Throwable) {
        Log.e("LoginModel", "Error ", expection)
        if (expection is RuntimeException ||
            expection is SocketTimeoutException ||
            expection is NetworkException ||
            expection is IllegalStateException ||
            expection is JSONException ||
            expection is com.google.gson.JsonSyntaxException
        ) {
            // This mutates the shared ErrorMessage given to the constructor, so the text stays on
            // that object for any later use of it.
            errorMessage.message.userMessage = context.getString(R.string.text_login_error)
        }
        callback.onError(errorMessage)
    }
}
