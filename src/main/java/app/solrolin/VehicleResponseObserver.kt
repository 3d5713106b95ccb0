/*
 * Turns each VehicleResponse into exactly one presenter call. onSuccess is called only when erro
 * is empty, the error object is absent or not isError, its errorCode is 200 and failed is false.
 * Every other case goes to showError. The preset message is held in a Ref.ObjectRef, so the
 * element current at call time is used. onError rewrites that shared element's userMessage before
 * showing it.
 */
package app.solrolin

import android.util.Log
import app.fingerprint.RequestPresenter
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.VehicleResponse
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import network.NetworkException as NetworkException2
import app.observer.BaseObserver
import org.json.JSONException

/**
 * Observador da resposta de veiculo.
 */
class VehicleResponseObserver(
    val presenter: RequestPresenter,
    val errorMessage: Ref.ObjectRef<ErrorMessage>,
) : BaseObserver() {

    override fun onComplete() {
        Log.d("LoginModel", "Completed")
    }

    override fun onNext(o: Any) {
        val vehicleResponse = o as VehicleResponse
        val erro = vehicleResponse.erro
        val error: ErrorMessage
        // A non-empty erro string takes precedence over the body and shows the preset message.
        if (erro != null && erro.length != 0) {
            error = errorMessage.element
        } else {
            val rootError = vehicleResponse.response?.error
            if (rootError == null || !rootError.isError) {
                if (vehicleResponse.response?.error?.message?.errorCode == 200) {
                    // This line runs only when errorCode is 200, so message is non-null here, but
                    // a null failed throws. When failed is true, the response's own error object
                    // is shown instead.
                    val failed = vehicleResponse.response!!.error!!.message!!.failed!!
                    if (!failed) {
                        presenter.onSuccess(vehicleResponse)
                        return
                    }
                }
            }
            // Every other case shows the response's own error. A response with
            // no error object shows the preset errorMessage.
            error = vehicleResponse.response?.error ?: errorMessage.element
        }
        presenter.showError(error)
    }

    override fun onError(th: Throwable) {
        Log.e("LoginModel", "Error ", th)

        // Erros conhecidos trocam a mensagem para "Por favor, tente novamente!"
        if (th is RuntimeException ||
            th is SocketTimeoutException ||
            th is NetworkException2 ||
            th is IllegalStateException ||
            th is JSONException ||
            th is com.google.gson.JsonSyntaxException
        ) {
            // This changes the shared ErrorMessage, so later users of the same element see the new
            // text. A null message throws here.
            errorMessage.element.message!!.userMessage = "Por favor, tente novamente!"
        }
        presenter.showError(errorMessage.element)
    }
}
