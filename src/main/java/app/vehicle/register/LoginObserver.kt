/*
 * Turns the outcome of a request into exactly one presenter call. It reports success with the
 * whole VehicleResponse, or it calls showError with an ErrorMessage. onNext handles a delivered
 * value and onError a thrown failure, while onComplete does nothing. Building the observer calls
 * TimerHelper.createAlertMessage once.
 */
package app.vehicle.register

import network.NetworkException as NetworkException2
import android.content.Context
import android.util.Log
import app.fingerprint.RequestPresenter
import app.parking.TimerHelper
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.RootResponse
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse
import app.observer.BaseObserver
import java.net.SocketTimeoutException
import org.json.JSONException

class LoginObserver(val presenter: RequestPresenter, val context: Context) :
    BaseObserver() {

    init {
        TimerHelper.createAlertMessage()
    }

    override fun onComplete() = Unit

    override fun onNext(value: Any) {
        // A value of any other type makes this cast throw ClassCastException.
        val rootResponse = value as VehicleResponse
        // When erro is non-empty, a generic error is reported to the presenter.
        if(rootResponse.erro.isNullOrEmpty()) {
            val response: RootResponse? = rootResponse.response
            // A missing response or missing error object falls back to a new ErrorMessage, so the
            // branch then rests on that default's isError.
            val error = response?.error ?: ErrorMessage()
            if (error.isError) {
                presenter.showError(error)
            } else {
                presenter.onSuccess(rootResponse)
            }
        } else {
            val error = ErrorMessage().apply {
                message.userTitle = "Alerta"
                message.userMessage = context.getString(R.string.error_unexpectedError)
            }
            presenter.showError(error)
        }
    }

    override fun onError(expection: Throwable) {
        Log.d("LoginModel", "Error $expection")
        val error = ErrorMessage().apply {
            message.userTitle = "Alerta"
        }
        // Every Throwable gets the title, but only the listed types also get the generic user
        // message. The RuntimeException branch matches any unchecked exception, and anything
        // matching no branch reaches the presenter with the title alone.
        when (expection) {
            is RuntimeException, is SocketTimeoutException, is NetworkException2, is IllegalStateException,
            is JSONException, is com.google.gson.JsonSyntaxException-> {
                error.message.userMessage = context.getString(R.string.error_unexpectedError)
            }
        }
        presenter.showError(error)
    }

}
