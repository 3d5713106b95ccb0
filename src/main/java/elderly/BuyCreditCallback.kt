/*
 * Turns a buy-credit observer stream into listener calls. onNext inspects the response's error
 * payload to pick success or failure, and onError reports the ErrorMessage held in errorRef.
 * errorRef must already hold an ErrorMessage before onError runs.
 */
package elderly

import retrofit2.HttpException as q_2
import android.util.Log
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.BuyCreditResponse
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import listeners.BuyCreditListener
import org.json.JSONException

class BuyCreditCallback(val listener: BuyCreditListener,
                        val errorRef: Ref.ObjectRef<*>) : observer.BaseObserver<BuyCreditResponse>() {

    override fun onNext(t: BuyCreditResponse) {
        // A non-empty erro string ends handling with no listener call.
        if (t.erro.isNullOrEmpty()) {
            // For example, errorCode 200 with isError false reaches onSuccess, while any other
            // code, including a null one, reports the error as a failure.
            if (t.response?.error?.message?.errorCode == 200) {
                val error = t.response?.error

                // When error is null, neither branch calls the listener.
                if(error != null) {
                    if(error.isError) {
                        listener.onFailure(error)
                    } else {
                        listener.onSuccess(t)
                    }
                }
            } else {
                val error = t.response?.error
                if(error != null ) {
                    listener.onFailure(error)
                }

            }
        }
    }

    override fun onComplete() {}

    override fun onError(expection: Throwable) {
        Log.d("OldmanModel", "Error ${expection}")
        // These exception types overwrite the user message with a retry prompt; others keep the
        // text errorRef already holds. A null message throws here.
        if (expection is RuntimeException || expection is SocketTimeoutException || expection is q_2 || expection is IllegalStateException || expection is JSONException || expection is com.google.gson.JsonSyntaxException) {
            (errorRef.element as ErrorMessage).message!!.userMessage = "Por favor, tente novamente!"
        }
        listener.onFailure(errorRef.element as ErrorMessage)
    }

}
