package presenter

import android.util.Log
import app.observer.failureMessage
import app.observer.routeAnswer
import app.session4.MessageApi
import app.session4.SessionData
import br.com.renvavex.plataformamobc.data.models.response.MessageResponse
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.DisposableObserver
import network.RetrofitBuilder
import network.alertHolder
import network.checksumForm
import network.sendTo
import network.uninitialized
import views.MessageView

/**
 * Marks the inbox message of [request] read (form fields `userToken`, `globalId`, `inboxToken`);
 * the message screen shows an error block or a failed call.
 */
fun TicketPresenter.requestMessageData(request: SessionData) {
    interactor ?: uninitialized("interactor")
    val context = context ?: uninitialized("context")
    val view = view as MessageView? ?: uninitialized("view")
    val alertMessage = alertHolder()
    val service = RetrofitBuilder(context).build().create(MessageApi::class.java)
    val callback = service.fetchMessage(checksumForm(request.values)).sendTo(object : DisposableObserver<MessageResponse>() {
        override fun onNext(response: MessageResponse) {
            routeAnswer(response.erro, response.response?.error, true, {}, view::showError)
        }

        override fun onError(e: Throwable) {
            Log.e("TicketPresenter", "Error ", e)
            view.showError(failureMessage(e, context, alertMessage.element))
        }

        override fun onComplete() {
        }
    })
    // The message screen's presenter comes without a subscriptions holder; the first call makes one.
    (disposables ?: CompositeDisposable().also { disposables = it }).add(callback)
}
