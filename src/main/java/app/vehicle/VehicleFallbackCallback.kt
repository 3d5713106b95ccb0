/*
 * Observes a vehicle response without a presenter, so a success neither updates views nor stores
 * any data. On error it logs the throwable under the same tag as the map callback. For the listed
 * exception types it writes the generic error text into the shared message's userMessage, where
 * whoever reads messageRef afterwards can find it.
 */
package app.vehicle

import android.content.Context
import android.util.Log
import network.NetworkException as NetworkException2
import observer.BaseObserver
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.ErrorMessage
import br.com.renvavex.plataformamobc.data.models.response.ActivedVechicleResponse
import com.google.gson.JsonParseException
import java.net.SocketTimeoutException
import kotlin.jvm.internal.Ref
import org.json.JSONException

class VehicleFallbackCallback(
    private val messageRef: Ref.ObjectRef<ErrorMessage>,
    private val context: Context
) : BaseObserver<ActivedVechicleResponse>() {

    override fun onStart() {
        // Nothing to do
    }

    override fun onSuccess(result: ActivedVechicleResponse) {
        if (result.erro.isNullOrEmpty()) {
            if (result.response.error == null) {
                val emptyErrorMessage = ErrorMessage()
            }
        }
    }

    override fun onError(error: Throwable) {
        Log.e("ActivedVehicleModel", "Error ", error)
        if (error is RuntimeException || error is SocketTimeoutException || error is NetworkException2 || error is IllegalStateException || error is JSONException || error is JsonParseException) {
            // The !! throws NullPointerException when message is null, before any text is set.
            messageRef.element.message!!.userMessage = context.getString(R.string.generic_error)
        }
    }
}
