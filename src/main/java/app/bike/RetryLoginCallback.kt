/*
 * Routes a station response like the login callback, except that flagged 200 answers and thrown
 * failures go to onStationError, and every outcome reaches the presenter. The ErrorMessage held in
 * the shared reference serves as the fallback whenever the response carries no usable error.
 */
package app.bike

import android.content.Context
import android.util.Log
import dialog.GeneralPaymentPresenter
import network.NetworkException
import observer.BaseObserver
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.StationResponse
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import org.json.JSONException

class RetryLoginCallback(
    private val presenter: GeneralPaymentPresenter,
    private val errorRef: Ref.ObjectRef<*>,
    private val context: Context
) : BaseObserver<StationResponse>() {

    override fun onComplete() {}

    override fun onSuccess(responseModel: StationResponse) {
        // When erro is non-empty, or a non-200 answer has no error, the held error is reported.
        if (responseModel.erro.isNullOrEmpty()) {
            // A 200 code is read from the error object itself, so a successful answer still
            // arrives with an error whose isError flag decides between loading and failing.
            if (responseModel.response?.error?.message?.errorCode == 200) {
                val errorMessage = responseModel.response?.error ?: ErrorMessage()

                if (errorMessage.isError) {
                    presenter.onStationError(errorMessage)
                } else {
                    presenter.onStationLoaded(responseModel)
                }
            } else responseModel.response?.error?.let {
                presenter.onError(it)
            } ?: presenter.onError(errorRef.element as ErrorMessage)
        } else {
            presenter.onError(errorRef.element as ErrorMessage)
        }
    }

    override fun onError(expection: Throwable) {
        Log.e("LoginModel", "Error ", expection)

        // These exception types swap the held message's user text for login_unknown_error before
        // it is reported.
        if (expection is RuntimeException || expection is SocketTimeoutException || expection is NetworkException
            || expection is IllegalStateException || expection is JSONException || expection is com.google.gson.JsonSyntaxException
        ) {
            (errorRef.element as ErrorMessage).message.userMessage =
                context.getString(R.string.login_unknown_error)
        }
        // Thrown failures use onStationError, unlike LoginCallback, which calls onError.
        presenter.onStationError(errorRef.element as ErrorMessage)
    }
}
