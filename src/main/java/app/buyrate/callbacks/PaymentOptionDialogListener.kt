/*
 * Confirms a payment option chosen in a dialog for one of three screens, picked by action: 0 for
 * ConfirmNewBuyZaeActivity, 1 for ConfirmNewBuyZaeMapActivity and any other value for
 * PaymentsActivity. The host is cast to that screen's class, so a mismatched pair throws
 * ClassCastException on click. In every branch, which is fixed at construction and is not the
 * clicked position i. A value of -1 shows a hint toast and keeps the dialog open, while any other
 * value writes "C" to a companion field, passes the option to the screen and dismisses the dialog.
 */
package app.buyrate.callbacks

import android.content.DialogInterface
import android.widget.Toast
import app.ui.base.BaseActivity
import app.ui.base.BaseActivity.Companion.showToast
import br.com.renvavex.plataformamobc.R
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeActivity
import br.com.renvavex.plataformamobc.ui.activities.buyrate.ConfirmNewBuyZaeMapActivity
import br.com.renvavex.plataformamobc.ui.activities.payments.PaymentsActivity

class PaymentOptionDialogListener(private val which: Int, private val host: BaseActivity, val paymentOption: PaymentOption, val action: Int) : DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {
        when (action) {
            0 -> {
                val activity = host as ConfirmNewBuyZaeActivity
                if (which != -1) {
                    ConfirmNewBuyZaeActivity.paymentCode = "C"
                    // A null token is stored as an empty string.
                    activity.paymentReference = paymentOption.token ?: ""
                    // The suffix is looked up by the value of selectedPaymentType, so the label
                    // reflects whatever payment type was chosen before this click.
                    val labelText = paymentOption.title + " - " + ConfirmNewBuyZaeActivity.typeLabels[activity.selectedPaymentType.value]
                    activity.binding.tvPaymentTitle.text = labelText
                    activity.applyPaymentOption(which, paymentOption)
                    di.dismiss()
                } else {
                    activity.showToast(activity.getString(R.string.label_select_payment_method_hint), Toast.LENGTH_SHORT)
                }
            }
            1 -> {
                val activity = host as ConfirmNewBuyZaeMapActivity
                if (which != -1) {
                    ConfirmNewBuyZaeMapActivity.paymentType = "C"
                    activity.paymentMethodCode = paymentOption.token ?: ""
                    // The options panel is toggled with true before the title and option are
                    // updated.
                    activity.toggleOptions(activity.binding.tvArrowDown, true)
                    val labelText = paymentOption.title + " - " + ConfirmNewBuyZaeMapActivity.paymentTypeLabels[activity.typePayment.value]
                    activity.binding.tvPaymentTitle.text = labelText
                    activity.applyPaymentOption(which, paymentOption)
                    di.dismiss()
                } else {
                    activity.showToast(activity.getString(R.string.label_select_payment_method_hint), Toast.LENGTH_SHORT)
                }
            }
            else -> {
                val activity = host as PaymentsActivity
                if (which != -1) {
                    PaymentsActivity.paymentReference = "C"
                    // The description of the passed PaymentOption object is changed in place, so
                    // any later reader of that object sees the appended suffix.
                    paymentOption.description += " - " + PaymentsActivity.pendingPayments[activity.paymentType.key]
                    activity.setPaymentResult(which, paymentOption)
                    di.dismiss()
                    // Dismissing first and then finishing closes both the dialog and
                    // PaymentsActivity.
                    activity.finish()
                } else {
                    activity.showToast(activity.getString(R.string.label_select_payment_method_hint), Toast.LENGTH_SHORT)
                }
            }
        }
    }
}
