/*
 * Takes each InfoResponse and hands the BrowserView an erro text, an error object or the response
 * itself. The shared errorHolder element is changed in place before it is shown, so the caller's
 * holder keeps the last message set here.
 */
package app.presenter

import io.reactivex.observers.DisposableObserver
import retrofit2.HttpException
import android.content.Context
import android.util.Log
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.InfoResponse
import kotlin.jvm.internal.Ref
import org.json.JSONException
import java.net.SocketTimeoutException

class InfoResponseCallback(
    val callback: BrowserView,
    val errorHolder: Ref.ObjectRef<ErrorMessage>,
    val context: Context
) : DisposableObserver<InfoResponse>() {

    override fun onComplete() {
    }

    /**
     * A non-empty erro field is shown by the view as an error with its text as the user message.
     */
    override fun onNext(t: InfoResponse) {
        val infoResponse = t
        val erro = infoResponse.erro
        if (!erro.isNullOrEmpty()) {
            errorHolder.element.message.userMessage = erro
            callback.showError(errorHolder.element)
            return
        }
        val inner = infoResponse.response
        // Only an inner errorCode of exactly 200 goes on, and then isError picks between showing
        // that object and passing the whole response to the view. Any other code shows the inner
        // error if there is one. A null response or error shows nothing.
        if (inner?.error?.message?.errorCode == 200) {
            val errorObj = infoResponse.response?.error ?: ErrorMessage()
            if (errorObj.isError) {
                callback.showError(errorObj)
            } else {
                callback.handleInfoResponse(infoResponse)
            }
            return
        }
        infoResponse.response?.error?.let { callback.showError(it) }
    }

    override fun onError(e: Throwable) {
        Log.d("InfoPresenter", "Error $e")
        if (e is RuntimeException || e is SocketTimeoutException ||
            e is HttpException || e is IllegalStateException ||
            e is JSONException || e is com.google.gson.JsonSyntaxException
        ) {
            // Only the listed exception types replace the user message with a string resource.
            // Other errors keep whatever message the holder already had, and the holder is shown
            // either way.
            errorHolder.element.message!!.userMessage = context.getString(2131952099)
        }
        callback.showError(errorHolder.element)
    }
}
