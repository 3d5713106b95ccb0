/*
 * Handles the result of validating a code in the password-recovery flow of NewPasswordActivity.
 * With empty erro, nested code 200 and isError false, it hides loading, saves the response as JSON
 * under PREF_KEY_VALIDATE_CODE, and opens ChangePasswordDialogFragment. Non-200 codes pass the
 * nested error to the presenter, and stream failures report the constructor's ErrorMessage with a
 * localized text for the listed exception types.
 */
package app.login

import android.content.Context
import android.util.Log
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ValidateCodeResponse
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import fragments.ChangePasswordDialogFragment
import network.NetworkException
import observer.BaseObserver
import app.fingerprint.RequestPresenter
import java.net.SocketTimeoutException
import org.json.JSONException

class ValidateCodeObserver(
    private val callback: RequestPresenter,
    private val errorMessage: ErrorMessage,
    private val context: Context
): BaseObserver<ValidateCodeResponse>() {

    override fun onNext(response: ValidateCodeResponse) {
        // Text in erro means neither the dialog nor any error callback runs.
        if (response.erro.isNullOrEmpty()) {
            val errorCode = response.response?.error?.message?.errorCode
            // A null anywhere in the chain is treated the same as any code other than 200.
            if (errorCode != null && errorCode == 200) {
                val errorMessage = response.response?.error ?: ErrorMessage()
                if (errorMessage.isError) {
                    callback.onError(errorMessage)
                } else {
                    (callback.view as NewPasswordActivity).setLoadingVisible(false)
                    val appPreferenceHelper = (callback.view as NewPasswordActivity).appPreferenceHelper

                    // The scope-function apply adds the entry and Editor.apply() stores it, in
                    // memory at once and on disk in the background, before the next dialog opens.
                    appPreferenceHelper.prefs.edit().apply {
                        putString("PREF_KEY_VALIDATE_CODE", appPreferenceHelper.gson.toJson(response))
                    }.apply()
                    // An existing ChangePasswordDialogFragment with the same tag is removed in the
                    // same transaction so only one is shown. The back-stack entry lets Back undo
                    // the transaction.
                    val transaction = (callback.view as NewPasswordActivity).supportFragmentManager.beginTransaction()
                    (callback.view as NewPasswordActivity).supportFragmentManager.findFragmentByTag(
                        ChangePasswordDialogFragment::class.java.name)?.let { transaction.remove(it) }
                    transaction.addToBackStack(null)
                    ChangePasswordDialogFragment().show(transaction, ChangePasswordDialogFragment::class.java.name)
                }
            } else {
                // When the nested error is null, nothing is reported.
                response.response?.error?.let { callback.onError(it) }
            }
        }

    }

    /**
     * Completion has no effect; all UI work is driven from onNext and onError.
     */
    override fun onComplete() {

    }

    override fun onError(expection: Throwable) {
        Log.e("LoginModel", "Error ",expection)
        if (expection is RuntimeException ||
            expection is SocketTimeoutException ||
            expection is NetworkException ||
            expection is IllegalStateException ||
            expection is JSONException ||
            expection is com.google.gson.JsonSyntaxException) {
            // This mutates the injected ErrorMessage, so the text stays on that shared object
            // after this call.
            errorMessage.message.userMessage = context.getString(R.string.text_login_error)
        }
        callback.onError(errorMessage)
    }
}
