/*
 * Runs ticket actions for the activity, chosen by mode: 0 notifies the bike adapter of an insert,
 * 1 sends a block request for the current ticket, and any other value sends a withdraw request
 * with the ticket's position and station. Both request modes take the same steps. They refresh
 * selectedText from the stored user and choose the user token, or the access token when it is
 * empty. They call the presenter only while the network is connected. Any exception is logged and
 * handed to TimerHelper.createEmptyMessage instead of propagating.
 */
package ticket.handlers

import android.util.Log
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity
import app.parking.TimerHelper
import app.model.request.RateRequest as TicketSubmitRequest
import app.model.request.TicketWithdrawRequest

class TicketActionRunnable(
    private val activity: SubTabTicketActivity,
    val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                // Does nothing when bikeList is null.
                activity.bikeList?.let { bikes ->
                    val position = bikes.size
                    activity.bikeAdapter.notifyItemInserted(position)
                }
            }

            1 -> {
                // Without a ticket or a ticket token this mode does nothing; no request and no
                // message is produced.
                activity.ticket?.ticketToken?.let { token ->
                    val userGid = activity.appPreferenceHelper.getUser()?.globalId
                    // selectedText keeps its previous value when the user has no globalId, and
                    // that value is sent as globalId.
                    if (userGid != null) {
                        activity.selectedText = userGid
                    }
                    // Only an empty stored user token makes the request carry the access token
                    // instead.
                    val userId = if (activity.appPreferenceHelper.getUserToken() == "") {
                        activity.appPreferenceHelper.getAccessToken()
                    } else {
                        activity.appPreferenceHelper.getUserToken()
                    }
                    val cpf = activity.appPreferenceHelper.getIMEI()
                    // The try covers the connectivity check and the building and sending of the
                    // request, so a failure in any of them is logged and reported through
                    // createEmptyMessage.
                    try {
                        if (
                            TimerHelper.isNetworkConnected(
                                context = activity
                            )
                        ) {
                            // accordingRate is always sent as the string "false".
                            val request = TicketSubmitRequest(
                                imei = cpf,
                                userToken = userId,
                                globalId = activity.selectedText,
                                ticketToken = token,
                                accordingRate = false.toString()
                            )
                            activity.ticketPresenter.blockTicket(request = request)
                        } else {
                            // When offline, TimerHelper.createErrorMessage is called and nothing
                            // is sent.
                            TimerHelper.createErrorMessage(activity)
                        }
                    } catch (e: Exception) {
                        Log.e("Plataforma", "Error: ", e)
                        TimerHelper.createEmptyMessage(activity)
                    }
                }
            }

            else -> {
                if (activity.ticket != null && activity.ticket!!.ticketToken != null) {
                    activity.ticket?.ticketToken?.let { token ->
                        val line = activity.ticket?.status?.position.toString()
                        val stationId = activity.ticket?.status?.stationId.toString()
                        val userGid = activity.appPreferenceHelper.getUser()?.globalId
                        if (userGid != null) {
                            // As in mode 1, selectedText keeps its old value when the stored user
                            // has no globalId.
                            activity.selectedText = userGid
                        }
                        val userId = if (activity.appPreferenceHelper.getUserToken() == "") {
                            activity.appPreferenceHelper.getAccessToken()
                        } else {
                            activity.appPreferenceHelper.getUserToken()
                        }
                        val cpf = activity.appPreferenceHelper.getIMEI()
                        try {
                            if (
                                TimerHelper.isNetworkConnected(
                                    context = activity
                                )
                            ) {
                                val request = TicketWithdrawRequest(
                                    imei = cpf,
                                    userToken = userId,
                                    globalId = activity.selectedText,
                                    ticketToken = token,
                                    accordingRate = false.toString(),
                                    positionNumber = line,
                                    stationId = stationId
                                )
                                // Unlike mode 1, this goes to withdrawTicket and carries
                                // positionNumber and stationId.
                                activity.ticketPresenter.withdrawTicket(request = request)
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
    }
}
