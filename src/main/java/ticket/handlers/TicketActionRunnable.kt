package ticket.handlers

import android.util.Log
import br.com.renvavex.plataformamobc.ui.activities.ticket.SubTabTicketActivity
import app.parking.TimerHelper
import requests.TicketSubmitRequest
import requests.TicketWithdrawRequest

/**
 * Runnable chosen by mode: 0 signals an insert to the bike adapter, 1 submits the current ticket,
 * and any other value withdraws it.
 */
class TicketActionRunnable(
    private val activity: SubTabTicketActivity,
    val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                activity.bikeList?.let { bikes ->
                    val position = bikes.size
                    activity.bikeAdapter.notifyItemInserted(position)
                }
            }

            1 -> {
                // Nothing happens when there is no ticket or it has no token.
                activity.ticket?.ticketToken?.let { token ->
                    val userGid = activity.appPreferenceHelper.getUser()?.globalId
                    // selectedText keeps its previous value when the user has no globalId, and
                    // that value is sent as rbenId.
                    if (userGid != null) {
                        activity.selectedText = userGid
                    }
                    // An empty stored document type falls back to the default type.
                    val userId = if (activity.appPreferenceHelper.getDocumentType() == "") {
                        activity.appPreferenceHelper.getDefaultDocumentType()
                    } else {
                        activity.appPreferenceHelper.getDocumentType()
                    }
                    val cpf = activity.appPreferenceHelper.getCpf()
                    // When offline an error message is shown; any exception during the request
                    // shows the empty message instead of crashing.
                    try {
                        if (
                            TimerHelper.isNetworkConnected(
                                context = activity
                            )
                        ) {
                            val request = TicketSubmitRequest(
                                cpf = cpf,
                                userId = userId,
                                rbenId = activity.selectedText,
                                ticketToken = token,
                                updateRegistry = false.toString()
                            )
                            activity.ticketPresenter.submitTicket(request = request)
                        } else {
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
                            activity.selectedText = userGid
                        }
                        val userId = if (activity.appPreferenceHelper.getDocumentType() == "") {
                            activity.appPreferenceHelper.getDefaultDocumentType()
                        } else {
                            activity.appPreferenceHelper.getDocumentType()
                        }
                        val cpf = activity.appPreferenceHelper.getCpf()
                        try {
                            if (
                                TimerHelper.isNetworkConnected(
                                    context = activity
                                )
                            ) {
                                val request = TicketWithdrawRequest(
                                    cpf = cpf,
                                    userId = userId,
                                    rbenId = activity.selectedText,
                                    ticketToken = token,
                                    updateRegistry = false.toString(),
                                    line = line,
                                    locationId = stationId
                                )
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
