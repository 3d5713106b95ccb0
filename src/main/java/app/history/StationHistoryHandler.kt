/*
 * Turns a StationHistoryResponse into one listener callback or none: an empty erro, code 200 and
 * isError false mean success, other bodies mean error, and stream failures go to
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

internal class StationHistoryHandler(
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
            // Both checks are needed; a 200 whose nested error reports isError still ends in
            // onError.
            if (response.response?.error?.message?.errorCode == 200) {
                val errorMessage = response.response?.error ?: ErrorMessage()
                if (errorMessage.isError) {
                    listener.onError(errorMessage)
                } else {
                    listener.onSuccess(response)
                }
            } else {
                // No callback fires when the code is not 200 and no nested error exists.
                response.response?.error?.let { listener.onError(it) }
            }
        } else {
            listener.onError(response.response?.error ?: ErrorMessage())
        }
    }

    override fun onError(e: Throwable) {
        Log.e("LoginModel", "Error ".plus(e))
        // Logs under the tag LoginModel first; the holder's element is cast to ErrorMessage, so
        // any other type there throws.
        PaymentRegisterPresenter.handleError(presenter, context, e, error.element as ErrorMessage?, listener)
    }

    override fun onComplete() {}
}
