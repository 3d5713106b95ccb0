package app.login

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.Z_2
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ErrorResponse
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import org.json.JSONException
import app.observer.BaseObserver
import app.network.NetworkException2
import app.navigation.ActionListener
import app.navigation.TermsScreen
import app.ticket.TicketPresenter

/**
 * Observer for the terms request made through a TicketPresenter; on success stops loading,
 * triggers the host activity's primary action and closes the screen.
 */
class ErrorResponseCallback(
    private val networkProvider: TicketPresenter,
    private val error: Ref.ObjectRef<ErrorMessage>,
    private val context: Context
) : BaseObserver() {

    private val TAG = "LoginModel"

    /**
     * Método chamado quando o recurso é ouvido.
     *
     * @param t Recurso.
     */
    override fun onNext(t: Any) {
        var response = t as ErrorResponse

        // A non-empty erro field ends handling without showing anything.
        if (!TextUtils.isEmpty(response.erro)) return

        if (response.response == null) return

        // Anything other than errorCode 200 shows the server error if one is present and then
        // stops.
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
            (networkProvider.view as TermsScreen).setLoading(false)
            // The view is cast to TermsScreen twice; both casts throw if it is another type.
            val dialog = networkProvider.view as TermsScreen
            // Activity access and dismissal happen only while attached, because activity is null
            // after detach.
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

        Z_2.x(e, "expection", "Error ", e, TAG)

        // Listed exception types swap in the generic service error message before it is shown.
        if (
            e is RuntimeException
            || e is SocketTimeoutException
            || e is NetworkException2
            || e is IllegalStateException
            || e is JSONException
            || e is JsonSyntaxException
        ) {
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
