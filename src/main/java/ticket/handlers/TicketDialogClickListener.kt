/*
 * Handles the ticket dialog buttons, and every path dismisses the dialog. The auto-renew path
 * reads the switch inside the card's name field and builds a renew request from the stored tokens
 * and the ticket. It sends that request through the presenter only when the network is connected.
 */
package ticket.handlers

import android.content.DialogInterface
import android.util.Log
import android.view.View
import app.parking.TimerHelper
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity
import states.TicketState
import app.model.request.RenewRequest as TicketAutoRenewRequest
import app.ui.binding.CardItemBinding2
import com.google.android.material.switchmaterial.SwitchMaterial

/**
 * Dialog button handler: 0 hides the empty-ticket card, 1 resets the reservation state to AVAILABLE
 * and shows the confirm dialog, and any other value sends the auto-renew choice.
 */
class TicketDialogClickListener(val activity: SubTabTicketActivity, val mode: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                dialog.dismiss()
                activity.binding.cardView.visibility =
                    View.GONE
            }

            1 -> {
                dialog.dismiss()
                // The state is reset before showConfirmDialog runs, so that dialog sees AVAILABLE.
                activity.reservationState = TicketState.AVAILABLE
                activity.showConfirmDialog()
            }

            else -> {
                // With no ticket nothing is sent, but the dialog is still dismissed below.
                if (activity.ticket != null) {
                    // These casts run before the try block, so a binding of another type throws
                    // out of onClick rather than being logged.
                    val isChecked = ((activity.binding.nameField as CardItemBinding2).toggle as SwitchMaterial).isChecked
                    // A missing user or globalId is sent as an empty string.
                    val userId = activity.appPreferenceHelper.getUser()?.globalId ?: ""
                    val autoRenew = isChecked.toString()
                    // A null token becomes the text "null".
                    val ticketToken = activity.ticket!!.ticketToken.toString()
                    val documentType = if (activity.appPreferenceHelper.getUserToken() == "") {
                        activity.appPreferenceHelper.getAccessToken()
                    } else {
                        activity.appPreferenceHelper.getUserToken()
                    }
                    // Arguments are positional: the chosen token, the globalId, the ticket token
                    // and "true" or "false" from the switch.
                    val request = TicketAutoRenewRequest(documentType, userId, ticketToken, autoRenew)
                    try {
                        if (
                            TimerHelper.isNetworkConnected(
                                context = activity
                            )
                        ) {
                            activity.ticketPresenter.updateAutoRenew(request = request)
                        } else {
                            TimerHelper.createErrorMessage(activity)
                        }
                    } catch (e: Exception) {
                        Log.e("Plataforma", "Error: ", e)
                        TimerHelper.createEmptyMessage(activity)
                    }
                }
                dialog.dismiss()
            }
        }
    }
}
