/*
 * Handles the reply to an irregularity request as an RxJava observer, sending it either to the
 * IrregularityView held by the presenter or to presenter.onError. Unlike the other callbacks, it
 * reads the server block from response.response rather than data. A non-empty erro, a non-null
 * block whose errorCode is not 200, a block flagged isError and a failed stream each end in
 * presenter.onError. Only a clean 200 reaches onIrregularityResponse, after loading is hidden.
 */
package app.irregularity.listeners

import android.content.Context
import android.util.Log
import app.fingerprint.RequestPresenter
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.IrregularityResponse
import br.com.renvavex.plataformamobc.R
import com.google.gson.JsonSyntaxException
import io.reactivex.observers.DisposableObserver
import irregularity.IrregularityView
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import org.json.JSONException
import retrofit2.HttpException

class IrregularityResponseCallback(
    private val presenter: RequestPresenter,
    private val context: Context,
    private val errorMessage: Ref.ObjectRef<ErrorMessage>
) : DisposableObserver<IrregularityResponse>() {

    override fun onNext(response: IrregularityResponse) {
        // A non-empty erro is reported through onError with the generic service error text.
        if (response.erro.isNullOrEmpty()) {
            // Example: errorCode 200 with isError false hides loading and hands the whole response
            // to the view; errorCode 500 with a block sends that block to onError.
            if (response.response?.error?.message?.errorCode == 200) {
                val result: ErrorMessage =
                    response.response?.error ?: ErrorMessage()
                if (result.isError) {
                    presenter.onError(result)
                } else {
                    (presenter.view as IrregularityView).showLoading(false)
                    (presenter.view as IrregularityView).onIrregularityResponse(response)
                }
            } else {
                // With no error block at all, nothing is called.
                if (response.response?.error != null) {
                    presenter.onError(response.response!!.error!!)
                }
            }
        } else {
            errorMessage.element.message.userMessage = context.getString(R.string.serviceError)
            presenter.onError(errorMessage.element)
        }
    }

    override fun onError(e: Throwable) {
        Log.e("LoginModel", "Error " + e.message)
        // These exception types get the generic service error text; the error is sent either way.
        if (e is RuntimeException || e is SocketTimeoutException || e is HttpException
            || e is IllegalStateException || e is JSONException || e is JsonSyntaxException
        ) {
            errorMessage.element.message.userMessage = context.getString(R.string.serviceError)
        }
        presenter.onError(errorMessage.element)
    }

    override fun onComplete() {}


}
