/*
 * Receives the result of a new-irregularity request as an RxJava observer and routes it either to
 * the IrregularityView behind the presenter or to presenter.onError. onNext checks three layers in
 * order: the top-level erro text, the errorCode inside data.error.message, then that block's
 * isError flag. onError maps the listed exception types to the generic service error text. The
 * ErrorMessage held in the shared Ref is edited in place, so the caller's holder sees the text set
 * here.
 */
package app.irregularity.listeners

import android.content.Context
import android.util.Log
import app.fingerprint.RequestPresenter
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.IrregularityNewResponse
import br.com.renvavex.plataformamobc.R
import com.google.gson.JsonSyntaxException
import io.reactivex.observers.DisposableObserver
import irregularity.IrregularityView
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import org.json.JSONException
import retrofit2.HttpException

class IrregularityNewCallback(
    private val presenter: RequestPresenter,
    private val context: Context,
    private val errorMessage: Ref.ObjectRef<ErrorMessage>
) : DisposableObserver<IrregularityNewResponse>() {

    override fun onNext(response: IrregularityNewResponse) {
        // A non-empty erro is reported through onError with the generic service error text.
        if (response.erro.isNullOrEmpty()) {
            // An errorCode of 200 marks a valid reply; isError on that block still routes it to
            // onError.
            if (response.data?.error?.message?.errorCode == 200) {
                val result: ErrorMessage = response.data?.error ?: ErrorMessage()
                if (result.isError) {
                    presenter.onError(result)
                } else {
                    (presenter.view as IrregularityView).showLoading(false)
                    (presenter.view as IrregularityView).onIrregularityNewResponse(response)
                }
            } else {
                // Any other errorCode is passed on as the server's error block; when data or its
                // error is null, nothing is called and loading stays as it was.
                if (response.data?.error != null) {
                    presenter.onError(response.data!!.error!!)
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
            // Other throwables leave the shared userMessage as it was before it is reported.
            errorMessage.element.message.userMessage = context.getString(R.string.serviceError)
        }
        presenter.onError(errorMessage.element)
    }

    override fun onComplete() {

    }


}
