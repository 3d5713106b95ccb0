package app.solrolin

import android.util.Log
import app.fingerprint.RequestPresenter
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse
import java.net.SocketTimeoutException
import network.NetworkException as NetworkException2
import app.observer.BaseObserver
import org.json.JSONException

/**
 * Observador da resposta de veiculo que repassa sucesso ou erro ao presenter.
 */
class TicketResponseObserver(
    val presenter: RequestPresenter,
    val errorMessage: ErrorMessage,
) : BaseObserver() {

    override fun onComplete() { /* sem acao */ }

    override fun onNext(o: Any) {
        val response = o as VehicleResponse
        val erro = response.erro

        // A non-empty erro is reported to the presenter with the generic error message.
        if (erro == null || erro.length == 0) {
            val cod = response.response?.error?.message?.errorCode

            // With code 200, the isError flag alone decides between showError and onSuccess.
            if (cod != null && cod == 200) {
                val rootError = response.response!!.error!!
                if (rootError.isError) {
                    presenter.showError(rootError)
                    return
                }
                presenter.onSuccess(response)
                return
            }
            val error = response.response?.error
            // Without code 200, the error object, or else the generic error message, goes to showError.
            if (error != null) {
                presenter.showError(error)
            } else {
                presenter.showError(errorMessage)
            }
        } else {
            presenter.showError(errorMessage)
        }
    }

    override fun onError(th: Throwable) {
        Log.e("LoginModel", "Error ", th)

        val isKnown = th is RuntimeException ||
                th is SocketTimeoutException ||
                th is NetworkException2 ||
                th is IllegalStateException ||
                th is JSONException ||
                th is com.google.gson.JsonSyntaxException

        if (isKnown) {
            // The retry text is written into the shared errorMessage, so it stays for later uses
            // of the same instance.
            errorMessage.message!!.userMessage = "Por favor, tente novamente!"
        }
        presenter.showError(errorMessage)
    }
}
