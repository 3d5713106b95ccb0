/*
 * Turns a RateResponse stream into RequestPresenter callbacks. onRateResponse receives only a
 * clean errorCode 200 response. onRateError receives flagged successes, other server errors and
 * stream failures. errorRef is the caller's shared holder and must contain an ErrorMessage with a
 * non-null message; onError sets its userMessage to the retry string for known exception types and
 * then reports it.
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

internal class RateListObserver(
    private val presenter: RequestPresenter,
    private val errorRef: Ref.ObjectRef<*>,
    private val context: Context?,
) : BaseObserver<RateResponse>() {

    /**
     * A response whose erro field is non-empty is discarded without notifying the presenter.
     */
    override fun onNext(response: RateResponse) {
        if (response.erro.isNullOrEmpty()) {
            // errorCode 200 alone is not enough: isError set to true on the same error object
            // sends it to onRateError.
            if (response.response?.error?.message?.errorCode == 200) {
                val error = response.response?.error ?: ErrorMessage()

                if (error.isError) {
                    presenter.onRateError(error)
                } else {
                    presenter.onRateResponse(response)
                }
            } else {
                // A non-200 response with no error object is dropped silently.
                response.response?.error?.let {
                    presenter.onRateError(it)
                }
            }
        }
    }

    override fun onComplete() {}

    override fun onError(expection: Throwable) {
        Log.e("LoginModel", "Error ", expection)
        // The RuntimeException check comes first and also matches IllegalStateException and
        // JsonSyntaxException. Unlisted exception types keep the existing userMessage.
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
