package app.solrolin

import android.content.DialogInterface
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyBikesActivity
import br.com.renvavex.plataformamobc.ui.activities.status.StatusBlockActivity

/**
 * Listener que resolve a ação escolhida nos diálogos do mapa.
 * Ação 0: fecha o diálogo e finaliza a viagem do veículo pendente, se houver.
 * Ações 1, 2 e 3: apenas fecham o diálogo.
 * Ação 4: envia a solicitação da estação de bike selecionada.
 * Demais: abre o bloqueio de status ou a tela de compra.
 */
class ActionDialogClickListener(
    val fragment: MapScreenFragment,
    val actionId: Int
) : DialogInterface.OnClickListener {
    /**
     * The branch is chosen by actionId, fixed at construction, and the button index "which" is
     * ignored. Each dialog button therefore needs its own listener instance.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (actionId) {
            0 -> {
                // The dialog is dismissed before the pending check, so it closes even when no
                // vehicle is pending. A null pendingVehicle only closes the dialog.
                dialog.dismiss()
                fragment.pendingVehicle?.let { vehicle ->
                    fragment.finishJourney(vehicle, true)
                }
            }
            1, 2, 3 -> {
                dialog.dismiss()
            }
            4 -> {
                // envia solicitação da estação selecionada
                val station = fragment.selectedStation
                // With no selected station, the null id becomes the text "null" and is still
                // sent.
                fragment.sendStationRequest(station?.id.toString())
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
                val layout = fragment.preferenceHelper.getConfiguration().layout
                val popupScreen = layout?.buyPopupScreen
                // The status block is shown only when buyPopupScreen exists and showStatusBlock is
                // exactly true. A null flag falls through to the buy screen.
                if (popupScreen != null && popupScreen.showStatusBlock == true) {
                    fragment.startActivityWithAnim(StatusBlockActivity::class.java)
                } else {
                    fragment.startActivityWithAnim(
                        if ("bikebh" == "bikes") ConfirmNewBuyBikesActivity::class.java
                        else ConfirmBuyActivity::class.java
                    )
                }
            }
        }
    }
}
