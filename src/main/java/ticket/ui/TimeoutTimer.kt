/*
 * Counts down in one-second steps for one of three owners. Kind 0 drives a PaymentSummaryFragment,
 * kind 1 a PaymentSummaryFragment2, and any other value a ConfirmBuyZaeActivity. The fragment
 * constructor takes its kind from the caller with a 30-second limit, while the activity
 * constructor fixes kind 2 and 31 seconds. onTick writes the whole seconds left into the owner's
 * view, and onFinish closes the owner only if it is still added or focused.
 */
package ticket.ui

import android.os.CountDownTimer
import android.widget.Toast
import androidx.fragment.app.Fragment
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyBikesActivity

/**
 * Countdown timer for the payment screens: it shows the remaining seconds and, when it runs out,
 * closes the sheet or the host activity. `kind` selects which owner this instance drives.
 */
class TimeoutTimer private constructor(
    val kind: Int,
    val owner: Any,
    millisInFuture: Long,
) : CountDownTimer(millisInFuture, 1000) {

    /**
     * A fragment must be given kind 0 or 1. Any other kind falls to the activity branch, where the
     * cast throws.
     */
    constructor(fragment: Fragment, kind: Int) : this(kind, fragment, 30000)

    constructor(activity: ConfirmBuyZaeActivity) : this(ZAE_KIND, activity, 31000)

    /**
     * Integer division truncates, so 29,400 ms left shows 29.
     */
    override fun onTick(millisUntilFinished: Long) {
        when (kind) {
            ANDROID_KIND -> (owner as PaymentSummaryFragment).binding!!.timerText
                .text = "segundos restantes: " + (millisUntilFinished / 1000)
            IOS_KIND -> (owner as PaymentSummaryFragment2).binding.hintText
                .text = "segundos restantes: " + (millisUntilFinished / 1000)
            else -> (owner as ConfirmBuyZaeActivity).binding.timerText.text =
                "segundos restantes: " + (millisUntilFinished / 1000)
        }
    }

    override fun onFinish() {
        when (kind) {
            ANDROID_KIND -> {
                val fragment = owner as PaymentSummaryFragment
                if (fragment.isAdded) {
                    fragment.dismiss()
                    (fragment.listener!! as ConfirmNewBuyBikesActivity).finish()
                }
            }
            IOS_KIND -> {
                val fragment = owner as PaymentSummaryFragment2
                if (fragment.isAdded) {
                    fragment.dismiss()
                    fragment.callback!!.onTimeout()
                }
            }
            else -> {
                val activity = owner as ConfirmBuyZaeActivity
                if (activity.hasWindowFocus()) {
                    Toast.makeText(
                        activity,
                        "Excedido o tempo maximo de inatividade",
                        Toast.LENGTH_SHORT
                    ).show()
                    activity.finish()
                }
            }
        }
    }

    companion object {
        private const val ANDROID_KIND = 0
        private const val IOS_KIND = 1
        private const val ZAE_KIND = 2
    }
}
