package app.dialog

import android.content.DialogInterface
import app.adapter.MixedListAdapter
import app.adapter.TicketViewHolder
import app.model.request.RenewRequest
import app.parking.TimerHelper
import app.ui.ticket.TicketFragment
import br.com.renvavex.plataformamobc.data.models.Ticket

/**
 * Confirms the renew switch of a ticket row: the switch's state ("true" or "false") is sent as the
 * ticket's auto-renewal through the tickets screen that owns the list.
 */
class TicketConfirmListener(
    private val adapter: MixedListAdapter,
    private val position: Int,
    private val ticket: Ticket,
    private val holder: TicketViewHolder,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val fragment = adapter.payload as TicketFragment
        // Without a ticket token there is nothing to renew.
        val ticketToken = ticket.ticketToken ?: return
        val preferences = fragment.appPreferenceHelper
        val userToken = if (preferences.getUserToken() == "") preferences.getAccessToken() else preferences.getUserToken()
        val globalId = preferences.getUser()?.globalId ?: ""
        val request = RenewRequest(userToken, globalId, ticketToken, holder.renewSwitch.isChecked.toString())
        if (TimerHelper.isNetworkConnected(fragment.requireContext())) {
            fragment.ticketPresenter.updateAutoRenew(request)
        } else {
            fragment.onRequestError(TimerHelper.createErrorMessage(fragment.requireContext()))
        }
    }
}
