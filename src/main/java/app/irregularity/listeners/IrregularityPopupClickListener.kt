/*
 * Handles taps on the irregularity popup, and mode picks one of four actions: 0 opens the payment
 * method picker, 1 shows or hides the payment options panel, 2 pays the irregularity, and any
 * other value closes the popup as cancelled. Paying reads the stored user and tokens through
 * activity.appPreferenceHelper and branches on activity.selectedPaymentType. Debit and Pix build
 * their requests here and call the activity's presenters after a connectivity check, while other
 * types are passed to activity.sendPaymentRequest. The toggle uses activity.firstLaunch as shared
 * state that records whether the next tap opens or closes the panel.
 */
package app.irregularity.listeners

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import enums.PaymentType
import app.parking.IntentExtras
import app.parking.TimerHelper
import androidx.core.content.ContextCompat
import views.ViewUtils
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.irregularity.IrregularityPopupActivity
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity
import core.SessionStore
import api.request.PaymentTokenParams

class IrregularityPopupClickListener(val activity: IrregularityPopupActivity, val mode: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {

            // Open the payment method selection
            0 -> {
                // The selected option comes back to the activity under
                // IntentExtras.PAYMENTS_REQUEST_CODE, where the pay branch later finds it as
                // selectedPaymentOption and selectedPaymentType.
                activity.startActivityForResult(
                    Intent(activity, PaymentsActivity::class.java),
                    IntentExtras.PAYMENTS_REQUEST_CODE
                )
            }
            // Expand or collapse the payment options
            1 -> {
                // For example, with firstLaunch true the panel becomes VISIBLE, the text reads the
                // cancel label and the chevron points up. The next tap, with the flag now false,
                // hides the panel and restores the change label and down chevron.
                activity.binding.layout.visibility = if(activity.firstLaunch) View.VISIBLE else View.GONE

                activity.binding.actionText.text = activity.getString(if(activity.firstLaunch) R.string.irregularity_btn_cancel else R.string.irregularity_btn_change)
                activity.binding.actionText.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                    ContextCompat.getDrawable(activity, if(activity.firstLaunch) R.drawable.xx_chevron_up_arrow else R.drawable.xx_chevron_down_arrow)
                )
                // Flipping the flag after the views are updated keeps it describing the next tap:
                // true means open, false means close.
                activity.firstLaunch = !activity.firstLaunch
            }

            // Pay the irregularity with the selected payment type
            2 -> {
                if(activity.selectedPaymentType == PaymentType.DEBIT) {
                    val sessionID = activity.appPreferenceHelper.getUser()?.globalId ?: ""
                    val popup = activity.appPreferenceHelper.getUser()?.irregularityPopup
                    val irregularity = popup?.irregularity
                    // A missing user, popup or irregularity gives null, which toString() turns
                    // into the text "null" rather than throwing.
                    val irregularityToken = irregularity?.irregularityToken.toString()
                    // An empty user token falls back to the access token
                    val cardToken = if (activity.appPreferenceHelper.getUserToken() == "") activity.appPreferenceHelper.getAccessToken() else activity.appPreferenceHelper.getUserToken()
                    val paymentToken = activity.selectedPaymentOption?.token ?: ""
                    // Storing the parameters on the activity lets the next call read them back
                    // with !!, safe here because the field was just assigned.
                    activity.paymentTokenParams = PaymentTokenParams(cardToken, sessionID, paymentToken, irregularityToken)

                    // Offline, nothing is sent and the connectivity error is shown; an exception
                    // from the presenter call is logged and replaced by the generic message.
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

                    // Pix carries no payment option token, only the user token, globalId and
                    // irregularity token.
                    val request = SessionStore(userToken = if (activity.appPreferenceHelper.getUserToken() == "") activity.appPreferenceHelper.getAccessToken() else activity.appPreferenceHelper.getUserToken(),
                        globalId = activity.appPreferenceHelper.getUser()?.globalId ?: "",
                        productToken = irregularityToken
                    )

                    // Disables the pay button so the Pix request cannot be sent twice; the loading
                    // state is not reset on failure in this branch.
                    ViewUtils.setButtonEnabled(activity.binding.btResumeRegularizeNow, false)

                    try {
                        if (TimerHelper.isNetworkConnected(activity)) activity.pixPresenter.requestPix(request)
                        else activity.showError(TimerHelper.createErrorMessage(activity))
                    } catch (ex: Exception) {
                        Log.e("Plataforma", "Error: ", ex)
                        activity.showError(TimerHelper.createEmptyMessage(activity))
                    }

                }else {
                    // Other payment types pass only the irregularity token here, and the rest of
                    // the request comes from the activity's sendPaymentRequest.
                    val irregularity = activity.appPreferenceHelper.getUser()?.irregularityPopup?.irregularity
                    activity.sendPaymentRequest(irregularity?.irregularityToken.toString())
                }
            }

            // Dismiss the popup
            else -> {
                // The main content is made visible again before finishing, and RESULT_CANCELED
                // with an empty Intent tells the caller the popup closed without payment.
                activity.binding.contentBinding.mainCl.visibility = View.VISIBLE
                activity.setResult(Activity.RESULT_CANCELED, Intent())
                activity.finish()
            }

        }
    }
}
