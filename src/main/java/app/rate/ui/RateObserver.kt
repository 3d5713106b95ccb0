/*
 * Sends the results of a RateResponse request to RequestPresenter. Clean errorCode 200 responses
 * reach onRateResponse, and every other outcome reaches onRateError: a flagged success, a server
 * error or a failed stream. errorRef is shared with the caller and must hold an ErrorMessage with
 * a non-null message, which onError rewrites for known exception types before reporting it.
 */
package app.rate.ui

import observer.BaseObserver
import network.NetworkException as NetworkException2
import android.content.Context
import android.util.Log
import app.fingerprint.RequestPresenter
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.RateResponse
import com.google.gson.JsonSyntaxException
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import org.json.JSONException

internal class RateObserver(
    private val presenter: RequestPresenter,
    private val errorRef: Ref.ObjectRef<*>,
    private val context: Context?,
) : BaseObserver<RateResponse>() {

    /**
     * Only responses with an empty or null erro field are processed; others produce no callback.
     */
    override fun onNext(response: RateResponse) {
        if (response.erro.isNullOrEmpty()) {
            // Example: errorCode 200 with isError false goes to onRateResponse, while errorCode
            // 200 with isError true goes to onRateError.
            if (response.response?.error?.message?.errorCode == 200) {
                val error = response.response?.error ?: ErrorMessage()

                if (error.isError) {
                    presenter.onRateError(error)
                } else {
                    presenter.onRateResponse(response)
                }
            } else {
                // A non-200 response without an error object is ignored.
                response.response?.error?.let {
                    presenter.onRateError(it)
                }
            }
        }
    }

    override fun onComplete() {}

    override fun onError(expection: Throwable) {
        Log.e("LoginModel", "Error ", expection)
        // RuntimeException is tested first, so its subclasses IllegalStateException and
        // JsonSyntaxException match here. All matching branches require a non-null context.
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
        presenter.onRateError(error)
    }
}
