/*
 * Routes a StationHistoryResponse to the listener: success only for an empty erro, code 200 and
 * isError false, error callbacks otherwise, and stream failures to
 * PaymentRegisterPresenter.handleError.
 */
package app.history

import android.content.Context
import android.util.Log
import app.history.HistoryRepo as PaymentRegisterPresenter
import callback.ResponseCallback as HistoryListener
import app.observer.BaseObserver
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.StationHistoryResponse
import kotlin.jvm.internal.Ref

internal class StationHistoryHandler2(
    private val listener: HistoryListener,
    private val presenter: PaymentRegisterPresenter,
    private val context: Context,
    private val error: Ref.ObjectRef<*>
) : BaseObserver() {

    /**
     * When erro is set, the listener gets an error callback.
     */
    override fun onNext(t: Any) {
        val response = t as StationHistoryResponse
        if (response.erro.isNullOrEmpty()) {
            if (response.response?.error?.message?.errorCode == 200) {
                // This local shadows the error field only inside onNext; onError still reads the
                // constructor's holder.
                val error = response.response?.error ?: ErrorMessage()
                if (error.isError) {
                    listener.onError(error)
                } else {
                    listener.onSuccess(response)
                }
            } else {
                // When the code is not 200 and the nested error is null, no callback is made.
                response.response?.error?.let { listener.onError(it) }
            }
        } else {
            listener.onError(response.response?.error ?: ErrorMessage())
        }
    }

    override fun onError(e: Throwable) {
        Log.e("LoginModel", "Error $e")
        // The holder's element is cast to ErrorMessage, so a value of another type makes this
        // throw.
        PaymentRegisterPresenter.handleError(presenter, context, e, error.element as ErrorMessage?, listener)
    }

    override fun onComplete() {}
}
