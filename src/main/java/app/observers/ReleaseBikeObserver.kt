/*
 * Handles the result of a bike release request for the ticket presenter. A code-200 response
 * without the error flag hides loading and passes the response to the view as a success. Any other
 * error goes to presenter.showError, and onError shows an ErrorMessage shared with the caller
 * through a Ref.
 */
package app.observers

import android.util.Log
import network.NetworkException as NetworkException2
import observer.BaseObserver
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ReleaseBikeResponse
import com.google.gson.JsonSyntaxException
import presenter.TicketPresenter
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import org.json.JSONException

class ReleaseBikeObserver(@JvmField val presenter: TicketPresenter,
                       @JvmField val errorRef: Ref.ObjectRef<Any>
) : BaseObserver<ReleaseBikeResponse>() {

    override fun onComplete() {

    }

    override fun onNext(content: ReleaseBikeResponse) {
        // A non-empty erro does nothing, not even hiding the loading indicator.
        if(content.erro.isNullOrEmpty()) {
            if(content.response?.error?.message?.errorCode == 200){
                val error:ErrorMessage = content.response?.error?:ErrorMessage()
                // On the success path presenter.view must be a RateView, or the cast throws;
                // loading is turned off before onReleaseBikeSuccess runs.
                if(error.isError){
                    presenter.showError(error)
                }else{
                    (presenter.view as RateView).showLoading(false)
                    (presenter.view as RateView).onReleaseBikeSuccess(content)
                }
            }else{
                content.response?.error?.let { presenter.showError(it) }
            }
        }
    }

    override fun onError(e: Throwable) {
        Log.e("LoginModel", "Error ", e)
        // This rewrites the object the caller holds through errorRef, so the retry text stays on
        // it after this call; errorRef.element must be an ErrorMessage with a non-null message.
        if ( e is RuntimeException ||
            e is SocketTimeoutException ||
            e is NetworkException2 ||
            e is IllegalStateException ||
            e is JSONException ||
            e is JsonSyntaxException) {
            (errorRef.element as ErrorMessage).message!!.userMessage = "Por favor, tente novamente!"
        }

        val error = errorRef.element as ErrorMessage
        presenter.showError(error)
    }
}
