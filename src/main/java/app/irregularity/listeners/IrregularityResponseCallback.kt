package app.irregularity.listeners

import android.content.Context
import android.util.Log
import app.fingerprint.RequestPresenter
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.IrregularityResponse
import kotlin.jvm.internal.Ref
import observers.BaseObserver

class IrregularityResponseCallback(
    private val presenter: RequestPresenter,
    private val errorHandler: ErrorHandler,
    private val context: Context,
    private val errorMessage: Ref.ObjectRef<ErrorMessage?>
) : BaseObserver() {

    override fun onNext(`object`: Any) {
        val response = `object` as IrregularityResponse
        // A non-empty erro skips all handling, so neither the view nor handleError is called.
        if (response.erro.isNullOrEmpty()) {
            // Only an errorCode of 200 counts as a server reply; the result's isError flag then
            // decides between error and success.
            if (response.response?.error?.message?.errorCode == 200) {
                val result: ErrorMessage =
                    response.response?.error ?: ErrorMessage()
                if (result.isError) {
                    presenter.handleError(result)
                } else {
                    (presenter.view as IrregularityView).showLoading(false)
                    (presenter.view as IrregularityView).showIrregularity(response)
                }
            } else {
                // Replies with another code are reported only when an error block exists;
                // otherwise nothing happens.
                if (response.response?.error != null) {
                    presenter.handleError(response.response.error)
                }
            }
        }
    }

    override fun onError(e: Throwable) {
        Log.e("LoginModel", "Error " + e.message)
        ErrorHandler.handle(this.errorHandler, this.context, e, errorMessage.element, presenter)
    }

    override fun onComplete() {}


}
