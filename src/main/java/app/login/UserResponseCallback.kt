package app.login

import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.presenter.UserUpdatePresenter
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import org.json.JSONException
import io.reactivex.observers.DisposableObserver
import retrofit2.HttpException
import views.InfoView

/**
 * Observer for the UserResponse request; routes server errors and failures to
 * networkProvider.onError and hands a successful response to the InfoView view.
 */
class UserResponseCallback(
    private val networkProvider: UserUpdatePresenter,
    private val error: Ref.ObjectRef<ErrorMessage>,
    private val context: Context
) : DisposableObserver<UserResponse>() {

    private val TAG = "LoginModel"

    /**
     * Método chamado quando o recurso é ouvido.
     *
     * @param t Recurso.
     */
    override fun onNext(t: UserResponse) {
        var response = t

        // A non-empty erro field ends handling with the shared error reported.
        if (!TextUtils.isEmpty(response.erro)) {
            networkProvider.onError(error.element)
            return
        }

        if (response.response == null) return

        // Only errorCode 200 counts as a completed call; any other code, including a missing error
        // or message, is reported if an error object exists, else dropped.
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
            // Ends the loading state before the view receives the user.
            networkProvider.showLoading(networkProvider.loadingStyle, false)
            (networkProvider.view as InfoView).onUserUpdated(response)
        }
    }

    /**
     * Método chamado se houver algum erro.
     *
     * @param e Exceção lançada.
     */
    override fun onError(e: Throwable) {

        Log.e(TAG, "Error ", e)

        // Only these exception types replace the user message with the generic service error;
        // others keep whatever message the shared error already holds.
        if (
            e is RuntimeException
            || e is SocketTimeoutException
            || e is HttpException
            || e is IllegalStateException
            || e is JSONException
            || e is JsonSyntaxException
        ) {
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
