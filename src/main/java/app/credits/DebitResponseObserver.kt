/*
 * Routes a debit reply from an RxJava stream to RequestPresenter, calling exactly one callback per
 * emission. onNext calls onDebitLoaded only for a reply with no erro, code 200 and isError false;
 * all other replies go to onError with the reply's error or the shared errorHolder's element.
 * Stream failures go through onError, which may first rewrite the holder's user message.
 */
package app.credits

import android.util.Log
import app.fingerprint.RequestPresenter
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import kotlin.jvm.internal.Ref
import io.reactivex.observers.DisposableObserver
import retrofit2.HttpException
import org.json.JSONException
import java.net.SocketTimeoutException

/**
 * Routes a DebitoResponse to RequestPresenter, with onDebitLoaded as the success callback.
 */
class DebitResponseObserver constructor(
    private val debitPresenter: RequestPresenter,
    private val errorHolder: Ref.ObjectRef<ErrorMessage>
) :
    DisposableObserver<DebitoResponse>() {
    override fun onNext(response: DebitoResponse) {
        response.let {
            // A nonempty errors list is reported to the presenter as an error.
            if (it.erro.isNullOrEmpty()) {
                // Code 200 proves response, error and message are non-null. The isError flag can
                // still reject the reply, for example code 200 with isError true.
                if (it.response?.error?.message?.errorCode == 200) {
                    val apiError = it.response?.error ?: ErrorMessage()
                    if (apiError.isError) {
                        debitPresenter.onError(apiError)
                    }else{
                        debitPresenter.onDebitLoaded(it)

                    }


                } else {
                    // A non-200 response with no apiError falls back to the held error.
                    it.response?.error?.let { error ->
                        debitPresenter.onError(error)
                    } ?: debitPresenter.onError(errorHolder.element)
                }
            } else {
                // In the erro branch, the reply's error is preferred over the held one.
                debitPresenter.onError(it.response?.error ?: errorHolder.element)
            }
        }
    }

    /**
     * RxJava delivers a stream failure here instead of onNext, after which the stream sends
     * nothing further.
     */
    override fun onError(expection: Throwable) {
        Log.e("LoginModel", "Error ", expection)

        // The retrofit HttpException test replaces the NetworkException used by the other
        // observers. IllegalStateException and JsonSyntaxException are already matched by
        // RuntimeException.
        if (expection is RuntimeException || expection is SocketTimeoutException || expection is HttpException || expection is IllegalStateException
            || expection is JSONException || expection is com.google.gson.JsonSyntaxException
        ) {
            // This text is set on the shared holder, so it stays there for later errors that are
            // passed through unchanged.
            errorHolder.element.message.userMessage = "Por favor, tente novamente!"
        }
        debitPresenter.onError(errorHolder.element)
    }

    /**
     * Left empty: completion after a reply needs no further callback.
     */
    override fun onComplete() {
    }
}
