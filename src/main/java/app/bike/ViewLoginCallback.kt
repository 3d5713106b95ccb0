/*
 * Handles a station-details response: an unflagged 200 answer is sent to the presenter's secondary
 * listener, which must be a StationListener, with loading switched off first. Flagged answers and
 * thrown failures go to onStationError with the held ErrorMessage, and non-200 errors to onError.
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

class ViewLoginCallback(
    private val presenter: GeneralPaymentPresenter,
    private val errorRef: Ref.ObjectRef<*>,
    private val context: Context
) : BaseObserver<StationResponse>() {

    override fun onComplete() {}

    override fun onSuccess(responseModel: StationResponse) {
        if (responseModel.erro.isNullOrEmpty()) {
            // A non-empty erro, or a non-200 answer with no error object, leaves the listener
            // untouched, so a loading indicator stays on.
            if (responseModel.response?.error?.message?.errorCode == 200) {
                val errorMessage = responseModel.response?.error ?: ErrorMessage()

                // On the unflagged path the secondary is cast twice; a non-StationListener
                // secondary throws before anything is shown.
                if (errorMessage.isError) {
                    presenter.onStationError(errorMessage)
                } else {
                    (presenter.secondary as StationListener).setLoading(false)
                    (presenter.secondary as StationListener).onStationDetailsLoaded(responseModel)
                }
            } else responseModel.response?.error?.let {
                presenter.onError(it)
            }
        }
    }

    override fun onError(expection: Throwable) {
        Log.e("LoginModel", "Error ", expection)
        // Matching exceptions get the generic login_unknown_error text on the shared message;
        // others keep theirs.
        if (expection is RuntimeException || expection is SocketTimeoutException || expection is NetworkException
            || expection is IllegalStateException || expection is JSONException || expection is com.google.gson.JsonSyntaxException
        ) {
            (errorRef.element as ErrorMessage).message.userMessage =
                context.getString(R.string.login_unknown_error)
        }

        // The held reference must contain an ErrorMessage for this cast.
        presenter.onStationError(errorRef.element as ErrorMessage)
    }
}
