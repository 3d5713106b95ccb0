/*
 * Observes a token validation request and reports its result through a ResponseHandler whose view
 * is a TokenValidationDialog. Errors carried in the response go to onError. A result with
 * errorCode 200 and no error flag hides the dialog's progress, asks the hosting NavigationListener
 * to go back and dismisses the dialog. Transport and parsing failures update the shared
 * ErrorMessage in a Ref.ObjectRef and report it.
 */
package app.login

import android.content.Context
import android.text.TextUtils
import android.util.Log
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ValidateTokenResponse
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import org.json.JSONException
import io.reactivex.observers.DisposableObserver
import retrofit2.HttpException
import app.dialog.ResponseHandler
import app.navigation.NavigationListener
import app.navigation.TokenValidationDialog

class ValidateTokenCallback(
    private val networkProvider: ResponseHandler,
    private val error: Ref.ObjectRef<ErrorMessage>,
    private val context: Context
) : DisposableObserver<ValidateTokenResponse>() {

    private val TAG = "LoginModel"

    /**
     * Método chamado quando o recurso é ouvido.
     *
     * @param t Recurso.
     */
    override fun onNext(t: ValidateTokenResponse) {
        var response = t

        // A non-empty erro or a null response body ends handling with nothing reported.
        if (!TextUtils.isEmpty(response.erro)) return

        if (response.response == null) return

        // Only errorCode 200 passes; a null along error.message also counts as not 200, and the
        // handler is called only when the error object is non-null.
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
            // The cast throws ClassCastException if the view is not a TokenValidationDialog;
            // progress is hidden before the isAdded check, so it is hidden even when the rest is
            // skipped.
            val dialog = networkProvider.view as TokenValidationDialog

            dialog.setProgressVisible(false)

            // onPrevious runs before dismiss, and both are skipped unless isAdded is true; an
            // activity that is not a NavigationListener only sees the dismissal.
            if (dialog.isAdded) {

                val activity = dialog.activity

                if (activity is NavigationListener) {
                    (activity as NavigationListener).onPrevious()
                }

                dialog.dialog?.dismiss()
            }
        }
    }

    /**
     * Método chamado se houver algum erro.
     *
     * @param e Exceção lançada.
     */
    override fun onError(e: Throwable) {

        Log.d(TAG, "Error $e")

        if (
            e is RuntimeException
            || e is SocketTimeoutException
            || e is HttpException
            || e is IllegalStateException
            || e is JSONException
            || e is JsonSyntaxException
        ) {
            // Listed exception types replace userMessage with serviceError; the holder's element
            // is read at failure time and passed on either way.
            error.element.message.userMessage = context.getString(R.string.serviceError)
        }

        networkProvider.onError(error.element)
    }

    /**
     * Método chamado ao final da chamada para o recurso.
     */
    override fun onComplete() {

    }
}
