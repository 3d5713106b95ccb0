package app.credits

import android.util.Log
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.PicPayResponse
import io.reactivex.observers.DisposableObserver
import kotlin.jvm.internal.Ref
import org.json.JSONException
import picpay.LoadingListener
import retrofit2.HttpException
import java.net.SocketTimeoutException

/**
 * Routes a PicPayResponse to the screen, with the same checks as the debit observer: errorCode
 * 200 without isError is the charge, any other error block is shown as an error.
 */
class PicPayResponseObserver constructor(
    private val view: LoadingListener,
    private val errorHolder: Ref.ObjectRef<ErrorMessage>
) :
    DisposableObserver<PicPayResponse>() {
    override fun onNext(response: PicPayResponse) {
        // A nonempty erro is shown to the screen as an error.
        if (response.erro.isNullOrEmpty()) {
            val error = response.response?.error
            view.showLoadingState(false)
            if (error?.message?.errorCode == 200 && !error.isError) {
                view.onPicPayResponse(response)
            } else {
                view.onError(error ?: errorHolder.element)
            }
        } else {
            view.showLoadingState(false)
            view.onError(response.response?.error ?: errorHolder.element)
        }
    }

    override fun onError(expection: Throwable) {
        Log.e("LoginModel", "Error ", expection)

        if (expection is RuntimeException || expection is SocketTimeoutException || expection is HttpException || expection is IllegalStateException
            || expection is JSONException || expection is com.google.gson.JsonSyntaxException
        ) {
            errorHolder.element.message.userMessage = "Por favor, tente novamente!"
        }
        view.showLoadingState(false)
        view.onError(errorHolder.element)
    }

    override fun onComplete() {
    }
}
