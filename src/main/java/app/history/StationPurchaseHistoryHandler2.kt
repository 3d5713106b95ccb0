/*
 * Reads a StationPurchaseHistoryResponse and gives the listener success only for an empty erro,
 * code 200 and isError false; other bodies become onError, and stream failures go to the shared
 * handleError.
 */
package app.history

import android.content.Context
import android.util.Log
import app.history.HistoryRepo as PaymentRegisterPresenter
import callback.ResponseCallback as HistoryListener
import app.observer.BaseObserver
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.StationPurchaseHistoryResponse
import kotlin.jvm.internal.Ref

internal class StationPurchaseHistoryHandler2(
    private val listener: HistoryListener,
    private val presenter: PaymentRegisterPresenter,
    private val context: Context,
    private val error: Ref.ObjectRef<*>
) : BaseObserver() {

    /**
     * When erro is set, the listener gets an error callback.
     */
    override fun onNext(t: Any) {
        val response = t as StationPurchaseHistoryResponse
        if (response.erro.isNullOrEmpty()) {
            if (response.response?.error?.message?.errorCode == 200) {
                // Shadows the error field inside onNext only; onError below still uses the holder
                // passed in.
                val error = response.response?.error ?: ErrorMessage()
                if (error.isError) {
                    listener.onError(error)
                } else {
                    listener.onSuccess(response)
                }
            } else {
                // A non-200 code with no nested error produces no callback at all.
                response.response?.error?.let { listener.onError(it) }
            }
        } else {
            listener.onError(response.response?.error ?: ErrorMessage())
        }
    }

    override fun onError(e: Throwable) {
        Log.e("LoginModel", "Error ".plus(e))
        // The holder's element is cast to ErrorMessage, so another type there throws here.
        PaymentRegisterPresenter.handleError(presenter, context, e, error.element as ErrorMessage?, listener)
    }

    override fun onComplete() {}
}
