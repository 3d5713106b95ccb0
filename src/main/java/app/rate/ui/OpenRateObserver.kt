/*
 * Observes an OpenRateResponse request and sends its results to RequestPresenter. A successful
 * response goes to onOpenRateResponse, while a success flagged with isError and any stream failure
 * go to onStationError. Any other server error goes to onRateError. errorRef is shared with the
 * caller and must contain an ErrorMessage with a non-null message, which onError edits before
 * reporting it.
 */
package app.rate.ui

import observer.BaseObserver
import network.NetworkException as NetworkException2
import android.content.Context
import android.util.Log
import app.fingerprint.RequestPresenter
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.OpenRateResponse
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import org.json.JSONException

internal class OpenRateObserver(
    private val presenter: RequestPresenter,
    private val errorRef: Ref.ObjectRef<*>,
    private val context: Context?,
) : BaseObserver<OpenRateResponse>() {

    /**
     * A non-empty erro field means the response is ignored and the presenter hears nothing.
     */
    override fun onNext(response: OpenRateResponse) {
        if (response.erro.isNullOrEmpty()) {
            // errorCode 200 is the only success value. A success whose error has isError true is
            // still reported as a station error.
            if (response.response?.error?.message?.errorCode == 200) {
                val error = response.response?.error ?: ErrorMessage()

                if (error.isError) {
                    presenter.onStationError(error)
                } else {
                    presenter.onOpenRateResponse(response)
                }
            } else {
                // With a non-200 code and no error object, no callback is made.
                response.response?.error?.let {
                    presenter.onRateError(it)
                }
            }
        }
    }

    override fun onComplete() {}

    override fun onError(expection: Throwable) {
        Log.e("LoginModel", "Error ", expection)
        // The first check catches every RuntimeException, including IllegalStateException and
        // JsonSyntaxException. Each matching branch needs a non-null context to read the retry
        // string.
        if (expection is RuntimeException) {
            (errorRef.element as ErrorMessage).message!!.userMessage = context!!.getString(R.string.ptr_error_try_again)
        } else if (expection is SocketTimeoutException) {
            (errorRef.element as ErrorMessage).message!!.userMessage = context!!.getString(R.string.ptr_error_try_again)
        } else if (expection is NetworkException2) {
            (errorRef.element as ErrorMessage).message!!.userMessage = context!!.getString(R.string.ptr_error_try_again)
        } else if (expection is IllegalStateException) {
            (errorRef.element as ErrorMessage).message!!.userMessage = context!!.getString(R.string.ptr_error_try_again)
        } else if (expection is JSONException) {
            (errorRef.element as ErrorMessage).message!!.userMessage = context!!.getString(R.string.ptr_error_try_again)
        } else if (expection is JsonSyntaxException) {
            (errorRef.element as ErrorMessage).message!!.userMessage = context!!.getString(R.string.ptr_error_try_again)
        }
        val error: ErrorMessage =  (errorRef.element as ErrorMessage)
        presenter.onStationError(error)
    }
}
