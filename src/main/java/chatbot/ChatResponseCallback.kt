/*
 * Handles the result of a chat bot request as a BaseObserver. onNext casts each emitted item to
 * ChatBotResponse, then either reports an error through the presenter or appends the bot's message
 * to the ChatBotActivity list and scrolls to the end. onError logs the throwable, overwrites the
 * user message in the shared ErrorMessage held by errorRef for the listed exception types, and
 * reports that same object. errorRef must already hold an ErrorMessage whenever an error path
 * runs, because both paths cast its element without a check.
 */
package chatbot

import android.util.Log
import androidx.recyclerview.widget.RecyclerView

import network.NetworkException as NetworkException2
import app.observer.BaseObserver
import presenter.TicketPresenter

import br.com.renvavex.plataformamobc.data.models.Chat
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ChatBotResponse
import br.com.renvavex.plataformamobc.ui.activities.chatbot.ChatBotActivity

import com.google.gson.JsonSyntaxException

import java.net.SocketTimeoutException

import kotlin.jvm.internal.Ref

import org.json.JSONException

class ChatResponseCallback (
    private val presenter : TicketPresenter,
    private val errorRef : Ref.ObjectRef<*> ) : BaseObserver(){

    override fun onComplete() { }
    override fun onNext(o : Any) {
        val response = o as ChatBotResponse
        // A non-empty top-level erro string takes precedence over the nested response, and the
        // shared ErrorMessage from errorRef is shown instead of anything built from the response.
        if (response.erro.isNullOrEmpty().not()) presenter.showError(errorRef.element as ErrorMessage)
        else {
            // A missing response or missing error falls back to a freshly constructed
            // ErrorMessage, and its isError value then picks the branch.
            val error = response.response?.error ?: ErrorMessage()
            if (error.isError) presenter.showError(error)
            else {
                val activity = presenter.view as ChatBotActivity
                // No Chat is created when the response or its message is null.
                val chat = response.response?.message?.let {
                    Chat("12:40",
                        it, 1, true, 0) }
                // The scroll runs after the add, even when nothing was added, so the item at index
                // items.size - 1 is brought into view (index 4 for five items).
                chat?.let {
                    activity.adapter.addItem(it)
                }
                (activity.binding.list as RecyclerView).scrollToPosition(
                    activity.adapter.items.size - 1)
            }
        }
    }

    override fun onError(e: Throwable) {
        Log.e("ActivedVehicleModel", "Error ", e)
        // For these exception types, the shared ErrorMessage's user message is replaced with a
        // retry prompt. That change stays on the object for later uses of errorRef. For any other
        // throwable, the message already stored there is shown unchanged.
        if (e is RuntimeException
            || e is SocketTimeoutException
            || e is NetworkException2
            || e is IllegalStateException
            || e is JSONException
            || e is JsonSyntaxException) {
            (errorRef.element as ErrorMessage).message.userMessage = "Por favor," +
                " tente novamente!"
        }
        presenter.showError(errorRef.element as ErrorMessage)
    }
}
