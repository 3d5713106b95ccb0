/*
 * Handles an OpenRateResponse stream for RequestPresenter. A successful response goes to
 * onOpenRateResponse. A flagged success and any stream failure go to onStationError, and any other
 * server error goes to onRateError. The constructor's errorRef must already hold an ErrorMessage
 * whose message is non-null; onError writes into that shared object and then reports it.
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

internal class OpenRateListObserver(
    private val presenter: RequestPresenter,
    private val errorRef: Ref.ObjectRef<*>,
    private val context: Context?,
) : BaseObserver<OpenRateResponse>() {

    /**
     * The response is handled only when erro is null or empty; otherwise it is dropped without any
     * callback.
     */
    override fun onNext(response: OpenRateResponse) {
        if (response.erro.isNullOrEmpty()) {
            // Only errorCode 200 counts as success. Even then, error.isError set to true routes
            // the response to onStationError instead of the data callback.
            if (response.response?.error?.message?.errorCode == 200) {
                val error = response.response?.error ?: ErrorMessage()

                if (error.isError) {
                    presenter.onStationError(error)
                } else {
                    presenter.onOpenRateResponse(response)
                }
            } else {
                // Other codes are forwarded to onRateError only if an error object is present; a
                // missing one produces no callback.
                response.response?.error?.let {
                    presenter.onRateError(it)
                }
            }
        }
    }

    override fun onComplete() {}

    override fun onError(expection: Throwable) {
        Log.e("LoginModel", "Error ", expection)
        // IllegalStateException and JsonSyntaxException are RuntimeException subclasses, so they
        // take the first branch. Any type not listed leaves userMessage unchanged, but the shared
        // error is still reported.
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
