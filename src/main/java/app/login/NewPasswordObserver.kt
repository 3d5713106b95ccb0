/*
 * Handles the result of a forgot-password request for NewPasswordActivity. It passes only when
 * erro is empty, the nested code is 200 and isError is false. It then hides loading, stores the
 * whole response as JSON in preferences, and branches on the activity's selectedTypeLabel. EMAIL
 * shows an OK dialog that finishes the activity, CPF shows ForgotPasswordDialogFragment through
 * NavigationHelper, and CELULAR opens ValidateCodeDialogFragment. Non-200 codes and stream
 * failures go to the presenter's onError, with a localized text set for the listed exception
 * types.
 */
package app.login

import android.content.Context
import android.util.Log
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.NewPasswordResponse
import br.com.renvavex.plataformamobc.ui.activities.login.NewPasswordActivity
import app.parking.AppUtils
import app.navigation.NavigationHelper
import app.navigation.ForgotPasswordDialogFragment
import fragments.ValidateCodeDialogFragment
import network.NetworkException
import observer.BaseObserver
import app.fingerprint.RequestPresenter
import java.net.SocketTimeoutException
import org.json.JSONException

class NewPasswordObserver(
    private val callback: RequestPresenter,
    private val errorMessage: ErrorMessage,
    private val context: Context
) : BaseObserver<NewPasswordResponse>() {
    override fun onNext(response: NewPasswordResponse) {
        // Text in erro drops the response without any callback.
        if (response.erro.isNullOrEmpty()) {
            val errorCode = response.response?.error?.message?.errorCode
            // A null response, error or message makes the code null, which is treated like any
            // code other than 200.
            if (errorCode != null && errorCode == 200) {
                val errorMessage = response.response?.error ?: ErrorMessage()
                if (errorMessage.isError) {
                    callback.onError(errorMessage)
                } else {
                    (callback.view as NewPasswordActivity).setLoadingVisible(false)
                    val appPreferenceHelper = (callback.view as NewPasswordActivity).appPreferenceHelper

                    // The inner apply is Kotlin's scope function that adds the entry. The trailing
                    // apply() is Editor.apply, which updates the in-memory preferences at once and
                    // writes to disk in the background. The stored value is the full response
                    // serialized with the helper's Gson.
                    appPreferenceHelper.prefs.edit().apply {
                        putString("PREF_KEY_NEW_PASSWORD", appPreferenceHelper.gson.toJson(response))
                    }.apply()

                    // A label other than these three strings does nothing more; the response is
                    // saved and loading is already hidden.
                    when ((callback.view as NewPasswordActivity).selectedTypeLabel) {
                        "EMAIL" -> {
                            // If the nested error is null, no dialog is shown and the activity
                            // stays open.
                            response.response?.error?.let {
                                AppUtils.createOkDialogWithCallback(
                                    callback.view as NewPasswordActivity,
                                    it,
                                    NewPasswordFinishAction(callback.view as NewPasswordActivity, 0)
                                )
                            }?.show()
                        }
                        "CPF" -> {
                            NavigationHelper.show(
                                callback.view as NewPasswordActivity,
                                ForgotPasswordDialogFragment()
                            )
                        }
                        "CELULAR" -> {
                            // Removing any fragment with the same tag in this same transaction
                            // keeps a second ValidateCodeDialogFragment from stacking on the
                            // first. addToBackStack lets Back reverse the whole transaction, and
                            // show() commits it.
                            val transaction = (callback.view as NewPasswordActivity).supportFragmentManager.beginTransaction()
                            (callback.view as NewPasswordActivity).supportFragmentManager.findFragmentByTag(ValidateCodeDialogFragment::class.java.name)
                                ?.let { transaction.remove(it) }
                            transaction.addToBackStack(null)
                            ValidateCodeDialogFragment().show(transaction, ValidateCodeDialogFragment::class.java.name)
                        }
                    }
                }
            } else {
                // A non-200 code with a null nested error ends silently.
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
            expection is com.google.gson.JsonSyntaxException) {
            // This sets text on the shared ErrorMessage from the constructor, which is then
            // reported below.
            errorMessage.message.userMessage = context.getString(R.string.text_login_error)
        }
        callback.onError(errorMessage)
    }
}
