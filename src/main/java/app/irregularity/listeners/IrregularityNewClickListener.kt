/*
 * Handles taps on the new irregularity screen: kind 0 opens the payments screen for a result, and
 * any other kind pays the irregularity with the activity's current paymentType. DEBIT sends a
 * PaymentTokenParams through debitPresenter, PIX sends a SessionStore through pixPresenter, and
 * any other type sends a GeneralPaymentRequest through generalPaymentPresenter. Each request is
 * built from the user and tokens in appPreferenceHelper plus the selected payment option. Each is
 * sent only after TimerHelper reports a connection; offline or on an exception, the activity shows
 * an error instead. The listener itself keeps no state.
 */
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
import app.model.request.GeneralPaymentRequest
import enums.PaymentType
import views.ViewUtils

/**
 * Click handler for [IrregularityNewActivity]: kind 0 opens the payment options, any other kind
 * pays the irregularity with the selected payment type.
 */
class IrregularityNewClickListener(
    private val activity: IrregularityNewActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The view passed in is not read; only kind and the activity's current fields decide what
        // happens.
        when (kind) {
            0 -> {
                // The payments screen answers back to the activity under
                // IntentExtras.PAYMENTS_REQUEST_CODE.
                activity.startActivityForResult(
                    Intent(
                        activity,
                        PaymentsActivity::class.java
                    ), IntentExtras.PAYMENTS_REQUEST_CODE
                )
            }

            else -> {
                // paymentType is read at tap time, so whatever the activity holds then picks the
                // branch.
                if (activity.paymentType == PaymentType.DEBIT) {
                    val gn = activity.appPreferenceHelper.getUser()?.globalId ?: ""
                    // toString() on a null chain gives the text "null", which is then sent as the
                    // product token.
                    val tok = activity.appPreferenceHelper.getUser()?.irregularityPopup?.irregularity?.irregularityToken.toString()
                    // An empty user token falls back to the access token; the same rule
                    // applies in the PIX and general branches.
                    val mom =
                        if (activity.appPreferenceHelper.getUserToken() == "") {
                            activity.appPreferenceHelper.getAccessToken()
                        } else {
                            activity.appPreferenceHelper.getUserToken()
                        }
                    // No selected option means an empty payment token is sent.
                    val to = activity.selectedPaymentOption?.token ?: ""
                    // Only the DEBIT branch stores its request in pendingTask; it is assigned just
                    // before use, so the !! on the request call cannot throw.
                    activity.pendingTask = PaymentTokenParams(
                        userToken = mom,
                        globalId = gn,
                        formPaymentToken = to,
                        productToken = tok
                    )
                    try {
                        if (TimerHelper.isNetworkConnected(activity)) {
                            activity.debitPresenter.requestDebit(activity.pendingTask!!)
                        } else {
                            // Offline, nothing is sent and the connection error text is shown.
                            activity.showError(TimerHelper.createErrorMessage(activity))
                        }
                    } catch (e: Exception) {
                        Log.e("Plataforma", "Error: ", e)
                        // Exceptions from the network check or the request are logged and shown as
                        // TimerHelper's empty message.
                        activity.showError(TimerHelper.createEmptyMessage(activity))
                    }
                } else if (activity.paymentType == PaymentType.PIX) {
                    val flow =
                        activity.appPreferenceHelper.getUser()?.irregularityPopup?.irregularity?.irregularityToken.toString()
                    // The resume button is disabled before the PIX request, so repeated taps can't
                    // send a second one.
                    ViewUtils.setButtonEnabled(activity.binding.btResumeRegularizeNow, false)
                    // The PIX session carries no payment token, only the user token, global id and
                    // irregularity token.
                    val sessionStore = SessionStore(
                        userToken = if (activity.appPreferenceHelper.getUserToken() == "") {
                            activity.appPreferenceHelper.getAccessToken()
                        } else {
                            activity.appPreferenceHelper.getUserToken()
                        },
                        globalId = activity.appPreferenceHelper.getUser()?.globalId ?: "",
                        productToken = flow,
                    )
                    try {
                        if (TimerHelper.isNetworkConnected(activity)) {
                            activity.pixPresenter.requestPix(
                                sessionStore
                            )
                        } else {
                            activity.showError(TimerHelper.createErrorMessage(activity))
                        }
                    } catch (e: Exception) {
                        Log.e("Plataforma", "Error: ", e)
                        activity.showError(TimerHelper.createEmptyMessage(activity))
                        // Only this branch's failure path also hides the loading indicator.
                        activity.showLoading(false)
                    }
                } else {
                    val flow = activity.appPreferenceHelper.getUser()?.irregularityPopup?.irregularity?.irregularityToken.toString()
                    // The button is also disabled for the general payment before the request is
                    // built.
                    ViewUtils.setButtonEnabled(activity.binding.btResumeRegularizeNow, false)
                    // paymentType carries the payment type's code; the irregularity token goes as
                    // the product token, as in the DEBIT branch.
                    val request = GeneralPaymentRequest(
                        userToken = if (activity.appPreferenceHelper.getUserToken() == "") {
                            activity.appPreferenceHelper.getAccessToken()
                        } else {
                            activity.appPreferenceHelper.getUserToken()
                        },
                        globalId = activity.appPreferenceHelper.getUser()?.globalId ?: "",
                        paymentToken = activity.selectedPaymentOption?.token ?: "",
                        productToken = flow,
                        paymentType = activity.paymentType.value
                    )
                    try {
                        if (TimerHelper.isNetworkConnected(activity)) {
                            // The general request goes through requestCardRegistration on
                            // generalPaymentPresenter.
                            activity.generalPaymentPresenter.requestCardRegistration(request)
                        } else {
                            activity.showError(TimerHelper.createErrorMessage(activity))
                        }
                    } catch (e: Exception) {
                        Log.e("Plataforma", "Error: ", e)
                        activity.showError(TimerHelper.createEmptyMessage(activity))
                    }
                }
            }
        }
    }
}
