/*
 * Maps a StationPurchaseHistoryResponse onto the listener: an empty erro with code 200 and isError
 * false reports success, other bodies report an error, and stream failures go to
 * PaymentRegisterPresenter.handleError.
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

internal class StationPurchaseHistoryHandler(
    private val listener: HistoryListener,
    private val presenter: PaymentRegisterPresenter,
    private val context: Context,
    private val error: Ref.ObjectRef<*>
) : BaseObserver() {

    /**
     * When erro is set, the listener gets an error callback.
     */
    override fun onNext(jsonResponse: Any) {
        val response = jsonResponse as StationPurchaseHistoryResponse
        if (response.erro.isNullOrEmpty()) {
            // A code of 200 is necessary but not enough; isError on the same object has the last
            // word.
            if (response.response?.error?.message?.errorCode == 200) {
                val errorMessage = response.response?.error ?: ErrorMessage()
                if (errorMessage.isError) {
                    listener.onError(errorMessage)
                } else {
                    listener.onSuccess(response)
                }
            } else {
                // If the code differs from 200 and the nested error is null, the listener gets no
                // call.
                response.response?.error?.let { listener.onError(it) }
            }
        } else {
            // A blank ErrorMessage is passed when erro is set but no nested error came back.
            listener.onError(response.response?.error ?: ErrorMessage())
        }
    }

    override fun onError(e: Throwable) {
        Log.e("LoginModel", "Error ".plus(e))
        // Cast of the holder's element fails unless it holds an ErrorMessage or null.
        PaymentRegisterPresenter.handleError(presenter, context, e, error.element as ErrorMessage?, listener)
    }

    override fun onComplete() {}
}
