/*
 * Reports the outcome of an open-GPRS request to the ticket presenter. onNext reads the response's
 * error block, and onError shows an ErrorMessage the caller shares through a Ref, rewriting its
 * text for network and parsing failures.
 */
package app.observers

import android.util.Log
import network.NetworkException as NetworkException2
import observer.BaseObserver
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.OpenGPRSResponse
import com.google.gson.JsonSyntaxException
import presenter.TicketPresenter
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import org.json.JSONException

class OpenGprsObserver(@JvmField val presenter: TicketPresenter,
                       @JvmField val errorRef: Ref.ObjectRef<Any>
) : BaseObserver<OpenGPRSResponse>() {

    override fun onComplete() {

    }

    override fun onNext(content: OpenGPRSResponse) {
        // A non-empty erro skips all handling, so the presenter hears nothing.
        if(content.erro.isNullOrEmpty()) {
            if(content.response?.error?.message?.errorCode == 200){
                val error:ErrorMessage = content.response?.error?:ErrorMessage()
                // a successful response needs no further handling
                if(error.isError){
                    presenter.showError(error)
                }
            }else{
                // Codes other than 200 show the response's error if present; a missing response or
                // error shows nothing.
                content.response?.error?.let { presenter.showError(it) }
            }
        }
    }

    override fun onError(e: Throwable) {
        Log.e("LoginModel", "Error ", e)
        // The caller must set errorRef.element to an ErrorMessage with a non-null message, or the
        // cast or !! throws here.
        if ( e is RuntimeException ||
            e is SocketTimeoutException ||
            e is NetworkException2 ||
            e is IllegalStateException ||
            e is JSONException ||
            e is JsonSyntaxException) {
            (errorRef.element as ErrorMessage).message!!.userMessage = "Por favor, tente novamente!"
        }

        // Other throwables still show the shared error, with its text left as the caller set it.
        val error = errorRef.element as ErrorMessage
        presenter.showError(error)
    }
}
