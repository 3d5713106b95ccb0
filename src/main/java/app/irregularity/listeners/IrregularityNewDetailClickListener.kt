/*
 * Handles taps on the irregularity detail screen, and the constructor's mode picks the action: 0
 * opens the payment method picker for a result, and any other value pays the irregularity. The pay
 * path reads the stored user and tokens through activity.appPreferenceHelper. It builds a request
 * whose shape depends on activity.selectedPaymentType (debit, Pix or any other type) and hands it
 * to the matching presenter on the activity. Each pay branch checks connectivity first and reports
 * being offline, or any exception thrown while sending, through activity.showError.
 */
package app.irregularity.listeners

import android.content.Intent
import android.util.Log
import android.view.View
import app.parking.IntentExtras
import app.parking.TimerHelper
import enums.PaymentType
import views.ViewUtils
import app.model.request.GeneralPaymentRequest
import api.request.PaymentTokenParams
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityNewDetailActivity
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity
import core.SessionStore

/**
 * The mode is fixed at construction, so one instance performs only one of its two actions;
 * selecting a method and paying need separate instances.
 */
class IrregularityNewDetailClickListener(val activity: IrregularityNewDetailActivity, val mode: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {

            // Open the payment method selection
            0 -> {
                // The picker's answer returns to the activity under
                // IntentExtras.PAYMENTS_REQUEST_CODE. This listener only starts it, and the pay
                // branch later reads selectedPaymentOption and selectedPaymentType from the
                // activity.
                activity.startActivityForResult(
                    Intent(activity, PaymentsActivity::class.java),
                    IntentExtras.PAYMENTS_REQUEST_CODE
                )
            }

            // Pay the irregularity with the selected payment type
            else -> {
                if(activity.selectedPaymentType == PaymentType.DEBIT) {
                    val sessionID = activity.appPreferenceHelper.getUser()?.globalId ?: ""
                    val popup = activity.appPreferenceHelper.getUser()?.irregularityPopup
                    val irregularity = popup?.irregularity
                    // If the user, popup or irregularity is null, the safe calls yield null and
                    // toString() turns it into the text "null", so the request is still built
                    // instead of failing here.
                    val irregularityToken = irregularity?.irregularityToken.toString()
                    // An empty user token falls back to the access token
                    val cardToken = if (activity.appPreferenceHelper.getUserToken() == "") activity.appPreferenceHelper.getAccessToken() else activity.appPreferenceHelper.getUserToken()
                    // With no option selected the payment token becomes an empty string, and the
                    // debit request is still sent.
                    val paymentToken = activity.selectedPaymentOption?.token ?: ""
                    // The parameters are stored on the activity rather than kept local, which is
                    // why the next call can read them back with !!, since the field was assigned
                    // just before and cannot be null there.
                    activity.paymentTokenParams = PaymentTokenParams(cardToken, sessionID, paymentToken, irregularityToken)

                    // Offline, no request is sent and the connectivity error message is shown
                    // instead; an exception from the presenter call is logged and replaced by the
                    // generic message, so the tap does not crash the screen.
                    try {
                        if (TimerHelper.isNetworkConnected(activity)) activity.debitPresenter.requestDebit(activity.paymentTokenParams!!)
                        else activity.showError(TimerHelper.createErrorMessage(activity))
                    } catch (ex: Exception) {
                        Log.e("Plataforma", "Error: ", ex)
                        activity.showError(TimerHelper.createEmptyMessage(activity))
                    }

                }else if(activity.selectedPaymentType == PaymentType.PIX){
                    val popup = activity.appPreferenceHelper.getUser()?.irregularityPopup
                    val irregularity = popup?.irregularity
                    val irregularityToken = irregularity?.irregularityToken.toString()

                    // Pix needs no payment option token, so only the user token, globalId and
                    // irregularity token go into this request.
                    val request = SessionStore(userToken = if (activity.appPreferenceHelper.getUserToken() == "") activity.appPreferenceHelper.getAccessToken() else activity.appPreferenceHelper.getUserToken(),
                        globalId = activity.appPreferenceHelper.getUser()?.globalId ?: "",
                        productToken = irregularityToken
                    )

                    // Disabling the pay button before the request keeps a second tap from sending
                    // a duplicate Pix payment; only showError enables it again.
                    ViewUtils.setButtonEnabled(activity.binding.btResumeRegularizeNow, false)

                    try {
                        if (TimerHelper.isNetworkConnected(activity)) activity.pixPresenter.requestPix(request)
                        else activity.showError(TimerHelper.createErrorMessage(activity))
                    } catch (ex: Exception) {
                        Log.e("Plataforma", "Error: ", ex)
                        activity.showError(TimerHelper.createEmptyMessage(activity))
                        // Besides the shared error handling, this catch also switches the loading
                        // indicator off, which the debit and general branches do not do in their
                        // catch blocks.
                        activity.showLoading(false)
                    }

                }else {
                    val popup = activity.appPreferenceHelper.getUser()?.irregularityPopup
                    val irregularity = popup?.irregularity
                    val irregularityToken = irregularity?.irregularityToken.toString()

                    // Disabled before sending to stop repeated submissions for the same
                    // irregularity.
                    ViewUtils.setButtonEnabled(activity.binding.btResumeRegularizeNow, false)

                    // The option token is sent as the payment token, and the selected payment
                    // type's value tells the server which method to charge.
                    val request = GeneralPaymentRequest(
                        userToken = if (activity.appPreferenceHelper.getUserToken() == "") activity.appPreferenceHelper.getAccessToken() else activity.appPreferenceHelper.getUserToken(),
                        globalId = activity.appPreferenceHelper.getUser()?.globalId ?: "",
                        paymentToken = activity.selectedPaymentOption?.token ?: "",
                        productToken = irregularityToken,
                        paymentType = activity.selectedPaymentType.value
                    )

                    try {
                        // Every type other than debit and Pix goes through
                        // generalPaymentPresenter.requestCardRegistration with the request built
                        // above, under the same offline and exception handling.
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
