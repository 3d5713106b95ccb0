/*
 * Handles results for the ticket screen. Mode 0 appends a delivered Ticket to the bike adapter and
 * redraws the whole list. Any other mode reloads the tickets: it builds a request from stored
 * device and user values and sends it through the presenter while the network is connected.
 */
package ticket.handlers

import android.util.Log
import app.parking.TimerHelper
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity
import app.model.request.TicketRequest

class TicketResultHandler(val activity: SubTabTicketActivity, val mode: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                // The value must be a Ticket; anything else, null included, makes the cast throw.
                val ticket: Ticket = p1 as Ticket
                activity.bikeAdapter.items.add(ticket)
                // notifyDataSetChanged redraws all rows, not just the added one.
                activity.bikeAdapter.notifyDataSetChanged()
            }

            else -> {
                // The argument must be a Long or null, or the cast throws.
                val selectedBookableSegmentId = p1 as Long?
                val userId = activity.appPreferenceHelper.getUser()?.globalId ?: ""
                val firebaseToken = activity.appPreferenceHelper.getFirebaseToken()
                val imei = activity.appPreferenceHelper.getIMEI()
                // An empty stored user token is replaced by the access token.
                val userToken = if (activity.appPreferenceHelper.getUserToken() == "") {
                    activity.appPreferenceHelper.getAccessToken()
                } else {
                    activity.appPreferenceHelper.getUserToken()
                }
                val request = TicketRequest(imei, userToken, userId, firebaseToken)
                // When offline, only createErrorMessage runs; any exception from the check or the
                // call is logged and reported through createEmptyMessage.
                try {
                    if (
                        TimerHelper.isNetworkConnected(
                            context = activity
                        )
                    ) {
                        activity.ticketPresenter.loadTickets(request = request)
                    } else {
                        TimerHelper.createErrorMessage(activity)
                    }
                } catch (e: Exception) {
                    Log.e("Plataforma", "Error: ", e)
                    TimerHelper.createEmptyMessage(activity)
                }
            }
        }
    }
}
