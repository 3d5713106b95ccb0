package app.irregularity.listeners

import android.content.Intent
import android.util.Log
import android.view.View
import api.request.PaymentTokenParams
import app.parking.IntentExtras
import app.parking.TimerHelper
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityNewActivity
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity
import core.SessionStore
import extensions.setActive
import generalpayment.GeneralPaymentRequest
import payment.PaymentType

/**
 * Click handler for [IrregularityNewActivity]: kind 0 opens the payment options, any other kind
 * pays the irregularity with the selected payment type.
 */
class IrregularityNewClickListener(
    private val activity: IrregularityNewActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                activity.startActivityForResult(
                    Intent(
                        activity,
                        PaymentsActivity::class.java
                    ), IntentExtras.PAYMENTS_REQUEST_CODE
                )
            }

            else -> {
                // The DEBIT request is stored as pendingTask on the activity, which lets it be
                // reused after this call returns.
                if (activity.paymentType == PaymentType.DEBIT) {
                    val gn = activity.appPreferenceHelper.getUser()?.globalId ?: ""
                    // toString() on a null chain gives the text "null", which is then sent as
                    // tipoPagamento.
                    val tok = activity.appPreferenceHelper.getUser()?.irregularityPopup?.irregularity?.irregularityToken.toString()
                    // An empty momento token falls back to the default token; the same rule
                    // applies in the PIX and general branches.
                    val mom =
                        if (activity.appPreferenceHelper.getMomentoToken() == "") {
                            activity.appPreferenceHelper.getDefaultToken()
                        } else {
                            activity.appPreferenceHelper.getMomentoToken()
                        }
                    // With no selected payment option the token is sent as an empty string.
                    val to = activity.selectedPaymentOption?.token ?: ""
                    activity.pendingTask = PaymentTokenParams(
                        momentoToken = mom,
                        token = to,
                        globalNumber = gn,
                        tipoPagamento = tok
                    )
                    try {
                        // Offline, no request is made and only an error message is shown.
                        if (TimerHelper.isNetworkConnected(activity)) {
                            activity.debitPresenter.requestDebit(activity.pendingTask!!)
                        } else {
                            activity.onError(TimerHelper.createErrorMessage(activity))
                        }
                    } catch (e: Exception) {
                        Log.e("Plataforma", "Error: ", e)
                        activity.onError(TimerHelper.createEmptyMessage(activity))
                    }
                } else if (activity.paymentType == PaymentType.PIX) {
                    val flow =
                        activity.appPreferenceHelper.getUser()?.irregularityPopup?.irregularity?.irregularityToken.toString()
                    // The pay button is disabled before the PIX request so repeated taps do not
                    // send it twice.
                    activity.binding.btResumeRegularizeNow.setActive(false)
                    val sessionStore = SessionStore(
                        momentoToken = if (activity.appPreferenceHelper.getMomentoToken() == "") {
                            activity.appPreferenceHelper.getDefaultToken()
                        } else {
                            activity.appPreferenceHelper.getMomentoToken()
                        },
                        globalNumber = activity.appPreferenceHelper.getUser()?.globalId ?: "",
                        flow = flow,
                    )
                    try {
                        if (TimerHelper.isNetworkConnected(activity)) {
                            activity.pixPresenter.requestPix(
                                sessionStore
                            )
                        } else {
                            activity.onError(TimerHelper.createErrorMessage(activity))
                        }
                    } catch (e: Exception) {
                        Log.e("Plataforma", "Error: ", e)
                        activity.onError(TimerHelper.createEmptyMessage(activity))
                        // Loading is cleared only in the PIX failure path; the offline branch
                        // leaves it unchanged.
                        activity.setLoading(false)
                    }
                } else {
                    // Unlike IrregularityClickListener, other payment types here send a general
                    // payment request instead of only selecting a token.
                    val flow = activity.appPreferenceHelper.getUser()?.irregularityPopup?.irregularity?.irregularityToken.toString()
                    // The button is disabled before sending, and neither failure path in this
                    // branch turns it back on.
                    activity.binding.btResumeRegularizeNow.setActive(false)
                    // tipoPagamento carries the payment type's code, whereas the DEBIT branch
                    // sends the irregularity token in that field.
                    val request = GeneralPaymentRequest(
                        momentoToken = if (activity.appPreferenceHelper.getMomentoToken() == "") {
                            activity.appPreferenceHelper.getDefaultToken()
                        } else {
                            activity.appPreferenceHelper.getMomentoToken()
                        },
                        globalNumber = activity.appPreferenceHelper.getUser()?.globalId ?: "",
                        flow = flow,
                        token = activity.selectedPaymentOption?.token ?: "",
                        tipoPagamento = activity.paymentType.code
                    )
                    try {
                        if (TimerHelper.isNetworkConnected(activity)) {
                            activity.generalPaymentPresenter.requestPayment(request)
                        } else {
                            activity.onError(TimerHelper.createErrorMessage(activity))
                        }
                    } catch (e: Exception) {
                        // The exception is logged and shown as the empty error message; loading is
                        // not reset in this branch.
                        Log.e("Plataforma", "Error: ", e)
                        activity.onError(TimerHelper.createEmptyMessage(activity))
                    }
                }
            }
        }
    }
}
