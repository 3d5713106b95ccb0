/*
 * Handles clicks on the purchase confirmation screen, and the action number given at construction
 * chooses the behaviour. Each branch reads and writes state owned by the ConfirmNewBuyZaeActivity
 * it was built with. That state includes its binding views, the paymentChecked and
 * hasPendingRequest flags, and the companion's selectedItems and optionCode. Actions 0 and 6 open
 * dialogs, 1 starts card registration for a result, 2 and 3 expand or collapse the payment and
 * rate lists, 4 and 5 go back, and every other value opens the CVV dialog.
 */
package app.buyrate.callbacks

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.registercard.RegisterCardActivity
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder
import ticket.handlers.DialogClickAction
import java.util.Objects

class ConfirmActivityClickListener(private val activity: ConfirmNewBuyZaeActivity, private val action: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val dialogBuilder = AlertDialog.Builder(activity)
                dialogBuilder.setTitle(activity.getString(R.string.label_rate))
                // The message is the help text of the stored user's wallet; when there is no user
                // or no wallet, the safe calls pass null as the message.
                dialogBuilder.setMessage(activity.appPreferenceHelper.getUser()?.walletRenvavex?.help)
                dialogBuilder.setPositiveButton(activity.getString(R.string.label_ok), DialogClickAction(16))
                dialogBuilder.show()
            }
            1 -> {
                // Assigning the new Intent to activity.intent replaces what the activity's
                // getIntent returns from then on; that same object is then launched, and its
                // result comes back to the activity with request code 2.
                activity.intent = Intent(Objects.requireNonNull(activity), RegisterCardActivity::class.java)
                activity.startActivityForResult(activity.intent, 2)
            }
            2 -> {
                // The buy button and card price are hidden on every click, whether the payment
                // list is opening or closing.
                activity.setBuyButtonVisible(false)
                activity.binding.clCardPrice.visibility = View.GONE
                activity.paymentChecked = !activity.paymentChecked
                // Opening the payment list hides the rate list and toggle group and sets
                // hasPendingRequest to false, so the next action-3 click treats the rate panel as
                // closed and opens it.
                if (activity.paymentChecked) {
                    activity.binding.rvPaymentOptions.visibility = View.VISIBLE
                    activity.binding.rvRates.visibility = View.GONE
                    activity.binding.toggleButton.visibility = View.GONE
                    activity.binding.clCardPrice.visibility = View.GONE
                    activity.hasPendingRequest = false
                    activity.rotate_AntiClockwise(activity.binding.ibPaymentArrow)
                    activity.binding.rvPaymentOptions.startAnimation(activity.slideOutAnimation)
                } else {
                    activity.binding.rvPaymentOptions.visibility = View.GONE
                    activity.rotate_Clockwise(activity.binding.ibPaymentArrow)
                    activity.binding.rvPaymentOptions.startAnimation(activity.slideInAnimation)
                }
            }
            3 -> {
                // This toggles the second panel, and the buy button is shown only after the panel
                // closes; with no selectedRate it is hidden first and stays hidden when the panel
                // closes.
                activity.hasPendingRequest = !activity.hasPendingRequest
                if(activity.selectedRate == null) {
                    activity.setBuyButtonVisible(false)
                }

                if (activity.hasPendingRequest) {
                    activity.binding.rvRates.visibility = View.VISIBLE
                    activity.rotate_AntiClockwise(activity.binding.ibRateArrow)
                    activity.binding.rvRates.startAnimation(activity.slideOutAnimation)

                    activity.setBuyButtonVisible(false)
                } else {
                    activity.binding.rvRates.visibility = View.GONE
                    activity.rotate_Clockwise(activity.binding.ibRateArrow)
                    activity.binding.rvRates.startAnimation(activity.slideInAnimation)

                    activity.setBuyButtonVisible(activity.selectedRate != null)
                }
            }

            4 -> {
                // Actions 4 and 5 both behave like the system back button.
                activity.onBackPressed()
            }

            5 -> {
                activity.onBackPressed()
            }
            6 -> {
                // The last entry, "0", is the cash choice; the loop stops before it, so indices 0
                // to 4 become credit rows and the cash label is appended on its own.
                val alarms = arrayListOf("5", "10", "15", "20", "25", "0")
                ConfirmNewBuyZaeActivity.selectedItems.clear()
                for(installment in 0 until  alarms.size - 1) {
                    // The shared static list is cleared first, so each click rebuilds the same
                    // six rows.
                    ConfirmNewBuyZaeActivity.selectedItems.add(activity.resources.getString(R.string.label_paywith_credit, alarms[installment]))
                }
                ConfirmNewBuyZaeActivity.selectedItems.add(activity.resources.getString(R.string.label_pay_in_cash))
                val dialogBuilder = AlertDialogBuilder(activity, 0)
                dialogBuilder.setTitle(activity.getString(R.string.label_select_payment_type))
                dialogBuilder.setMessage(activity.getString(R.string.payment_type_message))
                // The OK button has no listener, so it only closes the dialog; the choice is saved
                // by ConfirmDialogClickListener as soon as a row is tapped.
                dialogBuilder.setPositiveButton(activity.getString(R.string.label_ok), null)
                // The preselected row is the position of optionCode among the amounts, since the
                // dialog listener stores the chosen array value, for example "10", not the
                // position 1.
                dialogBuilder.setSingleChoiceItems(ConfirmNewBuyZaeActivity.selectedItems.map { it as CharSequence }.toTypedArray(), alarms.indexOf(ConfirmNewBuyZaeActivity.optionCode), ConfirmDialogClickListener(alarms, activity))
                dialogBuilder.show()
            }
            else -> activity.showCvvDialog()
        }
    }
}
