/*
 * Observes a RateResponse stream for RequestPresenter and reports every outcome through two
 * callbacks. A clean response with errorCode 200 goes to onRateResponse. A flagged success, any
 * other server error and any stream failure all go to onRateError. errorRef holds a shared
 * ErrorMessage with a non-null message; onError overwrites its userMessage for known exception
 * types before passing it on.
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

internal class RateDetailObserver(
    private val presenter: RequestPresenter,
    private val errorRef: Ref.ObjectRef<*>,
    private val context: Context?,
) : BaseObserver<RateResponse>() {

    /**
     * Handled only when erro is null or empty; a filled erro field drops the response silently.
     */
    override fun onNext(response: RateResponse) {
        if (response.erro.isNullOrEmpty()) {
            // Success requires errorCode 200 and error.isError false. Example: code 200 with
            // isError true is still reported as an error.
            if (response.response?.error?.message?.errorCode == 200) {
                val error = response.response?.error ?: ErrorMessage()

                if (error.isError) {
                    presenter.onRateError(error)
                } else {
                    presenter.onRateResponse(response)
                }
            } else {
                // For non-200 codes, a response without an error object produces no callback.
                response.response?.error?.let {
                    presenter.onRateError(it)
                }
            }
        }
    }

    override fun onComplete() {}

    override fun onError(expection: Throwable) {
        Log.e("LoginModel", "Error ", expection)
        // Because JsonSyntaxException and IllegalStateException extend RuntimeException, the first
        // branch handles them. context must be non-null for every matching branch.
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
