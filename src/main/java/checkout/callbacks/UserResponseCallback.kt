/*
 * Turns a loaded UserResponse into a view update or a presenter error. onNext reads the top-level
 * erro, then the nested response error. Only an errorCode of exactly 200 with isError false counts
 * as success, which hides the loading state and hands the response to onUserLoaded. onError
 * replaces the user message on the constructor's ErrorMessage with a string resource when the
 * Throwable matches the listed types, then reports it.
 */
package checkout.callbacks

import android.content.Context
import android.util.Log
import app.dialog.ResponseHandler
import io.reactivex.observers.DisposableObserver
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.UserResponse
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import org.json.JSONException
import retrofit2.HttpException

/**
 * Sends a loaded user either to the view or to presenter.onError. presenter.view is expected to be
 * a ViewListener.
 */
class UserResponseCallback(
    private val presenter: ResponseHandler,
    private val errorMessage: ErrorMessage,
    private val context: Context
) : DisposableObserver<UserResponse>() {
    override fun onComplete() {}
    override fun onNext(userResponse: UserResponse) {

        // A non-empty top-level erro is passed on to presenter.onError.
        if (userResponse.erro.isNullOrEmpty()) {
            if (userResponse.response?.error != null
                && userResponse.response?.error?.message != null
                && userResponse.response?.error?.message?.errorCode != null
                && userResponse.response?.error?.message?.errorCode == 200
            ) {
                val err: ErrorMessage = userResponse.response?.error ?: ErrorMessage()

                if (err.isError) {
                    presenter.onError(err)
                } else {
                    (presenter.view as ViewListener).showLoading(false)
                    (presenter.view as ViewListener).onUserLoaded(userResponse)
                }
            } else if (userResponse.response?.error != null) {
                // A nested error whose code is missing or not 200 is reported as it stands. When
                // response or its error is null, neither branch runs, and neither the view nor the
                // presenter is called.
                presenter.onError(userResponse.response?.error!!)
            }
        } else {
            presenter.onError(errorMessage)
        }
    }

    override fun onError(e: Throwable) {
        Log.e("LoginModel", "Error ", e)
        val exception = e is RuntimeException || e is SocketTimeoutException || e is HttpException || e is IllegalStateException || e is JSONException || e is JsonSyntaxException

        if (exception) {
            errorMessage.message.userMessage = context.getString(2131952099)
        }

        presenter.onError(errorMessage)
    }
}
