package app.irregularity.listeners

import android.content.Intent
import android.util.Log
import android.view.View
import app.parking.IntentExtras
import app.parking.TimerHelper
import app.payment.PaymentType
import app.utils.setVisible
import api.request.GeneralPaymentRequest
import api.request.PaymentTokenParams
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityNewDetailActivity
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity
import core.SessionStore

/**
 * One listener instance serves several buttons of the detail screen; mode picks the action, 0
 * opens payment selection and any other value pays.
 */
class IrregularityNewDetailClickListener(val activity: IrregularityNewDetailActivity, val mode: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {

            // Open the payment method selection
            0 -> {
                activity.startActivityForResult(
                    Intent(activity, PaymentsActivity::class.java),
                    IntentExtras.PAYMENT_REQUEST_CODE
                )
            }

            // Pay the irregularity with the selected payment type
            else -> {
                // The three branches build different requests from the same user session and
                // irregularity token; only the debit branch stores its params on the activity.
                if(activity.selectedPaymentType == PaymentType.DEBIT) {
                    val sessionID = activity.appPreferenceHelper.user?.globalId ?: ""
                    val popup = activity.appPreferenceHelper.user?.irregularityPopup
                    val irregularity = popup?.irregularity
                    // toString() on a null token yields the text "null", so a missing popup or
                    // irregularity sends "null" as the token instead of failing here.
                    val irregularityToken = irregularity?.irregularityToken.toString()
                    // An empty card token falls back to the default one
                    val cardToken = if (activity.appPreferenceHelper.cardToken == "") activity.appPreferenceHelper.defaultCardToken else activity.appPreferenceHelper.cardToken
                    val paymentToken = activity.selectedPaymentOption?.token ?: ""
                    // Kept on the activity so later steps of the debit flow can reuse the same
                    // params.
                    activity.paymentTokenParams = PaymentTokenParams(cardToken, sessionID, paymentToken, irregularityToken)

                    try {
                        // The network check runs before any request; offline shows the connection
                        // error and nothing is sent.
                        if (TimerHelper.isNetworkConnected(activity)) activity.debitPresenter.loadTicketsByRequest(activity.paymentTokenParams!!)
                        else activity.showError(TimerHelper.createErrorMessage(activity))
                    } catch (ex: Exception) {
                        // Any exception from the presenter call is logged and shown as a generic
                        // message, so the click never crashes the screen.
                        Log.e("Plataforma", "Error: ", ex)
                        activity.showError(TimerHelper.createEmptyMessage(activity))
                    }

                }else if(activity.selectedPaymentType == PaymentType.PIX){
                    val popup = activity.appPreferenceHelper.user?.irregularityPopup
                    val irregularity = popup?.irregularity
                    val irregularityToken = irregularity?.irregularityToken.toString()

                    // Same empty-token fallback as the debit branch; the Pix request carries no
                    // security code.
                    val request = SessionStore(cardToken = if (activity.appPreferenceHelper.cardToken == "") activity.appPreferenceHelper.defaultCardToken else activity.appPreferenceHelper.cardToken,
                        sessionId = activity.appPreferenceHelper.user?.globalId ?: "",
                        referenceId = irregularityToken
                    )

                    // Hiding the action button before the request keeps a second tap from sending
                    // a duplicate Pix payment; nothing here shows it again on failure.
                    activity.binding.actionButton.setVisible(false)

                    try {
                        if (TimerHelper.isNetworkConnected(activity)) activity.pixPresenter.requestPixPayment(request)
                        else activity.showError(TimerHelper.createErrorMessage(activity))
                    } catch (ex: Exception) {
                        Log.e("Plataforma", "Error: ", ex)
                        activity.showError(TimerHelper.createEmptyMessage(activity))
                        // Only this failure path clears the loading indicator.
                        activity.showLoading(false)
                    }

                }else {
                    val popup = activity.appPreferenceHelper.user?.irregularityPopup
                    val irregularity = popup?.irregularity
                    val irregularityToken = irregularity?.irregularityToken.toString()

                    // Hidden before sending to stop repeated submissions for the same
                    // irregularity.
                    activity.binding.actionButton.setVisible(false)

                    // The option token is sent as the security code, and the selected payment
                    // type's value tells the server which method to charge.
                    val request = GeneralPaymentRequest(
                        cardToken = if (activity.appPreferenceHelper.cardToken == "") activity.appPreferenceHelper.defaultCardToken else activity.appPreferenceHelper.cardToken,
                        sessionID = activity.appPreferenceHelper.user?.globalId ?: "",
                        securityCode = activity.selectedPaymentOption?.token ?: "",
                        referenceID = irregularityToken,
                        paymentType = activity.selectedPaymentType.value
                    )

                    try {
                        if (TimerHelper.isNetworkConnected(activity)) activity.generalPaymentPresenter.requestCardRegistration(request)
                        else activity.showError(TimerHelper.createErrorMessage(activity))
                    } catch (ex: Exception) {
                        Log.e("Plataforma", "Error: ", ex)
                        activity.showError(TimerHelper.createEmptyMessage(activity))
                    }
                }
            }

        }
    }
}
