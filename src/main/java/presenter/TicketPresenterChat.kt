package presenter

import app.parking.TimerHelper
import app.request3.ChatBotService
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import chatbot.ChatResponseCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import network.RetrofitBuilder
import network.checksumForm
import network.uninitialized
import preferences.AppPreferenceHelper

/**
 * Sends the chat screen's question (form fields `message`, `userToken`, `globalid`) to the
 * chatbot; ChatResponseCallback adds the answer to the chat or shows the error.
 */
fun TicketPresenter.requestChatBot(message: String) {
    val context = context ?: uninitialized("context")
    val store = AppPreferenceHelper(context)
    val fields = mapOf(
        "message" to message,
        "userToken" to if (store.getUserToken() == "") store.getAccessToken() else store.getUserToken(),
        "globalid" to (store.getUser()?.globalId ?: ""),
    )
    val errorRef = Ref.ObjectRef<ErrorMessage>()
    errorRef.element = TimerHelper.createAlertMessage()
    val callback = ChatResponseCallback(this, errorRef)
    RetrofitBuilder(context).build().create(ChatBotService::class.java).requestChatBot(checksumForm(fields))
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(callback)
    (disposables ?: CompositeDisposable().also { disposables = it }).add(callback)
}
