package app.irregularity.listeners

import android.content.Context
import android.util.Log
import app.fingerprint.RequestPresenter
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.IrregularityHistoryResponse
import kotlin.jvm.internal.Ref
import observers.BaseObserver

class IrregularityHistoryCallback(
    private val presenter: RequestPresenter,
    private val errorHandler: ErrorHandler,
    private val context: Context,
    private val errorMessage: Ref.ObjectRef<ErrorMessage?>
) : BaseObserver() {

    override fun onNext(`object`: Any) {
        val response = `object` as IrregularityHistoryResponse
        // A non-empty erro skips all handling, so neither the view nor handleError is called.
        if (response.erro.isNullOrEmpty()) {
            // An errorCode of 200 marks a valid reply; isError on that block still routes it to
            // handleError.
            if (response.data?.error?.message?.errorCode == 200) {
                // A missing error block falls back to a default ErrorMessage before isError is
                // read.
                val result: ErrorMessage = response.data?.error ?: ErrorMessage()
                if (result.isError) {
                    presenter.handleError(result)
                } else {
                    (presenter.view as IrregularityView).showLoading(false)
                    (presenter.view as IrregularityView).showIrregularityHistory(response)
                }
            } else {
                // Non-200 replies are reported only when they carry an error block; otherwise the
                // reply is dropped.
                if (response.data?.error != null) {
                    presenter.handleError(response.data.error)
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
