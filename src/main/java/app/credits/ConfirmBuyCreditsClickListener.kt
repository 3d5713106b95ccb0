/*
 * Handles taps on the confirm-purchase screen, using its action code to choose between closing the
 * screen and starting a payment. A purchase needs a chosen payment option; without one, the option
 * area only flashes. Each payment path reads the user's globalId and token from the activity's
 * preference helper, builds the request object for its type and hands it to the matching presenter
 * held by the activity. Offline and thrown errors are reported through activity.onError. The debit
 * path also stores its params on the activity before sending them.
 */
package app.credits

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.constraintlayout.widget.ConstraintLayout
import api.request.ParkingPaymentParams
import api.request.PaymentTokenParams
import app.parking.TimerHelper
import app.session5.SessionTokens
import core.SessionStore
import model.FeatureFlags
import app.model.request.BoletoRequest
import androidx.core.content.ContextCompat
import views.ViewUtils
import app.navigation.ActionDialog
import enums.PaymentType
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.buycredits.ConfirmBuyCreditsActivity

/**
 * The same class serves several buttons; the action passed at construction fixes which of them
 * this instance handles.
 */
class ConfirmBuyCreditsClickListener(
    private val activity: ConfirmBuyCreditsActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Only 0 and 1 are named, so any other value, including negative ones, starts a purchase.
        when (action) {
            BACK_TO_DETAILS -> handleBackToDetails(v)
            DONE -> handleDone(v)
            else -> handleBuyCredits(v)
        }
    }

    private fun handleBackToDetails(v: View) {
        // Back and done both finish the activity with result code 2, so the caller cannot tell
        // them apart by result.
        activity.setResultAndFinish(2)
    }

    private fun handleDone(v: View) {
        activity.setResultAndFinish(2)
    }

    private fun handleBuyCredits(v: View) {
        // An empty paymentFlag means no option was chosen yet: the option area flashes and nothing
        // is sent.
        if (activity.paymentFlag.isEmpty()) {
            activity.binding.clOptionPay.highlightBackground(activity)
        } else {
            // Boleto, Pix and PicPay send their request here, a debit card its bank page request;
            // a credit card first asks for the CVV, and the screen buys once it has it.
            when (activity.paymentType) {
                PaymentType.BOLETO -> processBoletoPayment()
                PaymentType.PIX -> processTicketPayment()
                PaymentType.PICPAY -> processValueTagPayment()
                PaymentType.DEBIT -> processAssinaturePayment()
                PaymentType.CREDIT -> {
                    ActionDialog().show(
                        activity.supportFragmentManager,
                        "isSecurityCodeDynamic"
                    )
                }
                else -> {}
            }
        }
    }

    /**
     * Animates the layout's backgroundColor from white to the app's blue and back to white in one
     * run.
     */
    private fun ConstraintLayout.highlightBackground(context: Context) {
        val colorAnimator = ObjectAnimator.ofInt(
            this,
            "backgroundColor",
            Color.WHITE,
            ContextCompat.getColor(context, R.color.blue),
            Color.WHITE
        )
        // The 1500 ms covers the whole white-blue-white sequence.
        colorAnimator.setDuration(1500)
        // Without ArgbEvaluator the animator would interpolate the packed color ints as plain
        // numbers, giving wrong intermediate colors.
        colorAnimator.setEvaluator(ArgbEvaluator())
        colorAnimator.setRepeatMode(ValueAnimator.REVERSE)
        colorAnimator.start()
    }

    private fun processBoletoPayment() {
        // Blocks all touch input on the window, so further taps cannot send a second request.
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )

        // Disabling the buy button as well keeps it from looking tappable.
        ViewUtils.setButtonEnabled(activity.binding.btBuyAssinature, false)

        val globalId = activity.appPreferenceHelper.getUser()?.globalId ?: ""
        var userToken: String = activity.appPreferenceHelper.getUserToken()
        // An empty user token falls back to the access token, and a null access token falls back
        // to an empty string, so the request never gets a null.
        if (userToken == "") {
            userToken = activity.appPreferenceHelper.getAccessToken() ?: ""
        }
        // When an openRate exists its token is used as the third field; otherwise the valueTag
        // creditToken is used.
        val boleto = if (activity.openRate != null) {
            // An openRate with a null openRatesToken yields an empty string, not the creditToken.
            activity.openRate?.openRatesToken ?: ""
        } else {
            activity.valueTag.creditToken ?: ""
        }
        val boletoRequest = BoletoRequest(userToken, globalId, boleto)

        try {
            // The presenter is called only when the network is up; otherwise the screen gets the
            // offline message at once.
            if (TimerHelper.isNetworkConnected(activity)) {
                activity.boletoPresenter.requestBoleto(boletoRequest)
            } else {
                activity.onError(TimerHelper.createErrorMessage(activity))
            }
        } catch (ex: Exception) {
            Log.e("Plataforma", "Error: ", ex)
            activity.onError(TimerHelper.createEmptyMessage(activity))
        }
    }

    private fun processTicketPayment() {
        // Same touch block as the boleto path, with the same token fallback, and the creditToken
        // sent to the Pix request.
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        ViewUtils.setButtonEnabled(activity.binding.btBuyAssinature, false)

        val globalId = activity.appPreferenceHelper.getUser()?.globalId ?: ""

        var userToken: String = activity.appPreferenceHelper.getUserToken()
        if (userToken == "") {
            userToken = activity.appPreferenceHelper.getAccessToken() ?: ""
        }

        val sessionStore =
            SessionStore(userToken, globalId, (activity.valueTag.creditToken ?: ""))

        try {
            if (TimerHelper.isNetworkConnected(activity)) {
                activity.pixPresenter.requestPix(sessionStore)
            } else {
                activity.onError(TimerHelper.createErrorMessage(activity))
            }
        } catch (ex: Exception) {
            Log.e("Plataforma", "Error: ", ex)
            activity.onError(TimerHelper.createEmptyMessage(activity))
        }
    }

    private fun processValueTagPayment() {
        // Same touch block and token fallback; the creditToken goes into the PicPay request.
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        ViewUtils.setButtonEnabled(activity.binding.btBuyAssinature, false)

        val globalId = activity.appPreferenceHelper.getUser()?.globalId ?: ""

        var userToken: String = activity.appPreferenceHelper.getUserToken()
        if (userToken == "") {
            userToken = activity.appPreferenceHelper.getAccessToken() ?: ""
        }

        // The creditToken is passed as the third field under the name document; null becomes an
        // empty string.
        val document = activity.valueTag.creditToken ?: ""
        val session = SessionTokens(userToken, globalId, document)

        try {
            if (TimerHelper.isNetworkConnected(activity)) {
                activity.picPayPresenter.requestPicPay(session)
            } else {
                activity.onError(TimerHelper.createErrorMessage(activity))
            }
        } catch (ex: Exception) {
            Log.e("Plataforma", "Error: ", ex)
            activity.onError(TimerHelper.createEmptyMessage(activity))
        }
    }

    /**
     * Unlike the other paths, this one does not block window touches, but it hides the soft
     * keyboard from whichever view holds focus.
     */
    private fun processAssinaturePayment() {
        ViewUtils.setButtonEnabled(activity.binding.btBuyAssinature, false)
        val globalId = activity.appPreferenceHelper.getUser()?.globalId ?: ""

        activity.getCurrentFocus()?.let { v ->
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
        // With an openRate, the params carry its token and go to sessionManager; without one, the
        // minutes, ticket and creditToken go to cacheHelper.
        if (activity.openRate != null) {
            val openRatesToken = activity.openRate!!.openRatesToken
            val userToken: String =
                if (activity.appPreferenceHelper.getUserToken() == "") activity.appPreferenceHelper.getAccessToken()
                    ?: "" else activity.appPreferenceHelper.getUserToken()
                    ?: ""
            // Kotlin's toString on a null yields the text "null", so a missing card or token is
            // sent as that string rather than as an empty one.
            val cardToken = activity.creditCard?.cardtoken.toString()
            activity.sessionManager =
                PaymentTokenParams(
                    userToken,
                    globalId,
                    cardToken,
                    openRatesToken
                )
        } else {
            // Appending an empty string has no effect on the value; as with the card token, a null
            // becomes "null".
            val minuts = activity.value.toString() + ""
            val ticket = activity.ticket.toString() + ""
            var userToken: String = activity.appPreferenceHelper.getUserToken()
            if (userToken == "") {
                userToken = activity.appPreferenceHelper.getAccessToken() ?: ""
            }
            val cardToken = activity.creditCard?.cardtoken.toString()
            val subscriptionType = activity.valueTag.creditToken ?: ""

            activity.cacheHelper = ParkingPaymentParams(
                minuts,
                cardToken,
                userToken,
                globalId,
                ticket = ticket,
                creditToken = subscriptionType
            )
        }
        // The openRate check must give the same answer as the one above, because each branch below
        // force-unwraps only the field filled in by that same branch.
        try {
            if (TimerHelper.isNetworkConnected(activity)) {
                // Which branch runs depends on which params were built above.
                if (activity.openRate != null) {
                    activity.debitPresenter.requestDebit(activity.sessionManager!!)
                } else {
                    activity.debitPresenter.requestDebit(activity.cacheHelper!!)
                }
            } else {
                activity.onError(TimerHelper.createErrorMessage(activity))
            }
        } catch (ex: Exception) {
            Log.e("Plataforma", "Error: ", ex)
            activity.onError(TimerHelper.createEmptyMessage(activity))
        }
    }

    companion object {
        /**
         * Action codes compared in onClick; every other value means buy.
         */
        private const val BACK_TO_DETAILS = 0
        private const val DONE = 1
    }
}
