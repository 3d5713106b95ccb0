/*
 * Drives the buttons of the purchase confirmation screen, and the constructor's type picks the
 * action. Type 0 opens BuyPassActivity, 1 opens TurnCardActivity, 2 closes the screen, and any
 * other value starts a purchase. The purchase path first checks that a rate or open rate is chosen
 * and that ConfirmBuyActivity.paymentType is among the activity's paymentCodes, flashing the block
 * that is missing otherwise. It then dispatches on paymentType to a debit, boleto or pix presenter
 * request, or to the activity's security code dialog or submitPurchase. Each network branch checks
 * connectivity first and turns failures into showError calls on the activity.
 */
package checkout.callbacks

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import api.request.ParkingPaymentParams
import api.request.PaymentTokenParams
import app.parking.IntentExtras
import app.parking.TimerHelper
import br.com.renvavex.plataformamobc.ui.activities.buypass.BuyPassActivity
import br.com.renvavex.plataformamobc.ui.activities.buypass.ConfirmBuyActivity
import br.com.renvavex.plataformamobc.ui.activities.turncard.TurnCardActivity
import app.model.request.BoletoRequest
import core.SessionStore
import enums.ActionType
import br.com.renvavex.plataformamobc.utils.enuns.TypePaymentEnum
import model.FeatureFlags
import androidx.core.content.ContextCompat
import views.ViewUtils

class ConfirmBuyClickListener(
    private val activity: ConfirmBuyActivity,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val bundle = Bundle()
                // Buy-pass activation uses REQUEST_BUY_PASS. Otherwise a pendingRequestCode other
                // than -1 wins: a code of 5 starts BuyPassActivity with 5 and returns, and -1
                // falls back to REQUEST_CARD.
                val requestCode = if (activity.activationType == ActionType.BUY_PASS) {
                    IntentExtras.REQUEST_BUY_PASS
                } else {
                    activity.pendingRequestCode.takeIf { it != -1 }
                        ?.let { requestCode ->
                            activity.startActivityForResultWithExtras(
                                BuyPassActivity::class.java, requestCode, bundle
                            )
                            return
                        }
                    IntentExtras.REQUEST_CARD
                }
                activity.startActivityForResultWithExtras(BuyPassActivity::class.java, requestCode, bundle)
            }

            1 -> {
                // Passes the chosen card, card mode 1, whether an open rate exists and a turn
                // value of 1. The result comes back under REQUEST_CARD, the same code type 0 can
                // use.
                val bundle = Bundle().apply {
                    putParcelable(IntentExtras.EXTRA_CREDIT_CARD, activity.creditCard)
                    putInt(IntentExtras.EXTRA_CARD_MODE, 1)
                    putBoolean(IntentExtras.EXTRA_OPEN_RATE, activity.openRate != null)
                    putInt("EXTRA_TURN", 1)
                }
                activity.startActivityForResultWithExtras(
                    TurnCardActivity::class.java, IntentExtras.REQUEST_CARD, bundle
                )
            }

            2 -> {
                activity.dismissResources()
                activity.finish()
            }

            else -> {
                // Sem tarifa escolhida: destaca o bloco de compra.
                if (activity.rate == null && activity.openRate == null) {
                    // The three values run from white to the fetched color and back to white over
                    // 1500 ms. ArgbEvaluator blends the ints per color channel rather than as
                    // plain numbers.
                    ObjectAnimator.ofInt(
                        activity.binding.clBuy,
                        "backgroundColor",
                        Color.WHITE, ContextCompat.getColor(activity, 2131099730),
                        Color.WHITE
                    ).apply {
                        duration = 1500
                        setEvaluator(ArgbEvaluator())
                        repeatMode = ValueAnimator.REVERSE
                        start()
                    }
                    return
                }

                // paymentType is read through the class, not this activity instance, so it holds
                // whatever was last set there. Only a code listed in paymentCodes gets past this
                // check.
                if (activity.paymentCodes.contains(ConfirmBuyActivity.paymentType)) {
                    // Bloqueia toques enquanto a compra é processada.
                    activity.window.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )
                } else {
                    // Forma de pagamento não aceita: destaca o bloco de opções.
                    ObjectAnimator.ofInt(
                        activity.binding.clOptionPay,
                        "backgroundColor",
                        Color.WHITE, ContextCompat.getColor(activity, 2131099730),
                        Color.WHITE
                    ).apply {
                        duration = 1500
                        setEvaluator(ArgbEvaluator())
                        repeatMode = ValueAnimator.REVERSE
                        start()
                    }
                    return
                }

                // Each branch below ends after one action, so a click starts at most one presenter
                // request, dialog or purchase.
                when (ConfirmBuyActivity.paymentType) {
                    "C" -> {
                        // Debit is handled entirely here and returns, so the open-rate and
                        // security code steps below apply only to credit.
                        if (ConfirmBuyActivity.creditType == TypePaymentEnum.DEBIT) {
                            ViewUtils.setVisible(activity.binding.btBuyAssinature, false)
                            // The user's globalId goes into each request as cpf, or an empty value
                            // when no user is stored.
                            val cpf = activity.appPreferenceHelper.getUser()?.globalId ?: ""

                            activity.currentFocus?.let { activity.hideKeyboard(it) }

                            try {
                                // Connectivity is checked before any request object is built in
                                // this branch.
                                if (TimerHelper.isNetworkConnected(activity)) {
                                    // The normal flow runs only when no build-variant flag is set.
                                    // Any such build uses the token-based debit request
                                    // instead.
                                    val isNormalFlow = !FeatureFlags.isWhiteLabelBuild() &&
                                            !FeatureFlags.isPartnerBuild() && !FeatureFlags.isRegionalBuild() &&
                                            !FeatureFlags.isCorporateBuild() && !FeatureFlags.isLegacyBuild() &&
                                            !FeatureFlags.isPilotBuild() && !FeatureFlags.isCustomBuild()

                                    // ParkingPaymentParams carries the product id, card token,
                                    // session token, cpf, rate token, five empty fields and the
                                    // payment type. The session token is the user token, or the
                                    // access token when the user token is empty. Only rate is read
                                    // here, so a purchase with only an open rate sends an empty
                                    // rate token.
                                    if (isNormalFlow) {
                                        activity.debitPresenter.requestDebit(
                                            ParkingPaymentParams(
                                                activity.productId.toString(),
                                                activity.creditCard?.cardtoken.toString(),
                                                if (activity.appPreferenceHelper.getUserToken() == "") activity.appPreferenceHelper.getAccessToken()
                                                else activity.appPreferenceHelper.getUserToken(),
                                                cpf,
                                                activity.rate?.let { it.rateToken.toString() } ?: "",
                                                "", "", "", "", "",
                                                ConfirmBuyActivity.paymentType
                                            )
                                        )
                                    } else {
                                        // Four values are sent: the session token, cpf, card
                                        // token, and rateToken falling back to openRatesToken.
                                        activity.debitPresenter.requestDebit(
                                            PaymentTokenParams(
                                                if (activity.appPreferenceHelper.getUserToken() == "") activity.appPreferenceHelper.getAccessToken()
                                                else activity.appPreferenceHelper.getUserToken(),
                                                cpf,
                                                activity.creditCard?.cardtoken.toString(),
                                                (activity.rate?.rateToken ?: activity.openRate?.openRatesToken).toString()
                                            )
                                        )
                                    }
                                } else {
                                    // Offline: nothing is sent, and the error goes to
                                    // showError.
                                    activity.showError(TimerHelper.createErrorMessage(activity))
                                }
                            } catch (e: Exception) {
                                Log.e("Plataforma", "Error: ", e)
                                // An exception while checking the network or building and sending
                                // the request is logged. It is then shown with the empty message
                                // rather than the offline one.
                                activity.showError(TimerHelper.createEmptyMessage(activity))
                            }
                            return
                        }
                        // An open rate skips the security code dialog and purchases straight away.
                        if (activity.openRate != null) {
                            activity.submitPurchase()
                            return
                        }
                        // The dialog opens only when the card reports a non-dynamic code. With no
                        // card, or with a dynamic code, the comparison is false and submitPurchase
                        // runs; for example, a null creditCard goes straight to submitPurchase.
                        if (activity.creditCard?.isSecurityCodeDynamic == false) {
                            activity.showSecurityCodeDialog()
                            return
                        }
                        activity.submitPurchase()
                    }

                    "D" -> {
                        activity.window.setFlags(
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                        )
                        ViewUtils.setVisible(activity.binding.btBuyAssinature, false)
                        val cpf = activity.appPreferenceHelper.getUser()?.globalId ?: ""
                        // The request is built before the connectivity check, so the token choice
                        // and rate fallback run even when offline. It carries the user token, or
                        // the access token when that is empty, along with cpf and the rate or
                        // open-rate token.
                        val boletoRequest = BoletoRequest(
                            if (activity.appPreferenceHelper.getUserToken() == "") activity.appPreferenceHelper.getAccessToken()
                            else activity.appPreferenceHelper.getUserToken(),
                            cpf,
                            (activity.rate?.rateToken ?: activity.openRate?.openRatesToken).toString()
                        )

                        try {
                            if (TimerHelper.isNetworkConnected(activity)) {
                                activity.boletoPresenter.requestBoleto(boletoRequest)
                            } else {
                                activity.showError(TimerHelper.createErrorMessage(activity))
                            }
                        } catch (e: Exception) {
                            Log.e("Plataforma", "Error: ", e)
                            activity.showError(TimerHelper.createEmptyMessage(activity))
                        }
                    }

                    "T" -> {
                        // Follows the same order as the credit path. An open rate buys directly, a
                        // non-dynamic security code asks for the code first, and anything else
                        // submits.
                        if (activity.openRate != null) {
                            activity.submitPurchase()
                            return
                        }
                        if (activity.creditCard?.isSecurityCodeDynamic == false) {
                            activity.showSecurityCodeDialog()
                            return
                        }
                        activity.submitPurchase()
                    }

                    "X" -> {
                        ViewUtils.setVisible(activity.binding.btBuyAssinature, false)
                        val cpf = activity.appPreferenceHelper.getUser()?.globalId ?: ""
                        // SessionStore gets the same three values as the boleto request and is
                        // handed to the pix presenter.
                        val sessionStore = SessionStore(
                            if (activity.appPreferenceHelper.getUserToken() == "") activity.appPreferenceHelper.getAccessToken()
                            else activity.appPreferenceHelper.getUserToken(),
                            cpf,
                            (activity.rate?.rateToken ?: activity.openRate?.openRatesToken).toString()
                        )

                        try {
                            // As in the other branches, being offline shows createErrorMessage,
                            // and an exception shows createEmptyMessage.
                            if (TimerHelper.isNetworkConnected(activity)) {
                                activity.pixPresenter.requestPix(sessionStore)
                            } else {
                                activity.showError(TimerHelper.createErrorMessage(activity))
                            }
                        } catch (e: Exception) {
                            Log.e("Plataforma", "Error: ", e)
                            activity.showError(TimerHelper.createEmptyMessage(activity))
                        }
                    }

                    else -> {
                        // Unlike C and T, an open rate gets no shortcut here, so a card with a
                        // non-dynamic code still opens the dialog.
                        if (activity.creditCard?.isSecurityCodeDynamic == false) {
                            activity.showSecurityCodeDialog()
                            return
                        }
                        activity.submitPurchase()
                    }
                }
            }
        }
    }
}
