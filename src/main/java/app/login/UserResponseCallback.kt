package app.login

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.Z_2
import androidx.recyclerview.widget.l_2
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import org.json.JSONException
import app.observer.BaseObserver
import app.network.NetworkException2

/**
 * Observer for the UserResponse request; routes server errors and failures to networkProvider.l
 * and hands a successful response to the PaymentsHost view.
 */
class UserResponseCallback(
    private val networkProvider: l_2,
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
        var response = t as UserResponse

        // A non-empty erro field ends handling silently, with no error reported.
        if (!TextUtils.isEmpty(response.erro)) return

        if (response.response == null) return

        // Only errorCode 200 counts as a completed call; any other code, including a missing error
        // or message, is reported if an error object exists, else dropped.
        if (response.response?.error?.message?.errorCode != 200) {
            if (response.response?.error != null) {
                networkProvider.l(response.response!!.error!!)
            }
            return
        }

        val error = response.response?.error ?: ErrorMessage()

        if (error.isError) {
            networkProvider.l(error)
        } else {
            // Clears the provider state before the view receives the user; the view must be a
            // PaymentsHost or the cast throws.
            networkProvider.n(networkProvider.b, false)
            (networkProvider.view as PaymentsHost).onUserLoaded(response)
        }
    }

    /**
     * Método chamado se houver algum erro.
     *
     * @param e Exceção lançada.
     */
    override fun onError(e: Throwable) {

        Z_2.x(e, "expection", "Error ", e, TAG)

        // Only these exception types replace the user message with the generic service error;
        // others keep whatever message the shared error already holds.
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

        networkProvider.l(error.element)
    }

    /**
     * Método chamado ao final da chamada para o recurso.
     */
    override fun onComplete() {

    }
}
