/*
 * Observes a HistoryResponse and turns it into at most one listener callback: success needs an
 * empty erro, code 200 and isError false; stream failures go to the shared handleError.
 */
package app.history

import android.content.Context
import android.util.Log
import app.history.HistoryRepo as PaymentRegisterPresenter
import callback.ResponseCallback as HistoryListener
import app.observer.BaseObserver
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.HistoryResponse
import kotlin.jvm.internal.Ref

internal class HistoryHandler(
    private val listener: HistoryListener,
    private val presenter: PaymentRegisterPresenter,
    private val context: Context,
    private val error: Ref.ObjectRef<*>
) : BaseObserver() {

    /**
     * When erro is set, the listener gets an error callback.
     */
    override fun onNext(t: Any) {
        val response = t as HistoryResponse
        if (response.erro.isNullOrEmpty()) {
            // Code 200 alone is not success; the nested error must also report isError false.
            if (response.response?.error?.message?.errorCode == 200) {
                val errorResponse = response.response?.error ?: ErrorMessage()
                if (errorResponse.isError) {
                    listener.onError(errorResponse)
                } else {
                    listener.onSuccess(response)
                }
            } else {
                // For any other code, the listener hears nothing when the nested error is null.
                response.response?.error?.let { listener.onError(it) }
            }
        } else {
            // A default ErrorMessage stands in when the body carries no nested error.
            listener.onError(response.response?.error ?: ErrorMessage())
        }
    }

    override fun onError(e: Throwable) {
        Log.e("LoginModel", "Error ".plus(e))
        // The holder's element must be an ErrorMessage or null, or this cast throws.
        PaymentRegisterPresenter.handleError(presenter, context, e, error.element as ErrorMessage?, listener)
    }

    override fun onComplete() {}
}
