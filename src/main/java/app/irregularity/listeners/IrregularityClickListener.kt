/*
 * Turns a tap on the irregularity screen into one of two actions, picked by the kind fixed at
 * construction: kind 0 opens the payments screen for a result, and any other kind pays with the
 * activity's current paymentType. DEBIT and PIX requests are built from the stored user, the
 * tokens in appPreferenceHelper and the selected option. They reach their presenters only when
 * TimerHelper reports a connection. The listener keeps no state; it works on the activity's
 * fields.
 */
package app.irregularity.listeners

import android.content.Intent
import android.util.Log
import android.view.View
import api.request.PaymentTokenParams
import app.parking.IntentExtras
import app.parking.TimerHelper
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityActivity
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity
import core.SessionStore
import enums.PaymentType
import views.ViewUtils

/**
 * Click handler for [IrregularityActivity]: kind 0 opens the payment options, any other kind
 * pays the irregularity with the selected payment type.
 */
class IrregularityClickListener(
    private val activity: IrregularityActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
    // v is not read; the branch depends only on kind and on the activity's state at tap time.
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
            if (activity.paymentType == PaymentType.DEBIT) {
                val gn = activity.appPreferenceHelper.getUser()?.globalId?:""
                // toString() on a null chain yields the text "null", not an empty string, and that
                // text is sent as the product token.
                val ta = activity.appPreferenceHelper.getUser()?.irregularityPopup?.irregularity?.irregularityToken.toString()
                // The user token is used unless it equals the empty string, in which case the
                // access token is sent instead; the PIX branch applies the same rule.
                val mom =
                    if(activity.appPreferenceHelper.getUserToken() == ""){
                        activity.appPreferenceHelper.getAccessToken()
                    }else{
                        activity.appPreferenceHelper.getUserToken()
                    }

                // With no option selected, the payment token is sent as an empty string.
                val to = activity.selectedPaymentOption?.token?:""
                // The request is kept on the activity before sending; only this DEBIT branch sets
                // pendingTask, and the !! below cannot fail because it was just assigned.
                activity.pendingTask = PaymentTokenParams(
                    userToken = mom,
                    globalId = gn,
                    formPaymentToken = to,
                    productToken = ta
                )

                try {
                    if (TimerHelper.isNetworkConnected(activity)) {
                        activity.debitPresenter.requestDebit(activity.pendingTask!!)
                    } else {
                        activity.showError(TimerHelper.createErrorMessage(activity))
                    }
                } catch (e: Exception) {
                    // An exception from the network check or the debit request is logged and
                    // replaced by TimerHelper's empty message.
                    Log.e("Plataforma", "Error: ", e)
                    activity.showError(TimerHelper.createEmptyMessage(activity))
                }
            } else if (activity.paymentType == PaymentType.PIX) {

                val fl =
                    activity.appPreferenceHelper.getUser()?.irregularityPopup?.irregularity?.irregularityToken.toString()

                // The resume button is disabled before the PIX request is built, so further taps
                // on it can't start a second request.
                ViewUtils.setButtonEnabled(activity.binding.btResumeRegularizeNow, false)

                val sessionStore = SessionStore(
                    userToken = if(activity.appPreferenceHelper.getUserToken() == ""){
                        activity.appPreferenceHelper.getAccessToken()
                    }else{
                        activity.appPreferenceHelper.getUserToken()
                    },
                    globalId = activity.appPreferenceHelper.getUser()?.globalId?:"",
                    productToken = fl,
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
                    // In the PIX branch, a failure also turns off the loading indicator.
                    activity.showLoading(false)
                }
            } else {
                // Payment types other than DEBIT and PIX go to the general payment with the
                // irregularity token.
                activity.regularizeWithToken(activity.appPreferenceHelper.getUser()?.irregularityPopup?.irregularity?.irregularityToken.toString())
            }
        }
    }
    }
}
