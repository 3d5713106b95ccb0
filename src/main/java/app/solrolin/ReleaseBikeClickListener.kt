package app.solrolin

import android.content.Context
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.util.Log
import bluetooth.BikeUnlock
import bluetooth.BleScanner
import bluetooth.BleTask
import bluetooth.BluetoothUtils
import br.com.renvavex.plataformamobc.data.models.Vehicle
import app.releasebike.ReleaseBikeRequest
import app.session6.DeviceCredentials as ReleaseRequest

/**
 * Listener do diálogo de liberação de bike.
 *
 *   0 → envia a liberação da bike e inicia a conexão bluetooth com o veículo.
 *   demais → fecha o diálogo, guarda o veículo e segue para o fim da viagem.
 */
class ReleaseBikeClickListener(
    val fragment: MapScreenFragment,
    val vehicle: Vehicle?,
    val actionId: Int,
) : DialogInterface.OnClickListener {

    /**
     * Any actionId other than 0 skips the release and ends the journey. The vehicle is stored
     * first so later dialog actions can reach it through pendingVehicle.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (actionId != 0) {
            dialog.dismiss()
            fragment.pendingVehicle = vehicle
            fragment.finishJourney(vehicle, false)
            return
        }

        // Extrai globalId do usuário
        fragment.preferenceHelper.getUser()?.globalId?.let { gid ->
            fragment.globalId = gid
        }

        val preferenceHelper = fragment.preferenceHelper
        // The user token is sent unless it is empty, in which case the access token is used. A
        // null vehicle or usage sends the text "null" as the usage token.
        val body = ReleaseRequest(
            preferenceHelper.getIMEI(),
            if (preferenceHelper.getUserToken() == "") preferenceHelper.getAccessToken()
            else preferenceHelper.getUserToken(),
            vehicle?.getUsage()?.getUsageToken().toString(),
            fragment.globalId,
        )

        // Só envia a liberação com conexão ativa
        try {
            val connectivityManager =
                fragment.requireContext().getSystemService(Context.CONNECTIVITY_SERVICE)
                        as ConnectivityManager
            val network = connectivityManager.activeNetworkInfo
            // The release is sent only with a connected network. Any exception here is logged, and
            // the bluetooth setup below still runs.
            if (network != null && network.isConnected) {
                fragment.presenterReleaseBike.releaseBike(ReleaseBikeRequest(body.map))
            }
        } catch (ex: Exception) {
            Log.e("Plataforma", "Error: ", ex)
        }

        // Prepara o bluetooth e inicia a busca pelo veículo
        val activity = fragment.requireActivity()
        val bleLocker = BikeUnlock()
        bleLocker.activity = activity
        bleLocker.vehicleCode = ""
        bleLocker.callback = null
        // binding is asserted non-null, so this throws if the fragment view is already gone.
        bleLocker.rootView = fragment.binding!!.root
        if (vehicle != null) {
            bleLocker.vehicle = vehicle
            bleLocker.vehicleCode = vehicle.getMac() ?: ""
            activity.runOnUiThread(BleTask(bleLocker, 0))
            // vehicleCode is never null at this point, because it holds either the lock's address or "".
            val vehicleCode = bleLocker.vehicleCode as String
            bleLocker.adapter = BluetoothUtils.getAdapter()
            // Enabling is requested only when the device has an adapter, but the scan starts
            // either way.
            if (bleLocker.adapter != null) {
                BluetoothUtils.requestEnable(activity, bleLocker)
            }
            val scanner = BleScanner()
            bleLocker.scanner = scanner
            scanner.targetName = vehicleCode
            (bleLocker.scanner as BleScanner?)?.listener = bleLocker
            (bleLocker.scanner as BleScanner?)?.start(activity)
        }
        // Reached for both a null and a non-null vehicle, so the dialog always closes on action 0.
        dialog.dismiss()
    }

}
