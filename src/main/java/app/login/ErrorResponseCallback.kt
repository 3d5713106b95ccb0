/*
 * Receives the ErrorResponse of a request as an RxJava observer and drives a TicketPresenter and
 * its TermsScreen view from it. onNext keeps only a server result with errorCode 200 and no error
 * flag, which stops loading, notifies the hosting activity and closes the dialog; errors carried
 * in the response go to showError. onError updates the shared ErrorMessage held in a Ref.ObjectRef
 * and shows it.
 */
package app.login

import android.content.Context
import android.text.TextUtils
import android.util.Log
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import org.json.JSONException
import io.reactivex.observers.DisposableObserver
import retrofit2.HttpException
import app.navigation.ActionListener
import app.navigation.TermsScreen
import app.presenter2.TicketPresenter

class ErrorResponseCallback(
    private val networkProvider: TicketPresenter,
    private val error: Ref.ObjectRef<ErrorMessage>,
    private val context: Context
) : DisposableObserver<ErrorResponse>() {

    private val TAG = "LoginModel"

    /**
     * Método chamado quando o recurso é ouvido.
     *
     * @param t Recurso.
     */
    override fun onNext(t: ErrorResponse) {
        var response = t

        // A non-empty erro field ends handling silently, with no call on networkProvider; a null
        // response body does the same.
        if (!TextUtils.isEmpty(response.erro)) return

        if (response.response == null) return

        // A null anywhere along error.message compares unequal to 200, so only errorCode 200
        // continues; any other result is shown only when its error object is non-null.
        if (response.response?.error?.message?.errorCode != 200) {
            if (response.response?.error != null) {
                networkProvider.showError(response.response!!.error!!)
            }
            return
        }

        val error = response.response?.error ?: ErrorMessage()

        if (error.isError) {
            networkProvider.showError(error)
        } else {
            (networkProvider.view as TermsScreen).showLoading(false)
            // The view must be a TermsScreen, or these casts throw ClassCastException; onPrimary
            // and the dismissal run only while isAdded is true.
            val dialog = networkProvider.view as TermsScreen
            if (dialog.isAdded) {

                val activity = dialog.activity

                if (activity is ActionListener) {
                    (activity as ActionListener).onPrimary()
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
            // Only these exception types get the generic serviceError text; any other throwable is
            // shown with the ErrorMessage unchanged. The element is read when the failure arrives,
            // so the holder's current value is the one updated.
            error.element.message.userMessage = context.getString(R.string.serviceError)
        }

        networkProvider.showError(error.element)
    }

    /**
     * Método chamado ao final da chamada para o recurso.
     */
    override fun onComplete() {

    }
}
