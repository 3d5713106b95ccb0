package app.presenter

import app.observer.routeAnswer
import android.content.Context
import android.util.Log
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ReleaseBikeResponse
import com.google.gson.JsonSyntaxException
import io.reactivex.observers.DisposableObserver
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import org.json.JSONException
import network.uninitialized
import retrofit2.HttpException

/**
 * Observer of the release request: a successful answer goes to the presenter's view, an error
 * block or a failed call to presenter.showError.
 */
class ReleaseBikeCallback(
    private val presenter: ReleaseBikePresenter,
    private val error: Ref.ObjectRef<ErrorMessage>,
    private val context: Context,
) : DisposableObserver<ReleaseBikeResponse>() {

    override fun onNext(content: ReleaseBikeResponse) {
        routeAnswer(content.erro, content.response?.error, true, {
            val view = presenter.view ?: uninitialized("view")
            view.showLoading(false)
            view.onReleaseBikeSuccess(content)
        }, presenter::showError)
    }

    override fun onError(e: Throwable) {
        Log.e("ReleaseBikePresenter", "Error ", e)
        if (
            e is RuntimeException ||
            e is SocketTimeoutException ||
            e is HttpException ||
            e is IllegalStateException ||
            e is JSONException ||
            e is JsonSyntaxException
        ) {
            error.element.message.userMessage = context.getString(R.string.serviceError)
        }
        presenter.showError(error.element)
    }

    override fun onComplete() {
    }
}
