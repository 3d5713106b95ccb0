/*
 * Observer that turns each emitted TicketsResponse into a TicketPresenter success call, a failure
 * call or no call. Stream errors go to SyncService.handleError together with the shared error
 * holder.
 */
package app.ui.ticket

import android.util.Log
import android.content.Context
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.TicketsResponse
import kotlin.jvm.internal.Ref
import app.observer.BaseObserver
import presenter.TicketPresenter

class LoginErrorHandlerA(val callback: TicketPresenter, val loginHelper: SyncService,
    val context: Context, val errorRef: Ref.ObjectRef<ErrorMessage>) : BaseObserver() {
    override fun onComplete() {}

    override fun onNext(response: Any) {
        // Any other item type throws ClassCastException here.
        response as TicketsResponse
        val erro = response.erro
        // A non-empty erro string skips every presenter call. Example: with an empty erro and
        // errorCode 200, isError false calls onSuccess, and isError true calls onFailure.
        if (erro == null || erro.isEmpty()) {
            // Only an error block reporting code 200 is treated as a finished request
            if (response.response?.error?.message?.errorCode == 200) {
                val errorMessage = response.response?.error ?: ErrorMessage()
                if (errorMessage.isError) {
                    callback.onFailure(errorMessage)
                    return
                }
                callback.onSuccess(response)
                return
            }
            // Reached when the code is not 200, and an absent error block means nothing is
            // reported.
            response.response?.error?.let { callback.onFailure(it) }
        }
    }

    override fun onError(expection: Throwable) {
        Log.e("LoginModel", "Error ", expection)
        loginHelper.handleError(context, expection, errorRef.element, callback)
    }
}
