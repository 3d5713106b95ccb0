/*
 * Runs when the dialog for an ActionMessage is dismissed: if the message carries a callback token,
 * it sends a CallbackRequest with that token and a global id through the fragment's vehicle
 * presenter, but only while a network is connected.
 */
package app.solrolin

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.util.Log
import app.requests.CallbackRequest
import br.com.renvavex.plataformamobc.data.models.ActionMessage

class MessageDismissListener(
    private val message: ActionMessage,
    private val fragment: MapScreenFragment
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        message.message?.callbackToken?.let { token ->
            var globalId = fragment.globalId
            // The stored user's globalId, when present, replaces the fragment's value, and the
            // result is written back.
            fragment.preferenceHelper.getUser()?.globalId?.let { gid1 ->
                globalId = gid1
            }
            fragment.globalId = globalId

            val request = CallbackRequest(token, globalId)
            try {
                val cm = fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val net = cm.activeNetworkInfo
                if (net != null && net.isConnected) {
                    fragment.vehiclePresenter.sendCallback(request)
                }
            } catch (e: Exception) {
                // Connectivity or send failures are only logged, and the callback is not retried.
                Log.e("Plataforma", "Error: ", e)
            }
        }
    }
}
