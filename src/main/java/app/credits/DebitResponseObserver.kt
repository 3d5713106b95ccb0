package app.credits

import android.util.Log
import app.fingerprint.RequestPresenter
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.DebitoResponse
import kotlin.jvm.internal.Ref
import network.NetworkException
import observer.BaseObserver
import org.json.JSONException
import java.net.SocketTimeoutException

/**
 * Routes a DebitoResponse to RequestPresenter, with onStationLoaded as the success callback.
 */
class DebitResponseObserver constructor(
    private val debitPresenter: RequestPresenter,
    private val errorHolder: Ref.ObjectRef<ErrorMessage>
) :
    BaseObserver<DebitoResponse>() {
    override fun onSuccess(response: DebitoResponse) {
        response.let {
            // A nonempty errors list ends with no callback to the presenter.
            if (it.errors.isNullOrEmpty()) {
                // Needs errorCode 200 and isError false to count as success; a 200 with isError
                // true still goes to onError.
                if (it.response?.apiError?.message?.errorCode == 200) {
                    val apiError = it.response?.apiError ?: ErrorMessage()
                    if (apiError.isError) {
                        debitPresenter.onError(apiError)
                    }else{
                        debitPresenter.onStationLoaded(it)

                    }


                } else {
                    // A non-200 response with no apiError reaches no callback.
                    it.response?.apiError?.let { error ->
                        debitPresenter.onError(error)
                    }
                }
            }
        }
    }

    override fun onError(expection: Throwable) {
        Log.e("LoginModel", "Error ", expection)

        // Other Throwable types forward the holder unchanged.
        if (expection is RuntimeException || expection is SocketTimeoutException || expection is NetworkException || expection is IllegalStateException
            || expection is JSONException || expection is com.google.gson.JsonSyntaxException
        ) {
            // Throws if the held message is null, and the presenter is then never called.
            errorHolder.element.message!!.userMessage = "Por favor, tente novamente!"
        }
        debitPresenter.onError(errorHolder.element)
    }

    override fun onComplete() {
    }
}
